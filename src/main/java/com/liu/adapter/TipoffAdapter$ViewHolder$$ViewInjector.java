/*
 * Binds the four views of a tip-off list row to TipoffAdapter.ViewHolder and clears them again.
 * inject finds each id through the ButterKnife Finder in turn, casts it to the field's type, and
 * stops with IllegalStateException at the first missing view, leaving earlier fields assigned.
 * reset sets the same four fields back to null.
 */
package com.liu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class TipoffAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TipoffAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tvTime);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296615' for field 'tvTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvTime = (TextView) view;
    view = finder.findById(source, R.id.ivTouxiang);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296679' for field 'ivTouxiang' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ivTouxiang = (ImageView) view;
    view = finder.findById(source, R.id.tvContent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296613' for field 'tvContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvContent = (TextView) view;
    view = finder.findById(source, R.id.tvUserName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296680' for field 'tvUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvUserName = (TextView) view;
  }

  /**
   * Releases only the holder's references; the image and text views stay attached to their row.
   */
  public static void reset(TipoffAdapter.ViewHolder target) {
    target.tvTime = null;
    target.ivTouxiang = null;
    target.tvContent = null;
    target.tvUserName = null;
  }
}
