/*
 * Binds two views of a CommodityHomeActivity to its fields by id, the loading layout and the
 * search input, and throws IllegalStateException when either is missing; reset sets both fields
 * back to null.
 */
package com.liu.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;

import org.brilaria.mobile.R;

public class CommodityHomeActivity$$ViewInjector {
  /**
   * Looks each view up in source and casts it to its field's type, so the layout must already be
   * set when this runs.
   */
  public static void inject(ButterKnife.Finder finder, CommodityHomeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296267' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
    view = finder.findById(source, R.id.search_input);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296354' for field 'searchBox' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchBox = (EditText) view;
  }

  public static void reset(CommodityHomeActivity target) {
    target.mEmptyLayout = null;
    target.searchBox = null;
  }
}
