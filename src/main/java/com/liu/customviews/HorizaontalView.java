package com.liu.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal strip of an adapter's views (see HorizontalListView).
 */
public class HorizaontalView extends HorizontalListView {

	/**
	 * Adds nothing; all behaviour comes from HorizontalListView.
	 */
	public HorizaontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
