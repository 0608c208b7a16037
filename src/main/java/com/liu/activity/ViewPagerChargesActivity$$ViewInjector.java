/*
 * Binds five view fields of ViewPagerChargesActivity to views found by resource id, and clears
 * them again. inject runs the same look-up, check, cast and assign step for each field in turn,
 * using the given finder to search source, and reset sets the same five fields back to null.
 */
package com.liu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.liu.customviews.CustomViewPager;

import org.brilaria.mobile.R;

public class ViewPagerChargesActivity$$ViewInjector {
  /**
   * Fields are filled in the order shown, so if a later view is missing, the exception is thrown
   * after the earlier fields have already been assigned; a view of the wrong class fails at the
   * cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ViewPagerChargesActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.refreshing_ic);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.refreshing_ic + "' for field 'refreshing_ic' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.refreshing_ic = (ImageView) view;
    view = finder.findById(source, R.id.top_back_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.top_back_btn + "' for field 'top_back_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.top_back_btn = (FrameLayout) view;
    view = finder.findById(source, R.id.radioGroup_all);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.radioGroup_all + "' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.viewPager_charge);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.viewPager_charge + "' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewPager = (CustomViewPager) view;
    view = finder.findById(source, R.id.btn_refresh);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_refresh + "' for field 'btn_refresh' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_refresh = (FrameLayout) view;
  }

  /**
   * Drops the references set by inject so the activity no longer holds those views.
   */
  public static void reset(ViewPagerChargesActivity target) {
    target.refreshing_ic = null;
    target.top_back_btn = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
    target.btn_refresh = null;
  }
}
