/*
 * Covers registering, logging in and finding a password through RegisterActivity and
 * LoginActivity, including each refusal they show as a toast. Codes are asked for from the
 * register screen and then read back from the server with Account.sms, so the tests type the same
 * code a user would receive. Successful flows are checked three ways: the screen closes, the app's
 * logged-in user changes, and a direct login against the server confirms the new password. The
 * last test makes the server answer registration with an error and checks the message and the
 * progress dialog.
 */
package com.liu.account;

import static com.liu.account.Account.app;
import static com.liu.account.Account.click;
import static com.liu.account.Account.opened;
import static com.liu.account.Account.sms;
import static com.liu.account.Account.text;
import static com.liu.account.Account.toast;
import static com.liu.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.liu.AppTestSupport;
import com.liu.JavaBean.User;
import com.liu.activity.HomeActivity;
import com.liu.activity.LoginActivity;
import com.liu.activity.MySelfActivity;
import com.liu.activity.RegisterActivity;
import com.liu.app.ApiClient;
import com.liu.utils.PreferenceUtils;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {

	@Before
	public void setUp() {
		AppTestSupport.startServers();
		// Marks the guide as already shown, so that in mySelf() the next activity Home starts is
		// the one opened by the tap and not the first-run guide.
		PreferenceUtils.setValue(app(), "naviShowed", true);
	}

	/**
	 * Reaches the personal centre from the home menu, as a user does, and returns its controller
	 * so tests can pause and resume it later.
	 */
	private ActivityController<MySelfActivity> mySelf() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(home, R.id.menu4_btn);
		return opened(home, MySelfActivity.class);
	}

	/** Asks for a code for the typed phone and waits for the SMS. */
	private String getCode(RegisterActivity reg, String phone) throws Exception {
		type(reg, R.id.edit_account, phone);
		click(reg, R.id.btn_cellphone_verifi);
		// Waits until the server holds a code for the phone; meanwhile the code button must be
		// disabled and show a countdown ending in "秒".
		AppTestSupport.waitFor(() -> sms(phone) != null);
		assertFalse(reg.findViewById(R.id.btn_cellphone_verifi).isEnabled());
		assertTrue(text(reg, R.id.btn_cellphone_verifi).endsWith("秒"));
		return sms(phone);
	}

	private void fill(RegisterActivity reg, String code, String pwd, String pwd2) {
		type(reg, R.id.edit_cellphone_verifi, code);
		type(reg, R.id.edit_password, pwd);
		type(reg, R.id.edit_password_verify, pwd2);
		click(reg, R.id.btn_commit);
	}

	@Test
	public void registerFromMyAccountLogsTheNewUserIn() throws Exception {
		ActivityController<MySelfActivity> me = mySelf();
		click(me.get(), R.id.btn_register);
		RegisterActivity reg = opened(me.get(), RegisterActivity.class).get();
		assertEquals("注册", text(reg, R.id.top_title));

		click(reg, R.id.btn_commit);
		toast(R.string.register_cellphone_null);
		type(reg, R.id.edit_account, "12345");
		// "12345" is too short to be a phone number, so asking for a code with it is refused.
		click(reg, R.id.btn_cellphone_verifi);
		toast("请输入正确的手机号");

		String phone = Account.newPhone();
		String code = getCode(reg, phone);
		// The passwords differ only in their last character, which is refused before the code is
		// checked.
		fill(reg, code, "abc123", "abc124");
		toast(R.string.register_password_);
		// The real code plus one, modulo 1000000 and padded to six digits, is always a different
		// code; for example "999999" becomes "000000".
		fill(reg, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000), "abc123", "abc123");
		toast(R.string.error_verify_code);
		// Neither refusal may log anyone in.
		assertNull(app().getLoginUser());

		fill(reg, code, "abc123", "abc123");
		toast(R.string.register_success);
		assertTrue(reg.isFinishing());
		User user = app().getLoginUser();
		assertEquals("用户" + phone.substring(7), user.getNickname());

		// The personal centre shows the new user only after it is paused and resumed.
		me.pause().resume();
		assertEquals(user.getNickname(), text(me.get(), R.id.tv_userName));
		assertEquals(View.GONE, me.get().findViewById(R.id.btn_login).getVisibility());
		// A direct login with the new password proves the account was created with it.
		assertEquals("0", ApiClient.login(app(), phone, "abc123").getStatus());
	}

	@Test
	public void registerRefusesATakenNumber() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.edit_account, Account.newUser());
		// The number already belongs to an account, and that is the refusal shown, whatever code
		// is typed.
		fill(reg, "123456", "abc123", "abc123");
		toast(R.string.register_people_exist);
		assertNull(app().getLoginUser());
	}

	@Test
	public void loginFromMyAccount() throws Exception {
		String phone = Account.newUser();
		ActivityController<MySelfActivity> me = mySelf();
		click(me.get(), R.id.btn_login);
		LoginActivity login = opened(me.get(), LoginActivity.class).get();

		click(login, R.id.login_btn);
		toast(R.string.login_username_null);
		type(login, R.id.edit_account, phone);
		click(login, R.id.login_btn);
		toast(R.string.login_password_null);
		// An unknown seven-digit number is refused as a bad phone number before the password is
		// checked.
		type(login, R.id.edit_account, "1380000");
		type(login, R.id.edit_password, "123456");
		click(login, R.id.login_btn);
		toast(R.string.login_error_cellphone);
		type(login, R.id.edit_account, phone);
		type(login, R.id.edit_password, "654321");
		click(login, R.id.login_btn);
		toast(R.string.login_error_password);
		assertNull(app().getLoginUser());

		type(login, R.id.edit_password, "123456");
		click(login, R.id.login_btn);
		toast(R.string.login_success);
		assertTrue(login.isFinishing());
		me.pause().resume();
		assertEquals("用户" + phone.substring(7), text(me.get(), R.id.tv_userName));
	}

	@Test
	public void findPasswordFromLogin() throws Exception {
		String phone = Account.newUser();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_btn_find_password);
		RegisterActivity reg = opened(login, RegisterActivity.class).get();
		assertEquals("找回密码", text(reg, R.id.top_title));

		fill(reg, getCode(reg, phone), "newpass", "newpass");
		toast(R.string.register_change_pass_success);
		assertTrue(reg.isFinishing());
		// After the reset the old password gets "-3", the status a wrong password gets, and the
		// new one gets "0".
		assertEquals("-3", ApiClient.login(app(), phone, "123456").getStatus());
		assertEquals("0", ApiClient.login(app(), phone, "newpass").getStatus());
	}

	@Test
	public void aRegisterThatGetsNoAnswerSaysSo() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.edit_account, Account.newPhone());
		// The server answers registration with status 500 until the block closes.
		try (AutoCloseable failing = AppTestSupport.answering("/serc/api/register", 500, null)) {
			fill(reg, "123456", "abc123", "abc123");
			toast(R.string.error_no_net);
		}
		// The progress dialog shown during the request must be closed once it fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
