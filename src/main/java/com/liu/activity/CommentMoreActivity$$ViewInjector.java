/*
 * Binds CommentMoreActivity's two view fields by resource id. inject throws IllegalStateException
 * naming the field when either view is absent, so both views are required.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class CommentMoreActivity$$ViewInjector {
  /**
   * Lookups run in field order, so a missing loading layout fails before the list is looked up.
   */
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.CommentMoreActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296267' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;
    view = finder.findById(source, R.id.lv_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296275' for field 'lv_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_listview = (XListView) view;
  }

  /**
   * Nulls both bound fields so they can be injected again later.
   */
  public static void reset(com.liu.activity.CommentMoreActivity target) {
    target.mEmptyLayout = null;
    target.lv_listview = null;
  }
}
