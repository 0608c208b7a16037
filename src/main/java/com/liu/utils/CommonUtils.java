package com.liu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

	/** True when the device has a connected network. */
	public static boolean isNetworkConnected(Context context) {
		// Needs the ACCESS_NETWORK_STATE permission.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which reads as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void openToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void openToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Starts cls from activity for a result with requestCode. */
	public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		// requestCode comes back in the activity's onActivityResult; a negative one gets no
		// result.
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}
}
