/*
 * Binds the two banner views of PointFacilityInfoActivity. inject finds each id in source through
 * the finder, throws IllegalStateException when a view is absent, and casts the view into the
 * target's package-visible field. reset clears both fields again.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.customviews.CircleFlowIndicator;
import com.liu.customviews.ViewFlow;

import org.brilaria.mobile.R;

public class PointFacilityInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.PointFacilityInfoActivity target, Object source) {
    View view;
    // The first missing view stops the binding, so a missing viewflow leaves mFlowIndicator unset
    // as well.
    view = finder.findById(source, R.id.viewflow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296497' for field 'mViewFlow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewFlow = (ViewFlow) view;
    view = finder.findById(source, R.id.pointBanner);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296498' for field 'mFlowIndicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlowIndicator = (CircleFlowIndicator) view;
  }

  public static void reset(com.liu.activity.PointFacilityInfoActivity target) {
    target.mViewFlow = null;
    target.mFlowIndicator = null;
  }
}
