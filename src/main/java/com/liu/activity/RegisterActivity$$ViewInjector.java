/*
 * Wires RegisterActivity's six widget fields to views found in a given source, and clears them
 * again. inject looks each id up through the Finder, casts the view to the field's declared widget
 * type and assigns it. reset sets the same six fields to null, so it belongs after the views are
 * no longer needed.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewInjector {
  /**
   * Binding stops at the first id the Finder cannot find. The IllegalStateException leaves the
   * fields bound before it set and every later field untouched, so the source layout must hold all
   * six ids. A view of the wrong class fails the cast with ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_commit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296309' for field 'btn_commit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_commit = (Button) view;
    view = finder.findById(source, R.id.edit_password_verify);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296426' for field 'edit_password_verify' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit_password_verify = (EditText) view;
    view = finder.findById(source, R.id.edit_cellphone_verifi);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296424' for field 'edit_cellphone_verifi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit_cellphone_verifi = (EditText) view;
    view = finder.findById(source, R.id.btn_cellphone_verifi);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296425' for field 'btn_cellphone_verifi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_cellphone_verifi = (Button) view;
    view = finder.findById(source, R.id.edit_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296325' for field 'edit_password' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit_password = (EditText) view;
    view = finder.findById(source, R.id.edit_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296324' for field 'edit_account' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit_account = (EditText) view;
  }

  /**
   * Touches only the target's fields, not the views, and does not fail on fields that are already
   * null.
   */
  public static void reset(com.liu.activity.RegisterActivity target) {
    target.btn_commit = null;
    target.edit_password_verify = null;
    target.edit_cellphone_verifi = null;
    target.btn_cellphone_verifi = null;
    target.edit_password = null;
    target.edit_account = null;
  }
}
