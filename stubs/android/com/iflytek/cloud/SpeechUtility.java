/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the app only
 * creates the utility object with its parameters; no speech service runs here.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	private static SpeechUtility utility;
	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(params);
		return utility;
	}
}
