package com.liu.bbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.liu.AppTestSupport;
import com.liu.JavaBean.BBSWriteBean;
import com.liu.activity.BBSHomeActivity;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.PreferenceHelper;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.brilaria.mobile.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Walks the forum screens as a user does. */
class Forum {

	/**
	 * Static helpers that drive the forum screens and post straight to the server.
	 */
	static DemoApplication app() {
		return (DemoApplication) RuntimeEnvironment.getApplication();
	}

	/** Logs in user 1 (张三) or user 2 (李四, gagged) and stores the user, as the login screen does. */
	static void logIn(int user) {
		// The user number is appended to the phone prefix, so user 1 logs in as 13800000001.
		PreferenceHelper.saveObj("user", app(), ApiClient.login(app(), "1380000000" + user, "123456"));
	}

	/** A forum node no other test writes to. */
	static String newNode() {
		// A leading "9" plus the last eight digits of nanoTime. For example, 123456789012 gives
		// "956789012".
		return "9" + System.nanoTime() % 100000000;
	}

	/** Posts a topic to node straight at the server as user 1, with the pictures; returns its title. */
	static String topic(String node, String title, String tag, String... pics) {
		BBSWriteBean bean = new BBSWriteBean();
		bean.setPid("");
		bean.setNodeid(node);
		bean.setPosterid("1");
		bean.setPoster("张三");
		bean.setTitle(title);
		// The message is derived from the title, so 服务区停车难 carries the message 服务区停车难的内容.
		bean.setMessage(title + "的内容");
		bean.setTagids(tag);
		String reply = ApiClient.bbsWritePost(app(), "http://api.forum.example:8080/serc/api/post",
				java.util.Arrays.asList(pics), bean);
		// A status other than "0" stops the test here, before any screen is opened.
		assertEquals("0", JSON.parseObject(reply).getString("status"));
		return title;
	}

	/** Replies to the post or reply pid straight at the server. */
	static void reply(String pid, String posterid, String poster, String message) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("pid", pid);
		p.put("posterid", posterid);
		p.put("poster", poster);
		p.put("message", message);
		// The reply is sent without pictures.
		assertEquals("0", JSON.parseObject(ApiClient.submitComment(app(), new ArrayList<String>(), p))
				.getString("status"));
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start and resume, so the screen has begun its first load.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Checks that the last tap opened cls, and starts that screen with the intent it was given. */
	static <T extends Activity> T opened(Activity from, Class<T> cls) {
		// Each call takes one started intent off the queue, so two taps need two calls.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** The list's own adapter, without the XListView header and footer. */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// XListView wraps its adapter with header and footer rows. The wrapped adapter counts data
		// rows only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(ListView list) {
		// Counts 0 until the first load has set an adapter.
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	static View row(ListView list, int i) {
		// Builds the row from the adapter rather than the visible children, so rows outside the
		// screen can be read too.
		return rows(list).getView(i, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Waits for the list to show n rows. */
	static void waitRows(ListView list, int n) throws Exception {
		AppTestSupport.waitFor(() -> count(list) == n);
	}

	/** Taps the list's load-more footer. */
	static void loadMore(ListView list) {
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the last position of the wrapping adapter.
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	/** Pulls the view down from its top and lets go. */
	static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		// Going down at y 10 and moving to 400 makes a pull of 390 pixels. All events share one
		// timestamp.
		int[] ys = { 10, 100, 250, 400 };
		for (int i = 0; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** Waits for the checkbox dialog to offer name, and taps it. */
	static void choose(String name) throws Exception {
		AppTestSupport.waitFor(() -> {
			Dialog dlg = ShadowDialog.getLatestDialog();
			ListView lv = dlg == null ? null : (ListView) dlg.getWindow().findViewById(R.id.lv_listview);
			for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
				View row = lv.getAdapter().getView(i, null, lv);
				// Only a showing dialog counts, because the latest dialog may be one already
				// dismissed.
				if (dlg.isShowing() && name.equals(text(row, R.id.item_nodeType))) {
					row.findViewById(R.id.checkBox_layout).performClick();
					return true;
				}
			}
			return false;
		});
		// Delivers whatever the tap posted before the caller reads the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The forum of node, as its service area opens it. */
	static BBSHomeActivity forum(String node) {
		return start(BBSHomeActivity.class, new Intent().putExtra("nodeId", node));
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_listview);
	}

	/** A picture file: one 1x1 PNG. */
	static String png() throws Exception {
		// The nanoTime in the name gives each call a new file.
		File pic = new File(app().getCacheDir(), "pic" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(pic);
		out.write(Base64.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		out.close();
		return pic.getPath();
	}

	/** Taps a photo button: the picker opens, and the user picks one picture. */
	static void pickPhoto(Activity a, View button) throws Exception {
		button.performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(png()));
		// The picked pictures come back as PhotoModel entries under the "photos" extra.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
	}
}
