/*
 * Binds the save button, the subscription grid and the loading container of
 * DingyueSettingActivity. inject resolves each id through the finder and assigns the cast view;
 * reset sets the three fields back to null.
 */
package com.liu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class DingyueSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.liu.activity.DingyueSettingActivity target, Object source) {
    View view;
    // A missing view throws IllegalStateException at once, leaving the later fields unassigned.
    view = finder.findById(source, R.id.save_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296311' for field 'save_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.save_btn = (Button) view;
    view = finder.findById(source, R.id.gv_dingyue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296310' for field 'gv_dingyue' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_dingyue = (GridView) view;
    view = finder.findById(source, R.id.view_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296785' for field 'view_loading' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this view as a LinearLayout or a subclass of it.
    target.view_loading = (LinearLayout) view;
  }

  public static void reset(com.liu.activity.DingyueSettingActivity target) {
    target.save_btn = null;
    target.gv_dingyue = null;
    target.view_loading = null;
  }
}
