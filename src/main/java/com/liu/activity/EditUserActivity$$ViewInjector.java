/*
 * Binds EditUserActivity's two view fields to views in its layout. inject looks up each id through
 * the finder, throws IllegalStateException naming the field when the view is absent, and casts the
 * result into the target field; reset nulls the same fields so the target no longer holds those
 * views.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class EditUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditUserActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.save_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296311"
          + "' for field 'save_btn' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // Lookups run in order, so if edit_username is missing, the throw comes after save_btn is
    // already set and leaves the target half bound.
    target.save_btn = (Button) view;

    view = finder.findById(source, R.id.edit_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131296323"
          + "' for field 'edit_username' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.edit_username = (EditText) view;
  }

  public static void reset(EditUserActivity target) {
    target.save_btn = null;
    target.edit_username = null;
  }
}
