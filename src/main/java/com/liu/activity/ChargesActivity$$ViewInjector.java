/*
 * Connects ChargesActivity's view fields to the views of its layout, and disconnects them again.
 * inject looks up fifteen ids in turn through the ButterKnife Finder against source. It throws an
 * IllegalStateException as soon as one is missing; otherwise it casts each view to its field's
 * widget type and stores it in target. reset sets the same fifteen fields back to null.
 * ChargesActivity.onCreate calls ButterKnife.inject(this) right after setContentView, so the
 * lookups find that layout's views.
 */
package com.liu.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

/**
 * Holds no state; both methods are static and act only on the target passed in.
 */
public class ChargesActivity$$ViewInjector {
  /**
   * source is where the ids are searched and target is where results are written. Fields are
   * filled one by one in this order, so if a later id is missing the exception leaves the earlier
   * fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.ChargesActivity target, Object source) {
    // One local is reused for every lookup; each result is checked and stored before the next
    // findById overwrites it.
    View view;
    view = finder.findById(source, R.id.view_loading);
    // A null result means the layout has no view with this id. Failing here gives a message naming
    // the field, instead of a later NullPointerException when the activity uses it.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296785' for field 'view_loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the id belongs to a LinearLayout; a view of another class at this id would
    // raise ClassCastException.
    target.view_loading = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.ll_end_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296517' for field 'll_end_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_end_road = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_end_changes);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296526' for field 'tv_end_changes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_changes = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_end_dist);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296525' for field 'tv_end_dist' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_dist = (android.widget.TextView) view;
    view = finder.findById(source, R.id.btn_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296523' for field 'btn_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_search = (android.widget.Button) view;
    view = finder.findById(source, R.id.tv_start_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296516' for field 'tv_start_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_start_step = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ll_start_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296513' for field 'll_start_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_start_road = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.ll_car_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296521' for field 'll_car_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_car_type = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_end_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296518' for field 'tv_end_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_road = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ll_result_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296524' for field 'll_result_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_result_search = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.ll_end_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296519' for field 'll_end_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_end_step = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_start_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296514' for field 'tv_start_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_start_road = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ll_start_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296515' for field 'll_start_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_start_step = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_car_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296522' for field 'tv_car_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_car_type = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_end_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296520' for field 'tv_end_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    // tv_end_step is the last of the fifteen lookups; once this line runs, every field listed here
    // is non-null.
    target.tv_end_step = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields inject sets, so the activity no longer holds the views through them;
   * the views themselves are not touched.
   */
  public static void reset(com.liu.activity.ChargesActivity target) {
    target.view_loading = null;
    target.ll_end_road = null;
    target.tv_end_changes = null;
    target.tv_end_dist = null;
    target.btn_search = null;
    target.tv_start_step = null;
    target.ll_start_road = null;
    target.ll_car_type = null;
    target.tv_end_road = null;
    target.ll_result_search = null;
    target.ll_end_step = null;
    target.tv_start_road = null;
    target.ll_start_step = null;
    target.tv_car_type = null;
    target.tv_end_step = null;
  }
}
