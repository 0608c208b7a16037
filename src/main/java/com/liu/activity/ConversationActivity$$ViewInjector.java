/*
 * Binds the four views that ConversationActivity marks with @InjectView. inject looks up each id
 * through the ButterKnife finder on the given source and casts the result into the matching field;
 * reset clears those fields to null.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class ConversationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.ConversationActivity target, Object source) {
    View view;
    // Every lookup is required: a missing view throws IllegalStateException at once, so fields
    // bound before it stay assigned and later ones are not set.
    view = finder.findById(source, R.id.btn_commit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296309' for field 'btn_commit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout's view has the declared type; a view of another type fails with
    // ClassCastException.
    target.btn_commit = (Button) view;
    view = finder.findById(source, R.id.text_count_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296305' for field 'text_count_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_count_content = (TextView) view;
    view = finder.findById(source, R.id.et_phone_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296308' for field 'et_phone_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_phone_content = (EditText) view;
    view = finder.findById(source, R.id.et_suggest_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296306' for field 'et_suggest_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_suggest_content = (EditText) view;
  }

  /**
   * Only nulls the target's fields; the views themselves are left unchanged.
   */
  public static void reset(com.liu.activity.ConversationActivity target) {
    target.btn_commit = null;
    target.text_count_content = null;
    target.et_phone_content = null;
    target.et_suggest_content = null;
  }
}
