/*
 * Binds the five required views of PointDescActivity's layout to its fields by id, and throws
 * IllegalStateException naming the field when one is missing; reset clears the same fields.
 */
package com.liu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;

import org.brilaria.mobile.R;

public class PointDescActivity$$ViewInjector {
  /**
   * Lookups run in field order: back button, image, loading layout, title, then WebView. The first
   * missing id aborts the binding with earlier fields already set, and a view of another type
   * makes the cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final PointDescActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.top_back_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.top_back_btn + "' for field 'top_back_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.top_back_btn = (FrameLayout) view;
    view = finder.findById(source, R.id.videoBg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.videoBg + "' for field 'videoBg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.videoBg = (ImageView) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.loading_layout + "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
    view = finder.findById(source, R.id.top_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.top_title + "' for field 'top_title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.top_title = (TextView) view;
    view = finder.findById(source, R.id.pointdesc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pointdesc + "' for field 'pointdesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pointdesc = (WebView) view;
  }

  /**
   * Nulls each of the five bound fields so the activity keeps no references to its views after the
   * unbinding.
   */
  public static void reset(PointDescActivity target) {
    target.top_back_btn = null;
    target.videoBg = null;
    target.mEmptyLayout = null;
    target.top_title = null;
    target.pointdesc = null;
  }
}
