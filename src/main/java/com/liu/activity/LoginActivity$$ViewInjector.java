/*
 * Binds LoginActivity's five view fields. For each id, inject asks the finder for the view, throws
 * IllegalStateException naming the field if it is absent, and casts the view into the target
 * field; reset clears the same five fields.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // Lookups run in this order, so a view missing later in the list throws after the earlier
    // fields are already set.
    view = finder.findById(source, R.id.login_btn_find_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296350"
          + "' for field 'login_btn_find_password' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.login_btn_find_password = (Button) view;

    view = finder.findById(source, R.id.login_btn_find_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296351"
          + "' for field 'login_btn_find_register' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.login_btn_find_register = (Button) view;

    // Field names differ from ids here: edit_account fills mAccount, login_btn fills btn_login and
    // edit_password fills mPwd, and each error message names the field, not the id.
    view = finder.findById(source, R.id.edit_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296324"
          + "' for field 'mAccount' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mAccount = (EditText) view;

    view = finder.findById(source, R.id.login_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296326"
          + "' for field 'btn_login' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.btn_login = (Button) view;

    view = finder.findById(source, R.id.edit_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296325"
          + "' for field 'mPwd' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.mPwd = (EditText) view;
  }

  /**
   * Nulls every field that inject sets, so the target no longer holds those views.
   */
  public static void reset(LoginActivity target) {
    target.login_btn_find_password = null;
    target.login_btn_find_register = null;
    target.mAccount = null;
    target.btn_login = null;
    target.mPwd = null;
  }
}
