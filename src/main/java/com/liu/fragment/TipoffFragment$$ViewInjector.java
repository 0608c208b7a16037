/*
 * Binds TipoffFragment's loading_layout view to mEmptyLayout, throwing IllegalStateException when
 * the source lacks it; reset nulls the field again.
 */
package com.liu.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.liu.app.ui.ViewLoadingLayout;

import org.brilaria.mobile.R;

public class TipoffFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.liu.fragment.TipoffFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.loading_layout);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                R.id.loading_layout +
                "' for field 'mEmptyLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mEmptyLayout = (ViewLoadingLayout) view;
    }

    /**
     * Clears the only bound field; inject must run again before mEmptyLayout is used.
     */
    public static void reset(com.liu.fragment.TipoffFragment target) {
        target.mEmptyLayout = null;
    }
}
