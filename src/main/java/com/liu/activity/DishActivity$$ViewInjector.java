/*
 * Binds the five views DishActivity uses. Each one is looked up by resource id in the given source
 * and stored into the matching field of the target activity. inject must run after the layout is
 * set, because every lookup is required: a missing id throws IllegalStateException naming the id
 * and field, and any fields assigned before the failure stay set. reset puts the same five fields
 * back to null so the activity no longer holds its views.
 */
package com.liu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class DishActivity$$ViewInjector {
    /**
     * Lookups run in field order tvMessage, tvImg, lin_img_pics, top_home_btn, gridView, and each
     * found view is cast to its field's widget type, so a view of another class fails with
     * ClassCastException.
     */
    public static void inject(final ButterKnife.Finder finder, final com.liu.activity.DishActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.tvMessage);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tvMessage + "' for field 'tvMessage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvMessage = (TextView) view;

        view = finder.findById(source, R.id.tvimg);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.tvimg + "' for field 'tvImg' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tvImg = (TextView) view;

        view = finder.findById(source, R.id.li_img);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.li_img + "' for field 'lin_img_pics' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.lin_img_pics = (LinearLayout) view;

        view = finder.findById(source, R.id.top_home_btn);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.top_home_btn + "' for field 'top_home_btn' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.top_home_btn = (FrameLayout) view;

        view = finder.findById(source, R.id.gridView);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.gridView + "' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.gridView = (GridView) view;
    }

    public static void reset(com.liu.activity.DishActivity target) {
        target.tvMessage = null;
        target.tvImg = null;
        target.lin_img_pics = null;
        target.top_home_btn = null;
        target.gridView = null;
    }
}
