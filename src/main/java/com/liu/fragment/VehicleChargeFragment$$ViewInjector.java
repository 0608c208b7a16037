/*
 * Binds the fifteen views that VehicleChargeFragment reads from its inflated layout, and clears
 * them again. inject looks up each id through the ButterKnife Finder on the given source. It
 * throws IllegalStateException at the first id that is missing; otherwise it casts the view to the
 * field's declared type and stores it on the fragment. reset sets every one of those fields back
 * to null. VehicleChargeFragment calls ButterKnife.inject(this, view) in onCreateView, so the
 * fields are usable only after that call.
 */
package com.liu.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class VehicleChargeFragment$$ViewInjector {
  /**
   * Takes the fragment to fill and the source the finder searches, which is the fragment's
   * inflated root view. The lookups run one after another through the single local view. Each
   * check throws before its assignment, so a missing id leaves the fields bound so far set and the
   * later ones holding whatever they held before.
   */
  public static void inject(ButterKnife.Finder finder, final com.liu.fragment.VehicleChargeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.ll_result_search);
    // A null lookup means the layout has no view with this id. The field is required, so injection
    // stops here rather than leaving a null field that would only fail later inside a click
    // listener or the handler.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296524' for field 'll_result_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is not checked by the finder, so if the layout holds a different view class under
    // this id, a ClassCastException is thrown here instead of the IllegalStateException above.
    target.ll_result_search = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_end_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296518' for field 'tv_end_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_road = (TextView) view;
    view = finder.findById(source, R.id.tv_car_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296522' for field 'tv_car_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_car_type = (TextView) view;
    view = finder.findById(source, R.id.btn_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296523' for field 'btn_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_search = (Button) view;
    view = finder.findById(source, R.id.tv_end_changes);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296526' for field 'tv_end_changes' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_changes = (TextView) view;
    view = finder.findById(source, R.id.tv_start_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296514' for field 'tv_start_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_start_road = (TextView) view;
    view = finder.findById(source, R.id.ll_end_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296517' for field 'll_end_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_end_road = (LinearLayout) view;
    view = finder.findById(source, R.id.view_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296785' for field 'view_loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    // view_loading is typed as LinearLayout, so the layout must use that class for it; the
    // fragment only toggles its visibility around searches and loads.
    target.view_loading = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_end_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296519' for field 'll_end_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_end_step = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_start_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296516' for field 'tv_start_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_start_step = (TextView) view;
    view = finder.findById(source, R.id.ll_car_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296521' for field 'll_car_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_car_type = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_start_road);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296513' for field 'll_start_road' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_start_road = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_start_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296515' for field 'll_start_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_start_step = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_end_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296520' for field 'tv_end_step' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_step = (TextView) view;
    view = finder.findById(source, R.id.tv_end_dist);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296525' for field 'tv_end_dist' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_end_dist = (TextView) view;
  }

  /**
   * Sets every field that inject assigned back to null. After it runs, fragment code that touches
   * these fields throws NullPointerException until inject runs again.
   */
  public static void reset(com.liu.fragment.VehicleChargeFragment target) {
    target.ll_result_search = null;
    target.tv_end_road = null;
    target.tv_car_type = null;
    target.btn_search = null;
    target.tv_end_changes = null;
    target.tv_start_road = null;
    target.ll_end_road = null;
    target.view_loading = null;
    target.ll_end_step = null;
    target.tv_start_step = null;
    target.ll_car_type = null;
    target.ll_start_road = null;
    target.ll_start_step = null;
    target.tv_end_step = null;
    target.tv_end_dist = null;
  }
}
