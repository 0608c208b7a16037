/*
 * Exercises the "my forum" screen reached from the personal page, and the reply box over a forum
 * node, under Robolectric against servers started for each test. setUp logs in as user 1, posts
 * two topics into a fresh node, and has user 2 and then user 1 reply to the one listed second.
 * Tests then read the results either through the three ViewPager tabs or straight from the REST
 * backend. Offline cases switch the network with AppTestSupport.network and pass its return value
 * back to bring it online again.
 */
package com.liu.bbs;

import static com.liu.bbs.Forum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.liu.AppTestSupport;
import com.liu.JavaBean.BBSEntity;
import com.liu.activity.BBSHomeActivity;
import com.liu.activity.BBSMyselfViewPagerActivity;
import com.liu.activity.MySelfActivity;
import com.liu.adapter.ChargeFragmentAdapter;
import com.liu.utils.NetWorkUtil;


import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyForumTest {

	/**
	 * JUnit builds a new instance for each test method, so every test gets its own node, and rows
	 * from other tests never share it.
	 */
	private final String node = newNode();
	/**
	 * Both titles end with the node, so a matching title proves that a row came from this test's
	 * data.
	 */
	private final String mine = "我的主题" + node, theirs = "别人的主题" + node;
	private final String said = "我的回复" + node;
	/**
	 * Row 1 of the node's list after setUp. It is the topic that both replies go to, and the
	 * photo-reply test reads its tid to fetch those replies.
	 */
	private BBSEntity their;

	/** User 1 writes a topic, and replies to a topic of user 2 that user 2 has answered. */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServers();
		logIn(1);
		topic(node, theirs, "4");
		topic(node, mine, "4");
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		// Without this wait, getItem(1) could run before the second row exists.
		waitRows(list, 2);
		their = (BBSEntity) rows(list).getItem(1);
		// User 2 answers first and user 1 second. The replied-topics tab therefore shows a count
		// of "2", and the reply with the photo later becomes the third entry.
		reply(their.getPid(), "2", "李四", "楼主说得对");
		reply(their.getPid(), "1", "张三", said);
	}

	/**
	 * Reaches the list inside fragment i of the pager's adapter and blocks until it holds a row. A
	 * tab that stays empty makes waitFor give up instead of returning.
	 */
	private static ListView tab(BBSMyselfViewPagerActivity a, int i) throws Exception {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_charge);
		ListView list = (ListView) ((ChargeFragmentAdapter) pager.getAdapter()).getItem(i).getView()
				.findViewById(R.id.lv_listview);
		AppTestSupport.waitFor(() -> count(list) > 0);
		return list;
	}

	/**
	 * Opens the personal page, taps its my-forum entry, and returns the screen that the tap opens.
	 */
	private static BBSMyselfViewPagerActivity myForum() {
		MySelfActivity me = Robolectric.buildActivity(MySelfActivity.class).setup().get();
		me.findViewById(R.id.setting_mytag).performClick();
		return opened(me, BBSMyselfViewPagerActivity.class);
	}

	@Test
	public void myForumTabsListMyTopicsRepliesAndComments() throws Exception {
		BBSMyselfViewPagerActivity a = myForum();
		assertEquals("我的论坛", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_charge);
		RadioGroup tabs = (RadioGroup) a.findViewById(R.id.radioGroup_all);
		// Tab 0 lists topics the user wrote. Tab 1 lists topics the user replied to, with their
		// reply counts. Tab 2 lists the user's own reply texts.
		assertEquals(mine, text(row(tab(a, 0), 0), R.id.tv_bbs_comment_title));

		((RadioButton) tabs.getChildAt(1)).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(theirs, text(row(tab(a, 1), 0), R.id.tv_bbs_comment_title));
		assertEquals("2", text(row(tab(a, 1), 0), R.id.tv_bbs_count_comment));

		((RadioButton) tabs.getChildAt(2)).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(said, text(row(tab(a, 2), 0), R.id.tv_user_comment));

		// Moving the pager must also check the matching radio button, so tabs and pages stay in
		// step in both directions.
		pager.setCurrentItem(0);
		assertEquals(R.id.radio_theme, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void theReplyBoxAnswersMyCommentWithAPhoto() throws Exception {
		BBSMyselfViewPagerActivity a = myForum();
		((RadioButton) ((RadioGroup) a.findViewById(R.id.radioGroup_all)).getChildAt(2)).performClick();
		ListView list = tab(a, 2);
		row(list, 0).findViewById(R.id.rel_bbs_comment_item).performClick();
		// The reply box appears asynchronously, so the test waits for its send button before using
		// it.
		AppTestSupport.waitFor(() -> a.findViewById(R.id.ib_post_btn) != null);
		pickPhoto(a, a.findViewById(R.id.ib_post_img));
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.lin_img_pics)).getChildCount());
		((TextView) a.findViewById(R.id.et_post_text)).setText("补充一下");
		a.findViewById(R.id.ib_post_btn).performClick();
		AppTestSupport.waitFor(() -> a.getString(R.string.bbs_success).equals(ShadowToast.getTextOfLatestToast()));

		// Fetches the topic's replies from the backend. Entry 2 is the third reply, after the two
		// from setUp, and its parent must be user 1's reply.
		JSONObject reply = JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/postReply/"
				+ their.getTid() + "/1/10")).getJSONArray("replylist").getJSONObject(2);
		assertEquals("补充一下", reply.getString("content"));
		assertEquals(said, reply.getJSONObject("parent").getString("content"));
		assertEquals(1, reply.getJSONArray("imglist").size());
	}

	@Test
	public void theReplyBoxOverTheForumAnswersAPost() throws Exception {
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		waitRows(list, 2);
		row(list, 0).findViewById(R.id.lin_bbs_comment).performClick();
		AppTestSupport.waitFor(() -> home.findViewById(R.id.ib_post_btn) != null);
		// The bar for posting a new topic is hidden while the reply box is shown.
		assertEquals(View.GONE, home.findViewById(R.id.lin_post_bbs).getVisibility());
		((TextView) home.findViewById(R.id.et_post_text)).setText("沙发");
		home.findViewById(R.id.ib_post_btn).performClick();
		AppTestSupport.waitFor(() -> home.getString(R.string.bbs_success).equals(ShadowToast.getTextOfLatestToast()));
		// Row 0 is the topic titled mine, which had no replies, so its count must become exactly
		// "1".
		String replies = NetWorkUtil.restDoGet("http://api.example:8080/serc/api/topic/" + node + "/1/0/1/10");
		assertEquals("1", JSON.parseObject(replies).getJSONArray("result").getJSONObject(0).getString("replies"));
	}

	/**
	 * Unlike tab, this does not wait for rows, so it works for pages that are expected to stay
	 * empty.
	 */
	private static View page(BBSMyselfViewPagerActivity a, int i) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager_charge);
		return ((ChargeFragmentAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/** Offline with nothing cached, each tab offers a retry, which loads it once online. */
	@Test
	public void aTabThatCannotLoadOffersARetry() throws Exception {
		// Nothing has been cached yet, so each tab can only reach its empty state.
		NetworkInfo online = AppTestSupport.network(null);
		BBSMyselfViewPagerActivity a = myForum();
		for (int i = 0; i < 3; i++) {
			View nothing = page(a, i).findViewById(R.id.view_nothing);
			AppTestSupport.waitFor(() -> nothing.isShown());
		}
		AppTestSupport.network(online);
		for (int i = 0; i < 3; i++) {
			// Tapping the loading layout retries. tab then waits until that page has rows, which
			// proves the retry loaded it.
			page(a, i).findViewById(R.id.loading_layout).performClick();
			tab(a, i);
		}
	}

	/** With more than a page of my replies, a pull while the next page loads shows each row once, in order. */
	@Test
	public void aPullDuringLoadMoreShowsEachRowOnceInOrder() throws Exception {
		// With the two topics from setUp, the node now holds ten topics, and user 1 replies to
		// each one returned below. Together with the earlier reply, that is more than one page of
		// replies.
		for (int i = 0; i < 8; i++) {
			topic(node, "话题" + i, "4");
		}
		JSONArray topics = JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/topic/"
				+ node + "/1/0/1/10")).getJSONArray("result");
		for (int i = 0; i < topics.size(); i++) {
			reply(topics.getJSONObject(i).getString("pid"), "1", "张三", "回复" + i);
		}
		// Taken as the expected order for both tabs: "result" for the replied-topics tab and
		// "replylist" for the my-replies tab.
		JSONObject mine = JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/myreplay/1/1/16"));
		BBSMyselfViewPagerActivity a = myForum();
		for (int t = 1; t < 3; t++) {
			ListView list = tab(a, t);
			waitRows(list, 8);
			// The pull is issued at once, so it races the next-page load. The sleep lets both
			// answers land before the rows are checked.
			loadMore(list);
			pull(list);
			Thread.sleep(1000);
			AppTestSupport.waitFor(() -> count(list) >= 8);
			for (int i = 0; i < count(list); i++) {
				// Each row's pid must match the backend entry at the same position, so a
				// duplicated or reordered row fails. Rows are converted through JSON because the
				// two tabs hold different row types.
				assertEquals(mine.getJSONArray(t == 1 ? "result" : "replylist").getJSONObject(i).getString("pid"),
						JSON.parseObject(JSON.toJSONString(rows(list).getItem(i))).getString("pid"));
			}
		}
	}

	/** Leaving my forum while a pull is answered from the cache: no crash, and the tabs' threads end. */
	@Test
	public void leavingMyForumDuringAPullEndsItsWork() throws Exception {
		// Built through a controller, so the test can pause, stop and destroy the screen itself.
		ActivityController<BBSMyselfViewPagerActivity> c = Robolectric.buildActivity(BBSMyselfViewPagerActivity.class).setup();
		ListView list = tab(c.get(), 0);
		ChargeFragmentAdapter tabs = (ChargeFragmentAdapter) ((ViewPager) c.get().findViewById(R.id.viewPager_charge)).getAdapter();
		// Offline, so the pull can only be answered from the cache.
		AppTestSupport.network(null);
		pull(list);
		Thread.sleep(500);
		c.pause().stop().destroy();
		// Only the first two tabs' pools are checked. Idling the main looper afterwards runs any
		// posts still queued, and a crash there fails the test.
		AppTestSupport.waitFor(() -> AppTestSupport.pool(tabs.getItem(0)).isTerminated()
				&& AppTestSupport.pool(tabs.getItem(1)).isTerminated());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Offline, the topics and replies tabs each show their own cached page. */
	@Test
	public void offlineTopicsAndRepliesShowTheirOwnCache() throws Exception {
		BBSMyselfViewPagerActivity a = myForum();
		// Visiting both tabs online caches their pages before the second screen opens offline.
		tab(a, 0);
		tab(a, 1);
		AppTestSupport.network(null);
		BBSMyselfViewPagerActivity offline = myForum();
		assertEquals(mine, text(row(tab(offline, 0), 0), R.id.tv_bbs_comment_title));
		assertEquals(theirs, text(row(tab(offline, 1), 0), R.id.tv_bbs_comment_title));
	}

	@Test
	public void photosPickedAgainReplaceTheFirstOnesInTheReply() throws Exception {
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		waitRows(list, 2);
		BBSEntity post = (BBSEntity) rows(list).getItem(0);
		row(list, 0).findViewById(R.id.lin_bbs_comment).performClick();
		AppTestSupport.waitFor(() -> home.findViewById(R.id.ib_post_btn) != null);
		pickPhoto(home, home.findViewById(R.id.ib_post_img));
		// The second pick replaces the first photo, so only one thumbnail remains and the sent
		// reply carries one image.
		pickPhoto(home, home.findViewById(R.id.ib_post_img));
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.lin_img_pics)).getChildCount());
		((TextView) home.findViewById(R.id.et_post_text)).setText("换了一张图");
		home.findViewById(R.id.ib_post_btn).performClick();
		AppTestSupport.waitFor(() -> home.getString(R.string.bbs_success).equals(ShadowToast.getTextOfLatestToast()));
		JSONObject reply = JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/postReply/"
				+ post.getTid() + "/1/10")).getJSONArray("replylist").getJSONObject(0);
		assertEquals(1, reply.getJSONArray("imglist").size());
	}

	@Test
	public void leavingTheForumBeforeTheReplyIsAnsweredDoesNotCrash() throws Exception {
		ActivityController<BBSHomeActivity> c = Robolectric.buildActivity(BBSHomeActivity.class,
				new Intent().putExtra("nodeId", node)).setup();
		ListView list = list(c.get());
		waitRows(list, 2);
		row(list, 0).findViewById(R.id.lin_bbs_comment).performClick();
		AppTestSupport.waitFor(() -> c.get().findViewById(R.id.ib_post_btn) != null);
		((TextView) c.get().findViewById(R.id.et_post_text)).setText("先走一步");
		c.get().findViewById(R.id.ib_post_btn).performClick();
		// The screen is torn down right after tapping send, before the answer arrives.
		c.pause().stop().destroy();
		String topics = "http://api.example:8080/serc/api/topic/" + node + "/1/0/1/10";
		// Waits until the backend has counted the reply. The sleep and idle then let the late
		// answer be delivered to the destroyed screen.
		AppTestSupport.waitFor(() -> "1".equals(JSON.parseObject(NetWorkUtil.restDoGet(topics))
				.getJSONArray("result").getJSONObject(0).getString("replies")));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each reply box opened over the forum replaces the last one, whose threads end. */
	@Test
	public void aReplacedReplyBoxEndsItsThreads() throws Exception {
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		waitRows(list, 2);
		row(list, 0).findViewById(R.id.lin_bbs_comment).performClick();
		// Waits for the fragment in layout_include and keeps it, so the test can check whether it
		// has been replaced.
		AppTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.layout_include) != null);
		Object first = home.getSupportFragmentManager().findFragmentById(R.id.layout_include);
		row(list, 1).findViewById(R.id.lin_bbs_comment).performClick();
		// Compares by identity, so it only passes once a different fragment instance sits in the
		// container.
		AppTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.layout_include) != first);
		assertTrue(AppTestSupport.pool(first).isShutdown());
	}
}
