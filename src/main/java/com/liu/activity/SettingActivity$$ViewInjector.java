/*
 * Binds each of SettingActivity's thirteen view fields to the view with the matching id, found
 * through the ButterKnife finder in the given source, and can clear them again. inject looks the
 * ids up one after another and throws IllegalStateException at the first one that is missing.
 * Fields assigned before that point stay set, and the later ones are left as they were. reset sets
 * the same thirteen fields back to null, so the activity no longer holds those views.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liu.customviews.RoundImageViewCircle;

import org.brilaria.mobile.R;

/**
 * Holds only static methods that take the target activity as an argument, so it keeps no state of
 * its own between calls.
 */
public class SettingActivity$$ViewInjector {
  /**
   * Each lookup follows the same pattern: find the view by id in source, fail if it is absent,
   * then cast it to the field's declared type and store it. Because the steps run in order, a
   * missing view further down leaves the earlier fields already filled.
   */
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.SettingActivity target, Object source) {
    // A single local is reused for every lookup; it is overwritten before each null check, so each
    // check sees only the latest result.
    View view;
    view = finder.findById(source, R.id.lin_has_login);
    // Every binding here is required, so a null result stops injection instead of leaving the
    // field null for later code to hit.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296434"
          + "' for field 'lin_has_login' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    // The layout and the field type must therefore change together.
    target.lin_has_login = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_vesion);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296443"
          + "' for field 'tv_vesion' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_vesion = (TextView) view;
    view = finder.findById(source, R.id.rl_password_setting);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296438"
          + "' for field 'rl_password_setting' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_password_setting = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_userImage_setting);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296435"
          + "' for field 'rl_userImage_setting' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_userImage_setting = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_update);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296442"
          + "' for field 'rl_update' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_update = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_nickName_setting);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296437"
          + "' for field 'rl_nickName_setting' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_nickName_setting = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_userName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296378"
          + "' for field 'tv_userName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_userName = (TextView) view;
    view = finder.findById(source, R.id.btn_login_out);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296444"
          + "' for field 'btn_login_out' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_login_out = (Button) view;
    view = finder.findById(source, R.id.rl_dingyue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296361"
          + "' for field 'rl_dingyue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_dingyue = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_map_downloaded);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296439"
          + "' for field 'rl_map_downloaded' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_map_downloaded = (RelativeLayout) view;
    view = finder.findById(source, R.id.iv_userImage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296436"
          + "' for field 'iv_userImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view under this id must be the custom RoundImageViewCircle class, not a plain ImageView,
    // or this cast fails.
    target.iv_userImage = (RoundImageViewCircle) view;
    view = finder.findById(source, R.id.tv_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296441"
          + "' for field 'tv_cache' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_cache = (TextView) view;
    view = finder.findById(source, R.id.rl_cleanAll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296440"
          + "' for field 'rl_cleanAll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_cleanAll = (RelativeLayout) view;
  }

  /**
   * Clears the same fields that inject sets, one per field, so a field added to inject also needs
   * a line here.
   */
  public static void reset(com.liu.activity.SettingActivity target) {
    target.lin_has_login = null;
    target.tv_vesion = null;
    target.rl_password_setting = null;
    target.rl_userImage_setting = null;
    target.rl_update = null;
    target.rl_nickName_setting = null;
    target.tv_userName = null;
    target.btn_login_out = null;
    target.rl_dingyue = null;
    target.rl_map_downloaded = null;
    target.iv_userImage = null;
    target.tv_cache = null;
    target.rl_cleanAll = null;
  }
}
