/*
 * Binds the nine annotated view fields of MySelfActivity to views found in a source, and clears
 * them again. inject runs one lookup per field in a fixed order and stops at the first missing
 * view. reset sets the same fields back to null. MySelfActivity reaches inject through
 * ButterKnife.inject right after setting its content view.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.liu.customviews.RoundImageViewCircle;

import org.brilaria.mobile.R;

public class MySelfActivity$$ViewInjector {
  /**
   * When reached through ButterKnife.inject(this), the activity is both target and source, so each
   * id is looked up in its content view.
   */
  public static void inject(final ButterKnife.Finder finder, final com.liu.activity.MySelfActivity target, final Object source) {    
        View view;
        view = finder.findById(source, R.id.img_head_user);
    // A missing view throws at once, which leaves this field and all later fields unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296377' for field 'img_head_user' was not found. If this view is optional add '@Optional' annotation.");
    }
        // The cast throws ClassCastException if the view with this id is of another type.
        target.img_head_user = (RoundImageViewCircle) view;
        
        view = finder.findById(source, R.id.setting_RL);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296384' for field 'setting_RL' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.setting_RL = (RelativeLayout) view;
        
        view = finder.findById(source, R.id.btn_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296379' for field 'btn_login' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.btn_login = (Button) view;
        
        view = finder.findById(source, R.id.btn_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296380' for field 'btn_register' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.btn_register = (Button) view;
        
        view = finder.findById(source, R.id.tv_userName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296378' for field 'tv_userName' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.tv_userName = (TextView) view;
        
        view = finder.findById(source, R.id.setting_mytag);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296385' for field 'setting_mytag' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.setting_mytag = (RelativeLayout) view;
        
        // The field good_RL is bound to the setting_mygood id, and the error message names the
        // field rather than the id.
        view = finder.findById(source, R.id.setting_mygood);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296387' for field 'good_RL' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.good_RL = (RelativeLayout) view;
        
        view = finder.findById(source, R.id.fankui_RL);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296383' for field 'fankui_RL' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.fankui_RL = (RelativeLayout) view;
        
        view = finder.findById(source, R.id.xiaoxi_RL);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296381' for field 'xiaoxi_RL' was not found. If this view is optional add '@Optional' annotation.");
    }
        target.xiaoxi_RL = (RelativeLayout) view;
      }

  /**
   * Nulls every field that inject sets. Calling it before inject only writes nulls.
   */
  public static void reset(final com.liu.activity.MySelfActivity target) {    target.img_head_user = null;
    target.setting_RL = null;
    target.btn_login = null;
    target.btn_register = null;
    target.tv_userName = null;
    target.setting_mytag = null;
    target.good_RL = null;
    target.fankui_RL = null;
    target.xiaoxi_RL = null;
  }
}
