/*
 * Binds three views of an AnnounceDetaitlsActivity by id: two TextViews and a WebView. Each lookup
 * goes through the finder against source and throws IllegalStateException naming the field when
 * the view is absent; each cast throws ClassCastException on a view of another type. reset sets
 * all three fields back to null.
 */
package com.liu.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class AnnounceDetaitlsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AnnounceDetaitlsActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_announce_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296269' for field 'tv_announce_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_announce_time = (TextView) view;
    // Lookups run in field order, so a missing title view stops the binding after tv_announce_time
    // has already been set.
    view = finder.findById(source, R.id.tv_announce_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296268' for field 'tv_announce_title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_announce_title = (TextView) view;
    view = finder.findById(source, R.id.tv_announce_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131296270' for field 'tv_announce_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_announce_info = (WebView) view;
  }

  public static void reset(AnnounceDetaitlsActivity target) {
    target.tv_announce_time = null;
    target.tv_announce_title = null;
    target.tv_announce_info = null;
  }
}
