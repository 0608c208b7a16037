/*
 * Binds the five reply-box widgets of EditPostFragment from a layout source and clears them again.
 * inject looks each id up through the finder in field order, stops at the first missing view with
 * an IllegalStateException naming the field, and otherwise casts the view and stores it in the
 * fragment's package-visible field. reset sets the same five fields back to null.
 */
package com.liu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class EditPostFragment$$ViewInjector {
  /**
   * Any view found before a missing one is already assigned when the exception is thrown, and the
   * later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, EditPostFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.ib_post_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296777' for field 'ib_post_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast requires the layout's view to be a TextView or a subclass of it. Any other widget
    // type throws ClassCastException here.
    target.ib_post_img = (TextView) view;
    view = finder.findById(source, R.id.lin_img_pics);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296485' for field 'lin_img_pics' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_img_pics = (LinearLayout) view;
    view = finder.findById(source, R.id.et_post_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296779' for field 'et_post_text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_post_text = (EditText) view;
    // lin_edit_huifu is required even though the fragment never reads it, so the layout must
    // still contain it.
    view = finder.findById(source, R.id.lin_edit_huifu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296778' for field 'lin_edit_huifu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lin_edit_huifu = (LinearLayout) view;
    view = finder.findById(source, R.id.ib_post_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296780' for field 'ib_post_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ib_post_btn = (ImageView) view;
  }

  /**
   * Drops the fragment's references to the widgets so the views are no longer held through these
   * fields.
   */
  public static void reset(EditPostFragment target) {
    target.ib_post_img = null;
    target.lin_img_pics = null;
    target.et_post_text = null;
    target.lin_edit_huifu = null;
    target.ib_post_btn = null;
  }
}
