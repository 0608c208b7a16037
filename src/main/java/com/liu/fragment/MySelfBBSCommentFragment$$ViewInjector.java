/*
 * Binds the fragment's list view and loading layout by id from the given source, throwing
 * IllegalStateException that names the field when either is missing; reset sets both fields back
 * to null.
 */
package com.liu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class MySelfBBSCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MySelfBBSCommentFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lv_listview
          + "' for field 'lv_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast comes after the null check, so a missing view fails with that message rather than
    // later as a null field.
    target.lv_listview = (XListView) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.loading_layout
          + "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
  }

  public static void reset(MySelfBBSCommentFragment target) {
    target.lv_listview = null;
    target.mEmptyLayout = null;
  }
}
