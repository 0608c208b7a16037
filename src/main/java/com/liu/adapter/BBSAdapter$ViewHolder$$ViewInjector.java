/*
 * Fills the thirteen view fields of BBSAdapter.ViewHolder from a row view and clears them again.
 * ButterKnife.inject, called in the holder's constructor, reaches inject here. inject asks the
 * finder for each id in source, throws if the view is missing, and otherwise casts and stores it.
 * reset sets the same thirteen fields to null, so the holder no longer references the row's views.
 */
package com.liu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liu.customviews.RoundImageViewCircle;

import org.brilaria.mobile.R;

public class BBSAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing id, so fields bound before the
   * failure keep their views while later ones stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final BBSAdapter.ViewHolder target, Object source) {
    // One local is reused for every lookup and is overwritten before each null check.
    View view;
    view = finder.findById(source, R.id.tv_bbs_comment_info);
    // Every field here is required, so a missing view is an error; the message names the field and
    // suggests @Optional for views that may be absent.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296598' for field 'tv_bbs_comment_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares a TextView under this id; any other view type throws
    // ClassCastException.
    target.tv_bbs_comment_info = (TextView) view;
    view = finder.findById(source, R.id.tv_bbs_home_nick);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296594' for field 'tv_bbs_home_nick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_home_nick = (TextView) view;
    view = finder.findById(source, R.id.iv_bbs_home_headicon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296593' for field 'iv_bbs_home_headicon' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The layout must declare the custom RoundImageViewCircle here, not a plain ImageView, for
    // this cast to succeed.
    target.iv_bbs_home_headicon = (RoundImageViewCircle) view;
    view = finder.findById(source, R.id.tv_bbs_home_timestamp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296595' for field 'tv_bbs_home_timestamp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_home_timestamp = (TextView) view;
    view = finder.findById(source, R.id.tv_bbs_count_eye_details);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296600' for field 'tv_bbs_count_eye_details' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_count_eye_details = (TextView) view;
    view = finder.findById(source, R.id.tv_bbs_count_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296602' for field 'tv_bbs_count_comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_count_comment = (TextView) view;
    view = finder.findById(source, R.id.tv_bbs_count_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296604' for field 'tv_bbs_count_share' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_count_share = (TextView) view;
    view = finder.findById(source, R.id.lin_bbs_comment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296601' for field 'lin_bbs_comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_bbs_comment = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_bbs_comment_title_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296596' for field 'tv_bbs_comment_title_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_comment_title_type = (TextView) view;
    view = finder.findById(source, R.id.tv_bbs_comment_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296597' for field 'tv_bbs_comment_title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bbs_comment_title = (TextView) view;
    view = finder.findById(source, R.id.lin_bbs_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296603' for field 'lin_bbs_share' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_bbs_share = (LinearLayout) view;
    view = finder.findById(source, R.id.bbs_info_item);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296592' for field 'bbs_info_item' was not found. If this view is optional add '@Optional' annotation.");
    }
    // bbs_info_item is the whole-row layout that BBSAdapter uses for its tap-to-open handler.
    target.bbs_info_item = (LinearLayout) view;
    view = finder.findById(source, R.id.lin_bbs_eye_details);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296599' for field 'lin_bbs_eye_details' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Last binding; once inject returns, all thirteen fields are non-null.
    target.lin_bbs_eye_details = (LinearLayout) view;
  }

  /**
   * Only the holder's fields are cleared; the views themselves and any listeners set on them are
   * left as they are.
   */
  public static void reset(BBSAdapter.ViewHolder target) {
    target.tv_bbs_comment_info = null;
    target.tv_bbs_home_nick = null;
    target.iv_bbs_home_headicon = null;
    target.tv_bbs_home_timestamp = null;
    target.tv_bbs_count_eye_details = null;
    target.tv_bbs_count_comment = null;
    target.tv_bbs_count_share = null;
    target.lin_bbs_comment = null;
    target.tv_bbs_comment_title_type = null;
    target.tv_bbs_comment_title = null;
    target.lin_bbs_share = null;
    target.bbs_info_item = null;
    target.lin_bbs_eye_details = null;
  }
}
