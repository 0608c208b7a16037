/*
 * Binds the commodity details screen's views into thirteen fields of CommodityDetailsActivity.
 * inject looks each view up by resource id through the ButterKnife Finder, checks that it exists,
 * casts it to the field's type and assigns it. reset sets the same thirteen fields back to null.
 * inject must run after the layout holding these ids is in place, which the activity does right
 * after setContentView.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.CustomListView;

import org.brilaria.mobile.R;

/**
 * Holds only static methods, so no instance is needed and no state is kept between calls.
 */
public class CommodityDetailsActivity$$ViewInjector  {
  /**
   * The Finder resolves ids against source, which here is the activity itself. Lookups run one by
   * one in a fixed order, so a missing id throws at that point and leaves the earlier fields set
   * and the later ones still null.
   */
  public static void inject(ButterKnife.Finder finder,  final com.liu.activity.CommodityDetailsActivity target, Object source) {
    View view;
    
    view = finder.findById(source, R.id.tv_commodity_hasBuy_count);
    // A required view that is absent fails at once with the id and field name, instead of causing
    // a later NullPointerException in the activity.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_commodity_hasBuy_count +
          "' for field 'tv_commodity_hasBuy_count' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked, so a view with the right id but another widget type throws
    // ClassCastException here.
    target.tv_commodity_hasBuy_count = (TextView) view;

    view = finder.findById(source, R.id.commenity_more);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.commenity_more +
          "' for field 'commenity_more' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commenity_more = (Button) view;

    view = finder.findById(source, R.id.lin_commonity_details);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lin_commonity_details +
          "' for field 'lin_commonity_details' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_commonity_details = (LinearLayout) view;

    view = finder.findById(source, R.id.tv_commodity_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_commodity_price +
          "' for field 'tv_commodity_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_price = (TextView) view;

    view = finder.findById(source, R.id.tv_commodity_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_commodity_info +
          "' for field 'tv_commodity_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_info = (TextView) view;

    view = finder.findById(source, R.id.lv_listview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lv_listview +
          "' for field 'lv_listview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_listview = (CustomListView) view;

    view = finder.findById(source, R.id.tv_commodity_merchant);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_commodity_merchant +
          "' for field 'tv_commodity_merchant' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_merchant = (TextView) view;

    // The id tv_original1_price feeds the field tv_original_price, so the error text names the
    // field rather than the id.
    view = finder.findById(source, R.id.tv_original1_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_original1_price +
          "' for field 'tv_original_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_original_price = (TextView) view;

    view = finder.findById(source, R.id.iv_commodity_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_commodity_icon +
          "' for field 'iv_commodity_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_commodity_icon = (ImageView) view;

    view = finder.findById(source, R.id.commenity_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.commenity_comment +
          "' for field 'commenity_comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commenity_comment = (Button) view;

    view = finder.findById(source, R.id.lin_comment_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.lin_comment_img +
          "' for field 'lin_comment_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_comment_img = (LinearLayout) view;

    // The id loading_layout is bound to mEmptyLayout, the view the activity switches between
    // loading, error and other states.
    view = finder.findById(source, R.id.loading_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.loading_layout +
          "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyLayout = (ViewLoadingLayout) view;

    view = finder.findById(source, R.id.tv_commodity_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_commodity_name +
          "' for field 'tv_commodity_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_commodity_name = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding references to its views
   * once unbound.
   */
  public static void reset(com.liu.activity.CommodityDetailsActivity target) {
    target.tv_commodity_hasBuy_count = null;
    target.commenity_more = null;
    target.lin_commonity_details = null;
    target.tv_commodity_price = null;
    target.tv_commodity_info = null;
    target.lv_listview = null;
    target.tv_commodity_merchant = null;
    target.tv_original_price = null;
    target.iv_commodity_icon = null;
    target.commenity_comment = null;
    target.lin_comment_img = null;
    target.mEmptyLayout = null;
    target.tv_commodity_name = null;
  }
}
