/*
 * Binds RoadConditionActivity's list view and loading layout from a given source, and clears them
 * again in reset.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class RoadConditionActivity$$ViewInjector {
  /**
   * Both ids are required, and a missing one throws IllegalStateException. The loading_layout view
   * goes into the field mEmptyLayout, the name its error message uses.
   */
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.RoadConditionActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296275' for field 'lv_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_listview = (XListView) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296267' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
  }

  /**
   * Only nulls the two fields; the views themselves are left alone.
   */
  public static void reset(com.liu.activity.RoadConditionActivity target) {
    target.lv_listview = null;
    target.mEmptyLayout = null;
  }
}
