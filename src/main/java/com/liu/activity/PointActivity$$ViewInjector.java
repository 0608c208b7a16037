package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.ViewFlow;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class PointActivity$$ViewInjector {
  /**
   * The lookups run in field order, so the first missing view aborts the binding and leaves the
   * fields bound before it assigned. Each cast throws if the view with that id has a different
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final PointActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.pointBanner);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pointBanner + "' for field 'mFlowIndicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlowIndicator = (CircleFlowIndicator) view;
    view = finder.findById(source, R.id.viewflow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.viewflow + "' for field 'mViewFlow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewFlow = (ViewFlow) view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.loading_layout + "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
    view = finder.findById(source, R.id.list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.list + "' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (XListView) view;
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views after the unbinding.
   */
  public static void reset(PointActivity target) {
    target.mFlowIndicator = null;
    target.mViewFlow = null;
    target.mEmptyLayout = null;
    target.lv = null;
  }
}
