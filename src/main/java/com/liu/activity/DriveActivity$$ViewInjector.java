/*
 * Binds the grid with id gv_drive into DriveActivity's gridView field, throwing
 * IllegalStateException if the source has no such view; reset sets the field back to null.
 */
package com.liu.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import org.brilaria.mobile.R;

public class DriveActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.liu.activity.DriveActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.gv_drive);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.gv_drive + "' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // A view with that id but of another class fails this cast.
        target.gridView = (GridView) view;
    }

    public static void reset(com.liu.activity.DriveActivity target) {
        target.gridView = null;
    }
}
