/*
 * Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi), which no registry serves. The
 * map stand-ins need no native engine, so there is nothing to load.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}
}
