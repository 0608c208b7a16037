/*
 * Binds the eight view fields of a CommoityAdapter.ViewHolder to views looked up in a source
 * through a ButterKnife.Finder, and clears them again. inject checks the ids one after another in
 * a fixed order and casts each found view to its field's type. That order differs from the field
 * order in the holder, but every field is covered once. reset nulls the same eight fields.
 */
package com.liu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CommoityAdapter$ViewHolder$$ViewInjector {
  /**
   * The first id whose view is absent ends the binding with an IllegalStateException naming that
   * field. Fields bound earlier in the sequence keep their views and the rest stay null, so the
   * holder is left half filled.
   */
  public static void inject(ButterKnife.Finder finder, final CommoityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, 2131296616);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296616" + "' for field 'tv_rebate_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_rebate_price = (TextView) view;
    view = finder.findById(source, 2131296576);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296576" + "' for field 'll_commonity_item' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The row's LinearLayout is bound like the text views. CommoityAdapter hangs the item click on
    // it, so it must exist in the layout.
    target.ll_commonity_item = (LinearLayout) view;
    view = finder.findById(source, 2131296299);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296299" + "' for field 'tv_commodity_hasBuy_count' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_hasBuy_count = (TextView) view;
    view = finder.findById(source, 2131296291);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296291" + "' for field 'iv_commodity_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_commodity_icon = (ImageView) view;
    view = finder.findById(source, 2131296297);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296297" + "' for field 'tv_commodity_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_price = (TextView) view;
    view = finder.findById(source, 2131296293);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296293" + "' for field 'tv_commodity_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_name = (TextView) view;
    view = finder.findById(source, 2131296295);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296295" + "' for field 'tv_commodity_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_info = (TextView) view;
    view = finder.findById(source, 2131296617);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296617" + "' for field 'tv_commodity_dist' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_dist = (TextView) view;
  }

  /**
   * Drops all eight references so the holder no longer keeps the row's views; inject must run
   * again before the fields are read.
   */
  public static void reset(CommoityAdapter.ViewHolder target) {
    target.tv_rebate_price = null;
    target.ll_commonity_item = null;
    target.tv_commodity_hasBuy_count = null;
    target.iv_commodity_icon = null;
    target.tv_commodity_price = null;
    target.tv_commodity_name = null;
    target.tv_commodity_info = null;
    target.tv_commodity_dist = null;
  }
}
