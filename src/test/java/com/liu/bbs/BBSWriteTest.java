/*
 * Tests the new-topic screen with Robolectric against the servers. It covers logging in on the way
 * to posting, the title and message counters, tag choice, and picking or shooting a photo. It also
 * covers refusal for a missing tag, a gagged user and a server error. Each test submits through
 * the screen, reads the toast through toast(), and reads stored topics by querying the node on the
 * server directly. write() waits for the tags to load, which tag() needs before it can find a
 * button.
 */
package com.liu.bbs;

import static com.liu.bbs.Forum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.AppTestSupport;
import com.liu.activity.BBSDetailsActivity;
import com.liu.activity.BBSHomeActivity;
import com.liu.activity.BBSWriteActivity;
import com.liu.activity.LoginActivity;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BBSWriteTest {

	/**
	 * The initializer runs for each test instance, so each test writes to its own node. The gagged
	 * test relies on this when it counts zero topics.
	 */
	private final String node = newNode();

	@Before
	public void setUp() {
		AppTestSupport.startServers();
	}

	/**
	 * Returns once the tag grid has an adapter, which means the tags came back from the server.
	 */
	private BBSWriteActivity write() throws Exception {
		BBSWriteActivity w = start(BBSWriteActivity.class, new Intent().putExtra("nodeId", node));
		GridView tags = (GridView) w.findViewById(R.id.gridView1);
		AppTestSupport.waitFor(() -> tags.getAdapter() != null);
		return w;
	}

	/** Taps the tag button that says name. */
	private static void tag(BBSWriteActivity w, String name) {
		GridView tags = (GridView) w.findViewById(R.id.gridView1);
		// Idles first so the grid has laid out its children; items past those are built from the
		// adapter instead.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			Button b = (Button) (tags.getChildCount() > i ? tags.getChildAt(i)
					: tags.getAdapter().getView(i, null, tags)).findViewById(R.id.button1);
			if (name.equals(b.getText().toString())) {
				b.performClick();
				return;
			}
		}
		// Fails the test when no tag button has that text.
		throw new AssertionError("no tag " + name);
	}

	private static void type(BBSWriteActivity w, String title, String message) {
		((TextView) w.findViewById(R.id.write_title)).setText(title);
		((TextView) w.findViewById(R.id.write_message)).setText(message);
		// Idles so any work posted by the edits runs before the counters or submit are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast(BBSWriteActivity w) throws Exception {
		// Reset first, so a toast from an earlier step cannot satisfy the wait.
		ShadowToast.reset();
		w.findViewById(R.id.submit).performClick();
		AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aNewPostAfterLoginHeadsTheForum() throws Exception {
		// With no stored user, tapping post leads to the login screen first.
		PreferenceHelper.removeShared("user", app());
		BBSHomeActivity home = forum(node);
		home.findViewById(R.id.lin_post_bbs).performClick();
		LoginActivity login = opened(home, LoginActivity.class);
		((TextView) login.findViewById(R.id.edit_account)).setText("13800000001");
		((TextView) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		AppTestSupport.waitFor(() -> login.isFinishing());
		// After login, the write screen is started from the login screen, not from the forum.
		BBSWriteActivity w = opened(login, BBSWriteActivity.class);
		GridView tags = (GridView) w.findViewById(R.id.gridView1);
		// Waits for all four tags before choosing one.
		AppTestSupport.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 4);

		tag(w, "路况");
		type(w, "前方施工", "武汉东至鄂州段右侧车道封闭");
		// Counters show length over limit: the 4-character title gives 4/80 and the 13-character
		// message gives 13/140.
		assertEquals("4/80", ((TextView) w.findViewById(R.id.textView2)).getText().toString());
		assertEquals("13/140", ((TextView) w.findViewById(R.id.tvxs)).getText().toString());
		pickPhoto(w, w.findViewById(R.id.lin_post_img));
		assertEquals(1, ((ViewGroup) w.findViewById(R.id.lin_img_pics)).getChildCount());
		assertEquals("发帖成功", toast(w));
		// A successful post closes the screen.
		assertTrue(w.isFinishing());

		ListView list = list(forum(node));
		waitRows(list, 1);
		assertEquals("前方施工", text(row(list, 0), R.id.tv_bbs_comment_title));
		assertEquals("张三", text(row(list, 0), R.id.tv_bbs_home_nick));
		// A server read confirms the post kept its picture.
		JSONObject saved = JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/topic/"
				+ node + "/1/1/1/10")).getJSONArray("result").getJSONObject(0);
		assertEquals("前方施工", saved.getString("title"));
		assertEquals(1, saved.getJSONArray("imglist").size());
	}

	@Test
	public void aPostWithoutATagIsRefused() throws Exception {
		logIn(1);
		BBSWriteActivity w = write();
		type(w, "求助", "车没油了");
		assertEquals("请选择发帖类型", toast(w));
		// Without a tag the screen stays open.
		assertFalse(w.isFinishing());
	}

	@Test
	public void aGaggedUserCanNeitherPostNorReply() throws Exception {
		// User 2 is gagged.
		logIn(2);
		BBSWriteActivity w = write();
		tag(w, "闲聊");
		type(w, "禁言测试", "这条发不出去");
		assertEquals("您是禁言用户", toast(w));
		// Unlike a missing tag, the gag refusal closes the screen.
		assertTrue(w.isFinishing());
		String topics = NetWorkUtil.restDoGet("http://api.example:8080/serc/api/topic/" + node + "/1/0/1/10");
		// Nothing reached the node.
		assertEquals(0, JSON.parseObject(topics).getJSONArray("result").size());

		// Seeded as user 1 through topic(), so user 2, still logged in, has a topic to reply to.
		topic(node, "能回复吗", "4");
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		waitRows(list, 1);
		row(list, 0).findViewById(R.id.bbs_info_item).performClick();
		BBSDetailsActivity d = opened(home, BBSDetailsActivity.class);
		((TextView) d.findViewById(R.id.et_post_text)).setText("禁言用户的回复");
		d.findViewById(R.id.ib_post_btn).performClick();
		// The details screen also closes on the refused reply, with the same toast.
		AppTestSupport.waitFor(() -> d.isFinishing());
		assertEquals("您是禁言用户", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedSubmitSaysSoAndKeepsThePost() throws Exception {
		logIn(1);
		BBSWriteActivity w = write();
		type(w, "服务器出错", "这条发送失败");
		tag(w, "求助");
		// the backend answers new posts with a server error
		try (AutoCloseable c = AppTestSupport.answering("/serc/api/post", 500, null)) {
			// The stub holds only inside this try block and is lifted once the toast is read.
			assertEquals("发帖失败", toast(w));
		}
		// After the failure the progress dialog is dismissed and the screen stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(w.isFinishing());
	}

	@Test
	public void aCameraPhotoIsUploadedWithThePost() throws Exception {
		logIn(1);
		BBSWriteActivity w = write();
		w.findViewById(R.id.lin_post_photo).performClick();
		// The camera intent carries the output path in EXTRA_OUTPUT.
		Intent camera = shadowOf(w).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Makes the folders and copies a PNG to that path, so a file is there when the result
		// arrives, as a camera would leave it.
		photo.getParentFile().mkdirs();
		Files.copy(Paths.get(png()), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The result intent is empty, so the photo exists only at the output path.
		shadowOf(w).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(View.VISIBLE, w.findViewById(R.id.lin_img_pics).getVisibility());
		tag(w, "路况");
		type(w, "拍到的事故", "现场照片");
		assertEquals("发帖成功", toast(w));
		JSONObject saved = JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/topic/"
				+ node + "/1/0/1/10")).getJSONArray("result").getJSONObject(0);
		assertEquals("拍到的事故", saved.getString("title"));
		assertEquals(1, saved.getJSONArray("imglist").size());
	}
}
