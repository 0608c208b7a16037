/*
 * Checks the personal centre and the settings screen in their logged-out and logged-in states, and
 * the flows that start from their rows. Tests that need an account register a fresh one and either
 * store it directly through Account.logIn or log in by typing into LoginActivity. Rows that only
 * open another screen are checked by the class name of the next started activity, while nickname
 * and avatar changes are followed all the way to the server by logging in again and reading the
 * stored values. The last test stores a user by hand and makes the server answer the nickname save
 * with an error.
 */
package com.liu.account;

import static com.liu.account.Account.app;
import static com.liu.account.Account.click;
import static com.liu.account.Account.opened;
import static com.liu.account.Account.text;
import static com.liu.account.Account.toast;
import static com.liu.account.Account.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liu.AppTestSupport;
import com.liu.JavaBean.User;
import com.liu.activity.BBSMyselfViewPagerActivity;
import com.liu.activity.ConversationActivity;
import com.liu.activity.DingyueSettingActivity;
import com.liu.activity.EditUserActivity;
import com.liu.activity.LoginActivity;
import com.liu.activity.MySelfActivity;
import com.liu.activity.OfflineMapActivity;
import com.liu.activity.RegisterActivity;
import com.liu.activity.SettingActivity;
import com.liu.app.ApiClient;
import com.liu.utils.ImageUtils;
import com.liu.utils.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySelfSettingTest {

	@Before
	public void setUp() {
		// Runs before every test here, so each test finds the servers up whatever order the tests
		// run in.
		AppTestSupport.startServers();
	}

	/**
	 * Only checks which screen the tap starts; the started screen itself is never built.
	 */
	private void opens(Activity a, int row, Class<?> cls) {
		click(a, row);
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myAccountLoggedOutOffersLoginAndRegister() {
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		assertEquals("个人中心", text(me, R.id.top_title));
		assertEquals(View.VISIBLE, me.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.VISIBLE, me.findViewById(R.id.btn_register).getVisibility());
		// With no stored user the login and register buttons show and the user name is hidden.
		assertEquals(View.GONE, me.findViewById(R.id.tv_userName).getVisibility());
		opens(me, R.id.fankui_RL, ConversationActivity.class);
		opens(me, R.id.setting_RL, SettingActivity.class);
	}

	@Test
	public void myForumRowLogsInFirstThenOpensMyForum() throws Exception {
		String phone = Account.newUser();
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		// While logged out, the my-forum row opens login first, and after a successful login the
		// login screen itself starts the forum screen.
		click(me, R.id.setting_mytag);
		LoginActivity login = opened(me, LoginActivity.class).get();
		type(login, R.id.edit_account, phone);
		type(login, R.id.edit_password, "123456");
		click(login, R.id.login_btn);
		toast(R.string.login_success);
		BBSMyselfViewPagerActivity forum = opened(login, BBSMyselfViewPagerActivity.class).get();
		assertEquals("我的论坛", text(forum, R.id.top_title));
		// A new account's default nickname is "用户" plus the last four digits of its eleven-digit
		// phone, for example 13912345678 gives "用户5678".
		assertEquals("用户" + phone.substring(7), app().getLoginUser().getNickname());
	}

	@Test
	public void myAccountLoggedInShowsAvatarAndNickname() {
		User user = Account.logIn(Account.newUser());
		user.setImages(Account.png());
		// The user is stored a second time so that the personal centre finds the picture bytes set
		// on the line before and shows them as a bitmap.
		PreferenceHelper.saveObj("user", app(), user);
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		assertEquals(user.getNickname(), text(me, R.id.tv_userName));
		assertEquals(View.GONE, me.findViewById(R.id.btn_login).getVisibility());
		assertTrue(((ImageView) me.findViewById(R.id.img_head_user)).getDrawable() instanceof BitmapDrawable);
		click(me, R.id.setting_mytag);
		assertEquals("com.liu.activity.BBSMyselfViewPagerActivity",
				shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsShowVersionCacheAndUpdateAndLogOut() throws Exception {
		Account.logIn(Account.newUser());
		// 2048 zero bytes written into the cache directory; the settings screen shows this as
		// "2K", 2048 / 1024.
		Files.write(new File(app().getCacheDir(), "pic").toPath(), new byte[2048]);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("设置", text(setting, R.id.top_title));
		assertEquals("1.0", text(setting, R.id.tv_vesion));
		assertEquals("2K", text(setting, R.id.tv_cache));

		click(setting, R.id.rl_cleanAll);
		toast(R.string.myself_cleaning_success);
		// After cleaning, the same label must read "0K", so the clean empties the cache directory
		// and refreshes the label.
		assertEquals("0K", text(setting, R.id.tv_cache));

		click(setting, R.id.rl_update);
		toast(R.string.UMUpdateCheck);

		opens(setting, R.id.rl_dingyue, DingyueSettingActivity.class);
		opens(setting, R.id.rl_map_downloaded, OfflineMapActivity.class);
		click(setting, R.id.rl_password_setting);
		Intent reg = shadowOf(setting).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
		// getIntExtra falls back to 0, so this fails both when the password row sends no "type"
		// extra and when it sends another value.
		assertEquals(1, reg.getIntExtra("type", 0));

		click(setting, R.id.btn_login_out);
		toast("成功退出登录");
		// Logging out clears the logged-in user, and a settings screen built afterwards hides the
		// logged-in rows and the log-out button.
		assertNull(app().getLoginUser());
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.lin_has_login).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.btn_login_out).getVisibility());
	}

	@Test
	public void settingsShowTheLoggedInRowsAfterLoggingInFromThem() throws Exception {
		String phone = Account.newUser();
		// The controller is kept so the same screen can be paused and resumed once login has
		// finished.
		ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
		assertEquals(View.GONE, setting.get().findViewById(R.id.btn_login_out).getVisibility());
		click(setting.get(), R.id.rl_nickName_setting);
		LoginActivity login = opened(setting.get(), LoginActivity.class).get();
		type(login, R.id.edit_account, phone);
		type(login, R.id.edit_password, "123456");
		click(login, R.id.login_btn);
		toast(R.string.login_success);
		// The checks that follow rely on the settings screen showing the new user after it is
		// resumed, without being rebuilt.
		setting.pause().resume();
		assertEquals("用户" + phone.substring(7), text(setting.get(), R.id.tv_userName));
		assertEquals(View.VISIBLE, setting.get().findViewById(R.id.lin_has_login).getVisibility());
		assertEquals(View.VISIBLE, setting.get().findViewById(R.id.btn_login_out).getVisibility());
	}

	@Test
	public void changeNickname() throws Exception {
		String phone = Account.newUser();
		User user = Account.logIn(phone);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.rl_nickName_setting);
		EditUserActivity edit = opened(setting, EditUserActivity.class).get();
		assertEquals(user.getNickname(), text(edit, R.id.edit_username));
		click(edit, R.id.save_btn);
		// Saving the nickname unchanged is refused with its own message, before the empty-name
		// check further down is reached.
		toast("请修改昵称");
		type(edit, R.id.edit_username, "");
		click(edit, R.id.save_btn);
		toast("昵称不能为空");

		type(edit, R.id.edit_username, "高速老王");
		click(edit, R.id.save_btn);
		toast("修改成功");
		assertTrue(edit.isFinishing());
		assertEquals("高速老王", app().getLoginUser().getNickname());
		// Logging in again reads the nickname back from the server, so this proves the change
		// reached the server and not only the locally stored user.
		assertEquals("高速老王", ApiClient.login(app(), phone, "123456").getNickname());
	}

	@Test
	public void changeAvatarFromTheAlbum() throws Exception {
		String phone = Account.newUser();
		Account.logIn(phone);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(setting, R.id.rl_userImage_setting);
		AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog asks how to choose the avatar; its positive button picks from the album,
		// which starts an ACTION_PICK intent.
		assertEquals("请选择头像上传方式", ((TextView) dlg.findViewById(R.id.txt_msg)).getText());
		dlg.findViewById(R.id.btn_pos).performClick();
		Intent pick = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File picked = new File(app().getFilesDir(), "me.png");
		Files.write(picked.toPath(), Account.png());
		// Hands the picked file back as the album's result; the screen answers by starting a crop
		// intent for it.
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(setting).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// the crop screen writes the cut picture where it was told
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test acts as the crop screen: it writes the picture to the path named in
		// EXTRA_OUTPUT and returns RESULT_OK with no data, so the avatar is taken from that file.
		FileOutputStream os = new FileOutputStream(out.getPath());
		os.write(Account.png());
		os.close();
		shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, null);

		toast(R.string.myself_upload_success);
		assertNotNull(app().getLoginUser().getImages());
		String url = ApiClient.login(app(), phone, "123456").getImgurl();
		// The server must give back the very bytes that were cropped, compared byte for byte.
		assertArrayEquals(Account.png(), ImageUtils.getBytesFromUrl(url));
	}

	@Test
	public void aFailedNicknameSaveSaysSoAndKeepsTheSavedName() throws Exception {
		// A user with id 1 is stored straight from JSON, with no account registered on the server.
		PreferenceHelper.saveObj("user", app(), new Gson().fromJson("{\"id\":\"1\",\"nickname\":\"张三\"}", User.class));
		EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
		type(edit, R.id.edit_username, "高速老王");
		// While the block is open the server answers modifyUser with status 500; closing the block
		// at its end ends that answer.
		try (AutoCloseable c = AppTestSupport.answering("/serc/api/modifyUser", 500, null)) {
			click(edit, R.id.save_btn);
			toast(R.string.login_error_again_connect);
			// the same name again is tried again, not refused as unchanged
			ShadowToast.reset();
			click(edit, R.id.save_btn);
			toast(R.string.login_error_again_connect);
		}
		// After both failed saves the stored user keeps its old nickname.
		assertEquals("张三", app().getLoginUser().getNickname());
	}
}
