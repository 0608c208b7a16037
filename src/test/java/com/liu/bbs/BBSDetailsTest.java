/*
 * Drives the topic details screen with Robolectric against the servers that AppTestSupport starts,
 * and uses the Forum helpers to seed data and tap views. Before each test, setUp makes a fresh
 * node holding one topic with a picture by user 1 and nine replies by user 2. Each test then opens
 * the topic from the forum list, as a user would. It checks the screen's fields, reply paging,
 * replying, quoting and reporting, then compares the result with what the server returns
 * afterwards. Other tests cover the offline retry, worker shutdown on destroy, and a pull that
 * races a load-more.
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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.liu.AppTestSupport;
import com.liu.JavaBean.BBSEntity;
import com.liu.activity.BBSDetailsActivity;
import com.liu.activity.BBSHomeActivity;
import com.liu.utils.NetWorkUtil;

import java.util.HashSet;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BBSDetailsTest {

	/**
	 * Node made by newNode in setUp; open() waits for exactly one topic row on it, so it must hold
	 * only this test's topic.
	 */
	private String node;
	/**
	 * Taken from the list adapter; its pid is what reply() targets, and its tid keys the server
	 * reply query in replies().
	 */
	private BBSEntity topic;

	/** A topic of user 1 with a picture and nine replies of user 2, found in the forum's list. */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServers();
		logIn(1);
		node = newNode();
		topic(node, "服务区停车难", "1", png());
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		waitRows(list, 1);
		topic = (BBSEntity) rows(list).getItem(0);
		// Nine replies, so the first page of eight rows that open() waits for leaves one for
		// load-more.
		for (int i = 1; i <= 9; i++) {
			reply(topic.getPid(), "2", "李四", "回复" + i);
		}
	}

	/**
	 * Builds a new forum screen on every call, because send() finishes the previous details
	 * screen. It returns only once eight reply rows are listed.
	 */
	private BBSDetailsActivity open() throws Exception {
		BBSHomeActivity home = forum(node);
		ListView list = list(home);
		waitRows(list, 1);
		row(list, 0).findViewById(R.id.bbs_info_item).performClick();
		BBSDetailsActivity d = opened(home, BBSDetailsActivity.class);
		ListView replies = list(d);
		waitRows(replies, 8);
		return d;
	}

	private static String view(BBSDetailsActivity d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the replies straight from the server by tid, so a test checks what a send stored and
	 * not what the screen shows. Index 9 is the first reply after the nine seeded ones.
	 */
	private JSONArray replies() {
		return JSON.parseObject(NetWorkUtil.restDoGet("http://api.example:8080/serc/api/postReply/"
				+ topic.getTid() + "/1/20")).getJSONArray("replylist");
	}

	/** Types text in the reply box and sends it; waits for the toast. */
	private static void send(BBSDetailsActivity d, String text, int toast) throws Exception {
		((TextView) d.findViewById(R.id.et_post_text)).setText(text);
		// The screen finishes itself after a send, so waiting for isFinishing is how the test
		// knows the request came back before it reads the toast.
		d.findViewById(R.id.ib_post_btn).performClick();
		AppTestSupport.waitFor(() -> d.isFinishing());
		assertEquals(d.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailsShowPostPicturesAndPagedRepliesAndTakeAReplyWithAPhoto() throws Exception {
		BBSDetailsActivity d = open();
		assertEquals("帖子详情", view(d, R.id.top_title));
		assertEquals("服务区停车难", view(d, R.id.tiezi_titile));
		assertEquals("服务区停车难的内容", view(d, R.id.tv_bbs_comment_info));
		assertEquals("张三", view(d, R.id.tv_bbs_home_nick));
		assertEquals("1", view(d, R.id.tv_bbs_count_eye_details));
		// 9 matches the seeded replies.
		assertEquals("9", view(d, R.id.tv_bbs_count_comment));
		ListView list = list(d);
		// Row 0 carries the 地板 label rather than a number, and row 1 is labelled 1 楼, so floor
		// numbers run one behind the row index.
		assertEquals("地板", text(row(list, 0), R.id.tv_user_loushu));
		assertEquals("回复2", text(row(list, 1), R.id.tv_user_comment));
		assertEquals("1 楼", text(row(list, 1), R.id.tv_user_loushu));
		((ViewGroup) d.findViewById(R.id.footer_layout)).getChildAt(0).performClick();
		// The footer's first child is the load-more target; afterwards the ninth reply is row 8.
		waitRows(list, 9);
		assertEquals("回复9", text(row(list, 8), R.id.tv_user_comment));

		// the post's picture opens the image viewer
		ViewGroup pics = (ViewGroup) d.findViewById(R.id.lin_comment_img);
		assertEquals(1, pics.getChildCount());
		pics.getChildAt(0).performClick();
		Intent viewer = shadowOf(d).getNextStartedActivity();
		assertEquals("com.liu.activity.ImagePagerActivity", viewer.getComponent().getClassName());
		// The viewer gets the topic's picture URL as the first image_urls entry.
		assertEquals(topic.getImglist().get(0).getImgurl(), viewer.getStringArrayListExtra("image_urls").get(0));

		// a reply to the post, with a photo
		pickPhoto(d, d.findViewById(R.id.ib_post_img));
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.lin_img_pics)).getChildCount());
		send(d, "我也遇到了", R.string.bbs_success);
		// Nine seeded replies come first, so index 9 is this send.
		JSONObject mine = replies().getJSONObject(9);
		assertEquals("我也遇到了", mine.getString("content"));
		assertEquals(1, mine.getJSONArray("imglist").size());
		// d has finished, so a new screen is opened, and its reply count has gone from 9 to 10.
		assertEquals("10", view(open(), R.id.tv_bbs_count_comment));
	}

	@Test
	public void aReplyToAReplyQuotesIt() throws Exception {
		BBSDetailsActivity d = open();
		ListView list = list(d);
		// Row 2 holds 回复3; tapping it makes that reply the target, and the hint names its author,
		// user 2.
		row(list, 2).findViewById(R.id.rel_bbs_comment_item).performClick();
		assertEquals("回复：李四", ((TextView) d.findViewById(R.id.et_post_text)).getHint().toString());
		send(d, "同意楼上", R.string.bbs_success);
		JSONObject mine = replies().getJSONObject(9);
		assertEquals("同意楼上", mine.getString("content"));
		// The server keeps the quoted reply as parent.
		assertEquals("回复3", mine.getJSONObject("parent").getString("content"));
		d = open();
		list = list(d);
		((ViewGroup) d.findViewById(R.id.footer_layout)).getChildAt(0).performClick();
		// Ten rows after load-more: the nine seeded replies plus the quoting one at row 9.
		waitRows(list, 10);
		View quoted = row(list, 9);
		assertEquals("张三", text(quoted, R.id.tv_user_userName));
		assertEquals(View.VISIBLE, quoted.findViewById(R.id.lin_comment_parent).getVisibility());
		assertEquals("回复3", text(quoted, R.id.tv_parent));
	}

	@Test
	public void thePostAndAReplyCanBeReported() throws Exception {
		BBSDetailsActivity d = open();
		// Reporting the post puts its poster, user 1, in the hint.
		d.findViewById(R.id.rel_bbs_jubao_item).performClick();
		assertEquals("举报：张三", ((TextView) d.findViewById(R.id.et_post_text)).getHint().toString());
		send(d, "广告帖", R.string.bbs_jubao_success);

		d = open();
		// A reply is reported through linearLayout1 in its row, not the rel_bbs_comment_item used
		// to reply to it.
		row(list(d), 0).findViewById(R.id.linearLayout1).performClick();
		assertEquals("举报：李四", ((TextView) d.findViewById(R.id.et_post_text)).getHint().toString());
		send(d, "骂人", R.string.bbs_jubao_success);
		// Reports are not stored as replies, so the count stays at nine.
		assertEquals(9, replies().size());
	}

	@Test
	public void pickingPhotosAgainReplacesTheOnesToSend() throws Exception {
		BBSDetailsActivity d = open();
		pickPhoto(d, d.findViewById(R.id.ib_post_img));
		// After a second pick there is still one thumbnail, and the stored reply carries one
		// image.
		pickPhoto(d, d.findViewById(R.id.ib_post_img));
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.lin_img_pics)).getChildCount());
		send(d, "换了一张图", R.string.bbs_success);
		assertEquals(1, replies().getJSONObject(9).getJSONArray("imglist").size());
	}

	@Test
	public void aLoadWithoutNetworkOffersARetry() throws Exception {
		// network(null) cuts the connection; the returned info is passed back to restore it before
		// the retry.
		NetworkInfo net = AppTestSupport.network(null);
		// Started directly with the bbs_details and nodeId extras, since no forum list can load
		// while offline.
		BBSDetailsActivity d = start(BBSDetailsActivity.class,
				new Intent().putExtra("bbs_details", topic).putExtra("nodeId", node));
		View retry = d.findViewById(R.id.loading_layout);
		// The loading layout shows its nothing view; tapping the layout reloads.
		AppTestSupport.waitFor(() -> retry.findViewById(R.id.view_nothing).getVisibility() == View.VISIBLE);
		assertEquals(d.getString(R.string.login_error_again_connect), ShadowToast.getTextOfLatestToast());
		AppTestSupport.network(net);
		retry.performClick();
		waitRows(list(d), 8);
		assertEquals("服务区停车难", view(d, R.id.tiezi_titile));
	}

	@Test
	public void closingTheScreenEndsItsWorkerThreads() throws Exception {
		// A controller is used so the test can drive the lifecycle down to destroy.
		ActivityController<BBSDetailsActivity> c = Robolectric.buildActivity(BBSDetailsActivity.class,
				new Intent().putExtra("bbs_details", topic).putExtra("nodeId", node)).setup();
		waitRows(list(c.get()), 8);
		c.pause().stop().destroy();
		// pool gives the screen's executor, which destroy must have shut down.
		assertTrue(AppTestSupport.pool(c.get()).isShutdown());
	}

	@Test
	public void aPullWhileMoreRepliesLoadShowsEachReplyOnce() throws Exception {
		BBSDetailsActivity d = open();
		ListView list = list(d);
		((ViewGroup) d.findViewById(R.id.footer_layout)).getChildAt(0).performClick();
		pull(d.findViewById(R.id.scroll_view));
		// both pages come back before the screen shows either
		Thread.sleep(2000);
		// Idling delivers both queued results; the set fails on any reply shown twice.
		shadowOf(Looper.getMainLooper()).idle();
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < count(list); i++) {
			assertTrue(seen.add(text(row(list, i), R.id.tv_user_comment)));
		}
		// The pulled first page must lead the list.
		assertEquals("回复1", text(row(list, 0), R.id.tv_user_comment));
	}
}
