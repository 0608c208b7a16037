/*
 * Binds two views of an AnnounceActivity. For each id it looks the view up in source through the
 * finder, throws IllegalStateException if the view is absent, and casts it onto the matching
 * field; reset sets both fields back to null.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class AnnounceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AnnounceActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296267' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with this id is not a ViewLoadingLayout.
    target.mEmptyLayout = (ViewLoadingLayout) view;
    view = finder.findById(source, R.id.lv_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296275' for field 'lv_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_listview = (XListView) view;
  }

  public static void reset(AnnounceActivity target) {
    target.mEmptyLayout = null;
    target.lv_listview = null;
  }
}
