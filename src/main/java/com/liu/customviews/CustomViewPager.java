package com.liu.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The toll calculator's pager of its two tabs.
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Behaves exactly as ViewPager; only the type differs.
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
