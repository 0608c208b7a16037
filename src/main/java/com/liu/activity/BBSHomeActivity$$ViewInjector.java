/*
 * Binds the three views that BBSHomeActivity needs by resource id from the given source, and reset
 * clears them again. Each lookup goes through the ButterKnife finder. inject throws
 * IllegalStateException, naming the field, as soon as any lookup returns null, so fields bound
 * before the missing one stay set.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class BBSHomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.BBSHomeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296275"
          + "' for field 'lv_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast expects the layout's view to be an XListView; a view of another type fails here
    // with ClassCastException instead of the null check above.
    target.lv_listview = (com.liu.customviews.XListView) view;
    view = finder.findById(source, R.id.lin_post_bbs);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296274"
          + "' for field 'lin_post_bbs' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_post_bbs = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296267"
          + "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (com.liu.app.ui.ViewLoadingLayout) view;
  }

  /**
   * Nulls the same three fields that inject fills, so the activity no longer holds those views.
   */
  public static void reset(com.liu.activity.BBSHomeActivity target) {
    target.lv_listview = null;
    target.lin_post_bbs = null;
    target.mEmptyLayout = null;
  }
}
