package com.liu.utils;

import android.content.Context;

/**
 * dp to pixels on the screen's density.
 */
public class Dp2PxUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15
		// px.
		return (int) (dpValue * scale + 0.5f);
	}
}
