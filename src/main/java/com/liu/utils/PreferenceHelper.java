/*
 * Every method goes through prefs, which opens the one private preferences file named by
 * PREF_NAME; writes use commit, so the value is stored when the method returns.
 */
package com.liu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * The app's shared preferences: strings by key, and objects as Base64 of their Java serialization
 * (DemoApplication.getLoginUser reads the user back that way).
 */
public class PreferenceHelper {

	private static final String PREF_NAME = "brilaria";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getSharedPrefValue(String key, Context context) {
		// A missing key gives null, not an empty string.
		return getSharedPrefValue(key, context, null);
	}

	public static String getSharedPrefValue(String key, Context context, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putStringToShared(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void removeShared(String key, Context context) {
		prefs(context).edit().remove(key).commit();
	}

	public static void saveObj(String key, Context context, Object obj) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// obj and everything it references must be Serializable, or the exception is printed
			// and nothing is stored.
			oos.writeObject(obj);
			oos.close();
			// Base64 output is plain ASCII, so building the String with the default charset keeps
			// it unchanged.
			putStringToShared(key, new String(Base64.encodeBase64(baos.toByteArray())), context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
