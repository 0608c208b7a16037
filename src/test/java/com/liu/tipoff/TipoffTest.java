/*
 * Robolectric tests drive the tip-off feed and the posting screen from the home screen against the
 * test servers. Each test starts the servers, optionally logs user 1 in and sets a location fix,
 * then opens the screens from the intents that earlier screens started. tab() reads a pager tab's
 * list once its first answer is in, and rows, row and footer read that list around its header and
 * footer. The posting tests check the result through the toast and, where it matters, by reading
 * the saved record back from the server.
 */
package com.liu.tipoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.liu.AppTestSupport;
import com.liu.JavaBean.User;
import com.liu.activity.DishActivity;
import com.liu.activity.DishCommunity;
import com.liu.activity.HomeActivity;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;
import com.liu.customviews.XListView;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceHelper;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;
import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drivers' tip-offs: the feed's three tabs and posting one, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TipoffTest {

	/**
	 * Casts the Robolectric application, which these tests assume is a DemoApplication.
	 */
	private static DemoApplication app() {
		return (DemoApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * The address string is stored with the fix, and a post made from this fix later has it saved
	 * as its locationName.
	 */
	private static void locate(double lat, double lng, String addr) {
		BDLocation fix = new BDLocation();
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAddrStr(addr);
		RunningValues.getInstance().setcLocation(fix);
	}

	/** Logs user 1 (张三) in, as the login screen does. */
	private static void logIn() {
		// The login is a real call to the test server, and its result is saved under the "user"
		// key that the screens read.
		PreferenceHelper.saveObj("user", app(), ApiClient.login(app(), "13800000001", "123456"));
	}

	/** Taps home's tip-off entry and starts the feed it opens. */
	private static DishCommunity openFeed() {
		// A fresh home screen is built on each call, and started skips any screens it opened
		// before the feed.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout_item4).performClick();
		return Robolectric.buildActivity(DishCommunity.class, started(home, DishCommunity.class)).setup().get();
	}

	/** Taps the feed's 爆料 button (it has no id: found by its word) and starts the screen it opens. */
	private static DishActivity openPost() {
		DishCommunity feed = openFeed();
		// The search runs over the whole decor view, so the first view whose full text is the word
		// gets the tap.
		findByText(feed.getWindow().getDecorView(), "爆料").performClick();
		return Robolectric.buildActivity(DishActivity.class, started(feed, DishActivity.class)).setup().get();
	}

	/** The last screen from opened of class cls (earlier ones, e.g. home's guide, are skipped). */
	private static Intent started(Activity from, Class<?> cls) {
		Intent i;
		// The loop drains started intents in order until one names cls; if none does,
		// getNextStartedActivity returns null and the loop throws.
		do {
			i = shadowOf(from).getNextStartedActivity();
		} while (!i.getComponent().getClassName().equals(cls.getName()));
		return i;
	}

	/** The list of the feed's tab (0 all, 1 hot, 2 mine) once its first answer is in. */
	private static XListView tab(DishCommunity feed, int tab) throws Exception {
		// Matches the tag the support library's FragmentPagerAdapter gives the page at that
		// position in the pager, so each tab's fragment can be found without a reference to it.
		final String tag = "android:switcher:" + R.id.vPager + ":" + tab;
		AppTestSupport.waitFor(() -> feed.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& feed.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		View page = feed.getSupportFragmentManager().findFragmentByTag(tag).getView();
		XListView list = (XListView) page.findViewById(R.id.xlist);
		View cover = page.findViewById(R.id.loading_layout);
		// Either data rows or the shown empty view ends the wait, so a tab with no answer data,
		// such as mine when logged out, still returns.
		AppTestSupport.waitFor(() -> rows(list) > 0 || cover.findViewById(R.id.view_nothing).isShown());
		return list;
	}

	private static int rows(XListView list) {
		// The wrapped adapter holds only the data rows, without the header and footer.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String row(XListView list, int i, int id) {
		// i + 1 skips the header, so i 0 is the first data row.
		return ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(id)).getText().toString();
	}

	private static TextView footer(XListView list) {
		// The footer is the last position of the header-and-footer adapter.
		return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.footer_hint_text);
	}

	@Test
	public void feedFromHomeShowsNearbyNewestFirstPagedWithHotAndMine() throws Exception {
		// Servers, login and location are all set before the feed opens, because its first request
		// uses them.
		AppTestSupport.startServers();
		logIn();
		locate(30.5, 114.4, "湖北省武汉市洪山区");
		DishCommunity feed = openFeed();

		// 全部: the 10 newest near Wuhan; the Beijing one is too far
		XListView all = tab(feed, 0);
		assertEquals(10, rows(all));
		assertEquals("黄石大桥检修，夜间封闭。", row(all, 0, R.id.tvContent));
		assertEquals("李四", row(all, 0, R.id.tvUserName));
		assertTrue(row(all, 0, R.id.tvTime).startsWith("发表于:"));
		assertEquals("武汉东出口排队约两公里。", row(all, 9, R.id.tvContent));
		// The footer tap asks for page 2, which adds two rows, making 12.
		footer(all).performClick();
		AppTestSupport.waitFor(() -> rows(all) == 12);
		assertEquals("汉江大桥往汉口方向车多，缓行。", row(all, 11, R.id.tvContent));
		// A second tap finds no more, so the count stays at 12 and only the footer text changes.
		footer(all).performClick();
		AppTestSupport.waitFor(() -> "没有更多了".equals(footer(all).getText().toString()));
		assertEquals(12, rows(all));

		// pulling the list down reloads the first page
		long t = android.os.SystemClock.uptimeMillis();
		// Each pair is a MotionEvent action and a y value: down at 0, moves to 30 and 400, and up
		// at 400, a drag down that triggers the refresh.
		for (int[] e : new int[][] { { 0, 0 }, { 2, 30 }, { 2, 400 }, { 1, 400 } }) {
			all.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		// The refresh replaces the twelve rows with the first page of ten.
		AppTestSupport.waitFor(() -> rows(all) == 10);

		// 热点: most viewed first
		feed.findViewById(R.id.texthot).performClick();
		// The tab tap moves the pager to item 1 before its list is read.
		assertEquals(1, ((android.support.v4.view.ViewPager) feed.findViewById(R.id.vPager)).getCurrentItem());
		XListView hot = tab(feed, 1);
		assertEquals("汉江大桥往汉口方向车多，缓行。", row(hot, 0, R.id.tvContent));
		assertEquals("鄂州段有事故，注意避让。", row(hot, 1, R.id.tvContent));

		// 我的: only 张三's
		feed.findViewById(R.id.textmy).performClick();
		XListView mine = tab(feed, 2);
		// At least six of the feed's tip-offs are by user 1, and the loop checks that every row in
		// the mine tab is theirs.
		assertTrue(rows(mine) >= 6);
		for (int i = 0; i < rows(mine); i++) {
			assertEquals("张三", row(mine, i, R.id.tvUserName));
		}
	}

	@Test
	public void loggedInUserPostsTipoffWithPhotoAndPlaceThenSeesItInFeed() throws Exception {
		AppTestSupport.startServers();
		logIn();
		locate(28.2, 112.95, "湖南省长沙市岳麓区");
		DishActivity dish = openPost();
		assertEquals("车友爆料", ((TextView) dish.findViewById(R.id.top_title)).getText().toString());

		GridView grid = (GridView) dish.findViewById(R.id.gridView);
		AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 5);
		assertEquals("事故", ((TextView) grid.getChildAt(1).findViewById(R.id.tv)).getText().toString());
		// Position 1 is the 事故 type; the dicId stored for it is checked after posting.
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		// a picture from the picker
		pick(dish, "crash.png");
		LinearLayout thumbs = (LinearLayout) dish.findViewById(R.id.li_img);
		assertEquals(View.VISIBLE, thumbs.getVisibility());
		assertEquals(1, thumbs.getChildCount());

		// The nanoTime suffix makes the text unique, so the check below finds this post and not
		// one left from an earlier run.
		String text = "岳麓段两车剐蹭，占用应急车道 " + System.nanoTime();
		((TextView) dish.findViewById(R.id.tvMessage)).setText(text);
		dish.findViewById(R.id.top_home_btn).performClick();
		AppTestSupport.waitFor(() -> "发表爆料信息成功".equals(ShadowToast.getTextOfLatestToast()));

		// the new one leads the feed here, with its place and picture
		XListView all = tab(openFeed(), 0);
		assertEquals(text, row(all, 0, R.id.tvContent));
		assertEquals("张三", row(all, 0, R.id.tvUserName));
		// Reads the server's first record for the same coordinates as the fix set above, to check
		// the fields the feed row does not show.
		JSONObject saved = JSON.parseObject(NetWorkUtil.restDoGet(
				"http://api.roadinfo.example:8080/serc/api/expose/28.2/112.95/1/10/0")).getJSONArray("result")
				.getJSONObject(0);
		assertEquals("湖南省长沙市岳麓区", saved.getString("locationName"));
		assertEquals(112.95, saved.getDoubleValue("lng"), 1e-9);
		assertEquals("2", saved.getString("dicId"));
		assertEquals(1, saved.getJSONArray("imglist").size());
	}

	/** Taps 添加图片 and picks the one picture name (a 1x1 PNG) in the picker. */
	private static void pick(DishActivity dish, String name) throws Exception {
		// Each call writes its own file in the cache directory, so two picks with different names
		// are two pictures.
		File pic = new File(app().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(pic);
		out.write(Base64.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
		out.close();
		dish.findViewById(R.id.tvimg).performClick();
		Intent pick = started(dish, PhotoSelectorActivity.class);
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(pic.getPath()));
		// Delivers an OK result carrying the photo list under "photos", as the picker would when
		// it closes.
		shadowOf(dish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
	}

	@Test
	public void photosPickedAgainReplaceTheFirstPickInThePost() throws Exception {
		AppTestSupport.startServers();
		logIn();
		locate(28.2, 112.95, "湖南省长沙市岳麓区");
		DishActivity dish = openPost();
		GridView grid = (GridView) dish.findViewById(R.id.gridView);
		AppTestSupport.waitFor(() -> grid.getChildCount() == 5);
		// Position 0 picks the first tip-off type, so the post has a type before it is sent.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		pick(dish, "first.png");
		pick(dish, "second.png");
		// The second pick replaces the first, so only one thumbnail remains.
		assertEquals(1, ((LinearLayout) dish.findViewById(R.id.li_img)).getChildCount());
		String text = "岳麓段车多缓行 " + System.nanoTime();
		((TextView) dish.findViewById(R.id.tvMessage)).setText(text);
		dish.findViewById(R.id.top_home_btn).performClick();
		AppTestSupport.waitFor(() -> "发表爆料信息成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject saved = JSON.parseObject(NetWorkUtil.restDoGet(
				"http://api.roadinfo.example:8080/serc/api/expose/28.2/112.95/1/10/0")).getJSONArray("result")
				.getJSONObject(0);
		assertEquals(text, saved.getString("content"));
		// The saved record also keeps just one picture.
		assertEquals(1, saved.getJSONArray("imglist").size());
	}

	@Test
	public void loggedOutFeedShowsAllAndAnEmptyMine() throws Exception {
		AppTestSupport.startServers();
		locate(30.5, 114.4, "湖北省武汉市洪山区");
		DishCommunity feed = openFeed();
		assertEquals(10, rows(tab(feed, 0)));
		feed.findViewById(R.id.textmy).performClick();
		XListView mine = tab(feed, 2);
		// Logged out, the mine tab comes back empty, and tab() returns on its shown empty view.
		assertEquals(0, rows(mine));
	}

	@Test
	public void postWithoutLoginAsksToLogIn() throws Exception {
		AppTestSupport.startServers();
		locate(30.5, 114.4, "湖北省武汉市洪山区");
		DishActivity dish = openPost();
		GridView grid = (GridView) dish.findViewById(R.id.gridView);
		AppTestSupport.waitFor(() -> grid.getChildCount() == 5);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		((TextView) dish.findViewById(R.id.tvMessage)).setText("武汉东出口畅通");
		dish.findViewById(R.id.top_home_btn).performClick();
		// The login check is made at the tap, before any request, so the toast can be read without
		// waiting.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A depth-first search that returns the first TextView whose whole text equals text, or null
	 * if none does.
	 */
	private static View findByText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = findByText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the feed from home, keeping its controller to take the screen through its lifecycle. */
	private static ActivityController<DishCommunity> feedController() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout_item4).performClick();
		// setup() is returned without get(), so the caller can pause, resume or recreate the
		// screen.
		return Robolectric.buildActivity(DishCommunity.class, started(home, DishCommunity.class)).setup();
	}

	@Test
	public void returningToTheFeedReloadsItsFirstPage() throws Exception {
		AppTestSupport.startServers();
		locate(30.5, 114.4, "湖北省武汉市洪山区");
		ActivityController<DishCommunity> c = feedController();
		XListView all = tab(c.get(), 0);
		assertEquals(10, rows(all));
		// A pause and resume of the feed should start a reload of its first page.
		c.pause().resume().postResume();
		// The adapter shown now is kept, so the wait can see the list replaced even when the new
		// page also has ten rows.
		Object shown = ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
		AppTestSupport.waitFor(() -> rows(all) != 10
				|| ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter() != shown);
		assertEquals(10, rows(all));
	}

	@Test
	public void recreatedFeedKeepsEachTabsList() throws Exception {
		AppTestSupport.startServers();
		locate(30.5, 114.4, "湖北省武汉市洪山区");
		ActivityController<DishCommunity> c = feedController();
		tab(c.get(), 1);
		// The hot tab must exist before the recreate, and afterwards its list still shows the most
		// viewed tip-off first.
		c.recreate();
		assertEquals("汉江大桥往汉口方向车多，缓行。", row(tab(c.get(), 1), 0, R.id.tvContent));
	}

	/** As user 1, types a tip-off of the first type and sends it; waits for the toast given. */
	private static void post(String message, String toast) throws Exception {
		// The user is saved directly from JSON with no server login, so this works even when the
		// save endpoint is made to fail.
		PreferenceHelper.saveObj("user", app(), new Gson().fromJson("{\"id\":\"1\",\"nickname\":\"张三\"}", User.class));
		// DishActivity is started on its own, without going through the feed.
		DishActivity dish = Robolectric.buildActivity(DishActivity.class).setup().get();
		GridView grid = (GridView) dish.findViewById(R.id.gridView);
		AppTestSupport.waitFor(() -> grid.getChildCount() == 5);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		((TextView) dish.findViewById(R.id.tvMessage)).setText(message);
		dish.findViewById(R.id.top_home_btn).performClick();
		AppTestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// Once the toast has shown, the progress dialog must be closed, whether the post succeeded
		// or failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedPostSaysSoAndClosesTheDialog() throws Exception {
		AppTestSupport.startServers();
		locate(28.2, 112.95, "湖南省长沙市岳麓区");
		// While the block is open, the save endpoint answers with status 500, so the post fails.
		try (AutoCloseable c = AppTestSupport.answering("/serc/api/saveExpose", 500, null)) {
			post("岳麓段车多缓行", "发表爆料信息失败");
		}
	}

	@Test
	public void aPostBeforeAnyLocationFixIsSent() throws Exception {
		AppTestSupport.startServers();
		// With no fix at all, the post is still sent and succeeds.
		RunningValues.getInstance().setcLocation(null);
		post("还没定位就发的爆料", "发表爆料信息成功");
	}
}
