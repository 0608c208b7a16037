/*
 * Binds the five view fields of a CommentAdapter.ViewHolder to views found in a source through a
 * ButterKnife.Finder, and clears them again. inject looks up each id in turn, casts the view to
 * the field's type and stores it. A missing view throws IllegalStateException at once, so fields
 * bound before it keep their views and later ones stay unset. reset sets all five fields to null.
 */
package com.liu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liu.customviews.RoundImageViewCircle;

public class CommentAdapter$ViewHolder$$ViewInjector {
  /**
   * If the view found for an id is not of its field's type, the cast fails with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, 2131296587);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296587" + "' for field 'tv_user_date' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_user_date = (TextView) view;
    view = finder.findById(source, 2131296292);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296292" + "' for field 'comment_imglist' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.comment_imglist = (LinearLayout) view;
    view = finder.findById(source, 2131296585);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296585" + "' for field 'tv_user_userName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_user_userName = (TextView) view;
    view = finder.findById(source, 2131296588);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296588" + "' for field 'tv_user_comment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_user_comment = (TextView) view;
    view = finder.findById(source, 2131296584);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296584" + "' for field 'iv_user_headicon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_user_headicon = (RoundImageViewCircle) view;
  }

  /**
   * Leaves the holder with no view references; inject must run again before the fields are used.
   */
  public static void reset(CommentAdapter.ViewHolder target) {
    target.tv_user_date = null;
    target.comment_imglist = null;
    target.tv_user_userName = null;
    target.tv_user_comment = null;
    target.iv_user_headicon = null;
  }
}
