package com.liu.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

/**
 * Device helpers.
 */
public class PhoneUtils {

	/** The device's id (ANDROID_ID), or an id made once and kept in the preferences. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Only a null or empty ANDROID_ID falls back; any other value is returned as is and the
		// stored id is not read.
		if (id == null || "".equals(id)) {
			id = PreferenceHelper.getSharedPrefValue("deviceId", context);
			if (id == null) {
				// A random UUID with its four dashes removed: 32 hex characters.
				id = UUID.randomUUID().toString().replace("-", "");
				PreferenceHelper.putStringToShared("deviceId", id, context);
			}
		}
		return id;
	}

	/** True when cell is not a mainland mobile number (11 digits starting with 1). */
	public static boolean judgeCell(String cell) {
		// cell must not be null. The whole string must match, so spaces or a country prefix make
		// the result true.
		return !cell.matches("^1\\d{10}$");
	}

	/** Focuses view and opens the soft keyboard on it. */
	public static void showSoftKeyboard(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT lets the system decline to show the keyboard.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Hides the soft keyboard of the activity's focused view. */
	public static void closeInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** Hides the soft keyboard of the activity's window, whichever view has the focus. */
	public static void closeInputMethod2(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's token is the window's, so this works even when no view has the focus.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
