package com.liu.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.liu.AppTestSupport;
import com.liu.JavaBean.User;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceHelper;

import org.apache.commons.codec.binary.Base64;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Walks the account screens as a user does. */
class Account {

	/**
	 * Seeded from the clock so runs don't reuse numbers. The modulo keeps it within eight digits:
	 * 1700000012345 % 100000000 = 12345.
	 */
	private static long next = System.currentTimeMillis() % 100000000;

	static DemoApplication app() {
		return (DemoApplication) RuntimeEnvironment.getApplication();
	}

	/** A phone number no one has registered yet. */
	static synchronized String newPhone() {
		// %08d pads to eight digits, so the result is always 11 characters: next 12345 gives
		// "13900012345". Synchronized keeps two callers from getting the same number.
		return String.format("139%08d", next++ % 100000000);
	}

	/** The code the server sent to phone, as read off the SMS; null before any was sent. */
	static String sms(String phone) {
		// getString yields null when the reply has no securitycode, which is what callers poll on.
		return JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/sms/" + phone))
				.getString("securitycode");
	}

	/** Registers a new user with password 123456 straight at the server; returns the phone. */
	static String newUser() {
		// Started here too, so this helper works in tests without a setUp of their own.
		AppTestSupport.startServers();
		String phone = newPhone();
		// Asks the server to send a code. It must come before sms(phone), which only reads what
		// was sent.
		ApiClient.checkCellPhone(app(), phone);
		assertEquals("0", ApiClient.register(app(), phone, "123456", sms(phone)).getStatus());
		return phone;
	}

	/** Logs the user of phone in (password 123456) and stores it, as the login screen does. */
	static User logIn(String phone) {
		User user = ApiClient.login(app(), phone, "123456");
		// Screens built after this read the "user" entry and treat this user as logged in.
		PreferenceHelper.saveObj("user", app(), user);
		return user;
	}

	/** A 1x1 PNG picture. */
	static byte[] png() {
		return Base64.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	}

	/** Checks that the last tap opened cls, and starts that screen with the intent it was given. */
	static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> cls) {
		// Takes the intent off the queue, so a later call sees the next one. If nothing was
		// started it is null and getComponent throws instead of asserting.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the screen is ready for clicks and reads.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits until the latest toast says text. */
	static void toast(String text) throws Exception {
		// equals(null) is false, so a toast that never shows keeps waiting rather than passing.
		AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void toast(int resId) throws Exception {
		toast(app().getString(resId));
	}
}
