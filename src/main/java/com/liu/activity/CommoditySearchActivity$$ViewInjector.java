/*
 * Binds the loading layout of a CommoditySearchActivity to its mEmptyLayout field, throwing
 * IllegalStateException when the view is missing, and reset sets the field back to null.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;

import org.brilaria.mobile.R;

public class CommoditySearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CommoditySearchActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296267' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
  }

  public static void reset(CommoditySearchActivity target) {
    target.mEmptyLayout = null;
  }
}
