/*
 * Binds the four required views of an AroundActivity into its fields, and clears them again.
 * inject looks up each id through the ButterKnife finder, casts the found view to the field's type
 * and assigns it. It throws IllegalStateException, naming the id and the field, as soon as a
 * lookup returns null. reset drops all four references.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.ViewFlow;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class AroundActivity$$ViewInjector {
  /**
   * Lookups run in the order lv, mFlowIndicator, mEmptyLayout, mViewFlow. A throw on a later id
   * leaves the earlier fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final AroundActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.around_node_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.around_node_list + "' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (XListView) view;
    view = finder.findById(source, R.id.pointBanner);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pointBanner + "' for field 'mFlowIndicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlowIndicator = (CircleFlowIndicator) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.loading_layout + "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
    view = finder.findById(source, R.id.viewflow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.viewflow + "' for field 'mViewFlow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewFlow = (ViewFlow) view;
  }

  /**
   * Does no lookup and only nulls the fields, so it can run whether or not inject finished.
   */
  public static void reset(AroundActivity target) {
    target.lv = null;
    target.mFlowIndicator = null;
    target.mEmptyLayout = null;
    target.mViewFlow = null;
  }
}
