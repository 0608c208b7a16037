/*
 * Binds each view of a road-condition list row to the matching field of
 * RoadConditionAdapter.ViewHolder, and clears those fields again. inject looks up seven ids in
 * turn through the ButterKnife Finder, casts each result to the field's widget type, and throws
 * IllegalStateException at the first id that is missing. Any fields set before that failure stay
 * set. reset nulls the same seven fields, so the holder drops its references to the row's views.
 */
package com.liu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class RoadConditionAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the object the Finder searches, such as the inflated row View. A view that exists
   * under an id but has another class fails at the cast with ClassCastException, not with the
   * IllegalStateException used for a missing view.
   */
  public static void inject(ButterKnife.Finder finder, final RoadConditionAdapter.ViewHolder target, Object source) {
    View view;
    // The one local view is reused for every lookup, so each null check has to come before its
    // cast and assignment. Otherwise a missing view would leave a field null without any error.
    view = finder.findById(source, R.id.ll_road_item);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296653' for field 'll_road_item' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_road_item = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_roadCondition_zhandian);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296658' for field 'tv_roadCondition_zhandian' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_roadCondition_zhandian = (TextView) view;
    view = finder.findById(source, R.id.tv_roadCondition_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296654' for field 'tv_roadCondition_title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_roadCondition_title = (TextView) view;
    view = finder.findById(source, R.id.tv_roadCondition_dist);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296655' for field 'tv_roadCondition_dist' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_roadCondition_dist = (TextView) view;
    view = finder.findById(source, R.id.tv_roadCondition_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296656' for field 'tv_roadCondition_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_roadCondition_name = (TextView) view;
    view = finder.findById(source, R.id.tv_roadCondition_zhuanghao);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296657' for field 'tv_roadCondition_zhuanghao' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_roadCondition_zhuanghao = (TextView) view;
    view = finder.findById(source, R.id.tv_roadCondition_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296659' for field 'tv_roadCondition_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_roadCondition_time = (TextView) view;
  }

  /**
   * Only the holder's fields are cleared; the row views stay in their layout. Using the holder's
   * fields after this and before another inject throws NullPointerException.
   */
  public static void reset(RoadConditionAdapter.ViewHolder target) {
    target.ll_road_item = null;
    target.tv_roadCondition_zhandian = null;
    target.tv_roadCondition_title = null;
    target.tv_roadCondition_dist = null;
    target.tv_roadCondition_name = null;
    target.tv_roadCondition_zhuanghao = null;
    target.tv_roadCondition_time = null;
  }
}
