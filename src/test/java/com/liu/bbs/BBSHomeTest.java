/*
 * Tests the forum list screen with Robolectric against the servers: paging, pull to refresh,
 * sorting by replies, tag filtering and its remembered choice, and opening details. It also covers
 * reaching a forum from a service area, the offline retry and worker shutdown. Topics and replies
 * are seeded straight at the server on a fresh node through the Forum helpers. Rows are then read
 * through the list's own adapter.
 */
package com.liu.bbs;

import static com.liu.bbs.Forum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.liu.AppTestSupport;
import com.liu.JavaBean.BBSEntity;
import com.liu.activity.BBSDetailsActivity;
import com.liu.activity.BBSHomeActivity;
import com.liu.activity.PointActivity;
import com.liu.activity.PointInfoActivity;
import com.liu.constance.RunningValues;
import com.liu.utils.PreferenceHelper;


import java.util.HashSet;
import java.util.Set;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BBSHomeTest {

	@Before
	public void setUp() {
		AppTestSupport.startServers();
	}

	/**
	 * Title of the list's top row.
	 */
	private static String first(ListView list) {
		return text(row(list, 0), R.id.tv_bbs_comment_title);
	}

	@Test
	public void topicsPageRefreshAndSortAndFilterByTagRemembered() throws Exception {
		String node = newNode();
		// Eleven topics, so the ten-row first page leaves one for load-more. Only 话题3 gets tag 3,
		// the tag filtered on below.
		for (int i = 0; i < 11; i++) {
			topic(node, "话题" + i, i == 3 ? "3" : "2");
		}
		BBSHomeActivity home = forum(node);
		assertEquals("论坛", text(home.getWindow().getDecorView(), R.id.top_title));
		ListView list = list(home);
		waitRows(list, 10);
		// The loading layout is gone once the first page shows.
		assertEquals(View.GONE, home.findViewById(R.id.loading_layout).getVisibility());
		// Newest first: 话题10 leads, and 话题0 comes on page two at row 10.
		assertEquals("话题10", first(list));
		assertEquals("张三", text(row(list, 0), R.id.tv_bbs_home_nick));
		assertEquals("0", text(row(list, 0), R.id.tv_bbs_count_comment));
		loadMore(list);
		waitRows(list, 11);
		assertEquals("话题0", text(row(list, 10), R.id.tv_bbs_comment_title));

		// a new topic shows after a pull
		topic(node, "新话题", "2");
		pull(list);
		// A pull reloads page one, so another load-more is needed to see all 12 rows.
		AppTestSupport.waitFor(() -> "新话题".equals(first(list)));
		loadMore(list);
		waitRows(list, 12);

		// 话题0 gets two replies, then 话题1 one: most replies, then newest reply
		BBSEntity t0 = (BBSEntity) rows(list).getItem(11), t1 = (BBSEntity) rows(list).getItem(10);
		reply(t0.getPid(), "1", "张三", "顶");
		reply(t0.getPid(), "1", "张三", "顶");
		reply(t1.getPid(), "1", "张三", "顶");
		home.findViewById(R.id.lin_theme_type).performClick();
		// Most replies puts 话题0, with 2, ahead of 话题1, with 1.
		choose("最多回帖");
		AppTestSupport.waitFor(() -> "话题0".equals(first(list)));
		assertEquals("2", text(row(list, 0), R.id.tv_bbs_count_comment));
		home.findViewById(R.id.lin_theme_type).performClick();
		choose("最新回帖");
		// Newest reply puts 话题1 first, as it got the last reply.
		AppTestSupport.waitFor(() -> "话题1".equals(first(list)));

		// the tags come from the server
		home.findViewById(R.id.lin_topic_type).performClick();
		choose("求助");
		// 求助 is the tag of 话题3, so the list drops to that one row.
		AppTestSupport.waitFor(() -> count(list) == 1 && "话题3".equals(first(list)));

		// both choices are remembered
		assertEquals("2", PreferenceHelper.getSharedPrefValue("key_bbs", app(), ""));
		ListView again = list(forum(node));
		waitRows(again, 1);
		assertEquals("话题3", first(again));

		// a row opens its details
		row(again, 0).findViewById(R.id.bbs_info_item).performClick();
		BBSDetailsActivity details = opened(home, BBSDetailsActivity.class);
		assertEquals("话题3", text(details.getWindow().getDecorView(), R.id.tiezi_titile));
	}

	@Test
	public void aServiceAreaOpensItsForum() throws Exception {
		BDLocation here = new BDLocation();
		here.setLatitude(30.55);
		here.setLongitude(114.55);
		RunningValues.getInstance().setcLocation(here);
		PointActivity points = start(PointActivity.class, null);
		ListView areas = (ListView) points.findViewById(R.id.list);
		AppTestSupport.waitFor(() -> count(areas) > 0);
		areas.performItemClick(null, 1, 0);
		PointInfoActivity info = opened(points, PointInfoActivity.class);
		// btn_bbs is tapped only once the info screen's loading view has gone.
		AppTestSupport.waitFor(() -> info.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		info.findViewById(R.id.btn_bbs).performClick();
		ListView list = list(opened(info, BBSHomeActivity.class));
		AppTestSupport.waitFor(() -> count(list) > 0);
		String titles = "";
		for (int i = 0; i < count(list); i++) {
			// Titles are joined with a semicolon, so contains matches a whole title, and the
			// joined string serves as the failure message.
			titles += text(row(list, i), R.id.tv_bbs_comment_title) + ";";
		}
		assertTrue(titles, titles.contains("武汉东服务区的热干面;"));
	}

	@Test
	public void aPullWhileMoreIsLoadingShowsEachTopicOnce() throws Exception {
		String node = newNode();
		for (int i = 0; i < 11; i++) {
			topic(node, "话题" + i, "2");
		}
		ListView list = list(forum(node));
		waitRows(list, 10);
		// Load-more and pull fire back to back; the check is that each topic shows once, with the
		// newest on top.
		loadMore(list);
		pull(list);
		// both pages come back before the screen shows either
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < count(list); i++) {
			assertTrue(titles.add(text(row(list, i), R.id.tv_bbs_comment_title)));
		}
		assertEquals("话题10", first(list));
	}

	@Test
	public void aForumWithoutNetworkOffersARetry() throws Exception {
		String node = newNode();
		// Seeded before the network is cut, so only the screen's own load fails.
		topic(node, "离线时发的", "2");
		// The returned info is put back before the retry tap.
		NetworkInfo net = AppTestSupport.network(null);
		BBSHomeActivity home = forum(node);
		View retry = home.findViewById(R.id.loading_layout);
		AppTestSupport.waitFor(() -> retry.findViewById(R.id.view_nothing).getVisibility() == View.VISIBLE);
		AppTestSupport.network(net);
		// Tapping the loading layout reloads the list.
		retry.performClick();
		waitRows(list(home), 1);
		assertEquals("离线时发的", first(list(home)));
	}

	@Test
	public void closingTheForumEndsItsWorkerThreads() throws Exception {
		String node = newNode();
		topic(node, "关掉论坛", "2");
		ActivityController<BBSHomeActivity> c = Robolectric.buildActivity(BBSHomeActivity.class,
				new Intent().putExtra("nodeId", node)).setup();
		waitRows(list(c.get()), 1);
		c.pause().stop().destroy();
		// destroy must have shut down the executor that pool returns.
		assertTrue(AppTestSupport.pool(c.get()).isShutdown());
	}
}
