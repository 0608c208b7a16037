package com.liu.utils;

import android.content.Context;

/**
 * Flags kept across launches, such as whether the first-run guide was shown.
 */
public class PreferenceUtils {

	/**
	 * A separate file from PreferenceHelper's, so one key can hold a string there and a boolean
	 * here.
	 */
	private static final String PREF_NAME = "brilaria_flags";

	public static void setValue(Context context, String key, boolean value) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}
}
