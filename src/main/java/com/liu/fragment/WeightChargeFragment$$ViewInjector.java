/*
 * Binds the fifteen view fields of WeightChargeFragment from its inflated layout and clears them
 * again. inject looks up each resource id through the finder in source, casts the view to the
 * field's type and assigns it. A missing id stops the binding with an IllegalStateException.
 * inject has to run after the layout exists and before any code touches these fields, and reset is
 * the counterpart for when the views are thrown away.
 */
package com.liu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class WeightChargeFragment$$ViewInjector {
  /**
   * Fields are bound one at a time in this order, so if a lookup fails, the fields before it are
   * already set and the rest keep their old values. Each cast is checked only at run time: a view
   * of another class under the same id gives a ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final WeightChargeFragment target, Object source) {
    View view;
    // source is whatever object the finder knows how to search; the fragment passes its freshly
    // inflated root view.
    view = finder.findById(source, R.id.tv_end_step);
    if (view == null) {
      // The message names the field, so an id missing from the layout can be traced back to the
      // field that needs it.
      throw new IllegalStateException("Required view with id '" + "2131296520" + "' for field 'tv_end_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_step = (TextView) view;

    view = finder.findById(source, R.id.edit_xianzhong);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296537" + "' for field 'edit_xianzhong' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both weight inputs must be EditText views, because the fragment reads their text when
    // searching.
    target.edit_xianzhong = (EditText) view;

    view = finder.findById(source, R.id.btn_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296523" + "' for field 'btn_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_search = (Button) view;

    view = finder.findById(source, R.id.tv_end_changes);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296526" + "' for field 'tv_end_changes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_changes = (TextView) view;

    view = finder.findById(source, R.id.ll_result_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296524" + "' for field 'll_result_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    // ll_result_search is hidden and shown around each fare lookup, so it must exist even before
    // the first result.
    target.ll_result_search = (LinearLayout) view;

    view = finder.findById(source, R.id.ll_end_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296517" + "' for field 'll_end_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_end_road = (LinearLayout) view;

    view = finder.findById(source, R.id.ll_start_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296515" + "' for field 'll_start_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_start_step = (LinearLayout) view;

    view = finder.findById(source, R.id.edit_total_weight);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296538" + "' for field 'edit_total_weight' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit_total_weight = (EditText) view;

    view = finder.findById(source, R.id.ll_end_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296519" + "' for field 'll_end_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_end_step = (LinearLayout) view;

    view = finder.findById(source, R.id.tv_end_dist);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296525" + "' for field 'tv_end_dist' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_dist = (TextView) view;

    view = finder.findById(source, R.id.tv_start_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296514" + "' for field 'tv_start_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_start_road = (TextView) view;

    // The layout's loading view must be a LinearLayout or a subclass, or this cast fails.
    view = finder.findById(source, R.id.view_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296785" + "' for field 'view_loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.view_loading = (LinearLayout) view;

    view = finder.findById(source, R.id.tv_end_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296518" + "' for field 'tv_end_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_road = (TextView) view;

    view = finder.findById(source, R.id.ll_start_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296513" + "' for field 'll_start_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_start_road = (LinearLayout) view;

    // tv_start_step is the last binding; once it succeeds, every field the fragment uses is
    // non-null.
    view = finder.findById(source, R.id.tv_start_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296516" + "' for field 'tv_start_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_start_step = (TextView) view;

  }

  /**
   * Sets every view field bound by inject back to null, so the fragment holds no views after its
   * layout is gone. The non-view state of the fragment is left as it is, so it survives until the
   * next inject.
   */
  public static void reset(WeightChargeFragment target) {
    target.tv_end_step = null;
    target.edit_xianzhong = null;
    target.btn_search = null;
    target.tv_end_changes = null;
    target.ll_result_search = null;
    target.ll_end_road = null;
    target.ll_start_step = null;
    target.edit_total_weight = null;
    target.ll_end_step = null;
    target.tv_end_dist = null;
    target.tv_start_road = null;
    target.view_loading = null;
    target.tv_end_road = null;
    target.ll_start_road = null;
    target.tv_start_step = null;
  }
}
