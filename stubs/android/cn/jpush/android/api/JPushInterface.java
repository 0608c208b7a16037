/*
 * Stand-in for the JPush push SDK (cn.jpush.*), which no registry serves. It keeps the calls the
 * app makes and does nothing else: no push service runs here.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Does nothing here, unlike JPush, which starts its push service.
	 */
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
