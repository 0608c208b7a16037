/*
 * Binds the tv and img fields of a DishTypeAdapter.ViewHolder to views found through a
 * ButterKnife.Finder, throwing IllegalStateException when either is missing; reset sets both back
 * to null.
 */
package com.liu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DishTypeAdapter$ViewHolder$$ViewInjector {
  /**
   * tv is looked up first, so when its view is missing img is never bound.
   */
  public static void inject(ButterKnife.Finder finder, final DishTypeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, 2131296620);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296620" + "' for field 'tv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv = (TextView) view;
    view = finder.findById(source, 2131296619);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131296619" + "' for field 'img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img = (ImageView) view;
  }

  public static void reset(DishTypeAdapter.ViewHolder target) {
    target.tv = null;
    target.img = null;
  }
}
