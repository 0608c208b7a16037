/*
 * Checks the notices screen: it loads a first page of five, loads more up to seven, and opens one
 * notice into its detail screen. Further tests cover going offline with nothing saved, and a later
 * page that returns no notices. The XListView adapter counts two rows beyond the notices: a header
 * at position 0 and a footer at the last position.
 */
package com.liu.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.liu.AppTestSupport;
import com.liu.activity.AnnounceActivity;
import com.liu.activity.AnnounceDetaitlsActivity;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnounceActivityTest {

	/** Opens the notices and waits for the first page of five. */
	private static AnnounceActivity firstPage() throws Exception {
		AppTestSupport.startServers();
		AnnounceActivity activity = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
		final XListView list = (XListView) activity.findViewById(R.id.lv_listview);
		// Adding 2 accounts for the header and footer rows, so a count of 7 means five notices.
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 + 2);
		return activity;
	}

	@Test
	public void noticesPagedThenOneNotice() throws Exception {
		AnnounceActivity activity = firstPage();
		final XListView list = (XListView) activity.findViewById(R.id.lv_listview);
		// Calls the screen's load-more callback directly instead of scrolling.
		activity.onLoadMore();
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 7 + 2);

		View row = list.getAdapter().getView(1, null, list);
		assertEquals("高速公路救援电话调整", ((TextView) row.findViewById(R.id.tv_announce_title)).getText().toString());
		row.findViewById(R.id.ll_commonity_item).performClick();
		// The row starts its screen through the application context, so the started intent is read
		// from the application's shadow.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnnounceDetaitlsActivity.class.getName(), opened.getComponent().getClassName());
		AnnounceDetaitlsActivity details = Robolectric.buildActivity(AnnounceDetaitlsActivity.class, opened).setup().get();
		assertEquals("公告详情", ((TextView) details.findViewById(R.id.top_title)).getText().toString());
		assertEquals("高速公路救援电话调整", ((TextView) details.findViewById(R.id.tv_announce_title)).getText().toString());
		assertEquals("2015-06-07 09:00", ((TextView) details.findViewById(R.id.tv_announce_time)).getText().toString());
	}

	/** Offline with no notices saved, the screen says it failed and closes instead of loading forever. */
	@Test
	public void offlineWithNothingSavedClosesWithAToast() throws Exception {
		// The network is turned off before the screen is built, so its first load has neither
		// network nor cache.
		AppTestSupport.network(null);
		AnnounceActivity activity = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
		AppTestSupport.waitFor(() -> activity.isFinishing());
		assertEquals("清除缓存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLaterPageWithoutNoticesStopsLoadMore() throws Exception {
		AnnounceActivity activity = firstPage();
		XListView list = (XListView) activity.findViewById(R.id.lv_listview);
		// Only while this block is open, page 2 is answered with a body that holds a status and no
		// notices.
		try (AutoCloseable c = AppTestSupport.answering("/serc/api/notices/2/", 200, "{\"status\":\"0\"}")) {
			activity.onLoadMore();
			// The footer is the last adapter row. Its hint switches to "no more" once the empty
			// page has been handled.
			AppTestSupport.waitFor(() -> "没有更多了".equals(((TextView) list.getAdapter()
					.getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.footer_hint_text)).getText().toString()));
		}
		// The empty page adds no rows, so the count stays at five notices plus header and footer.
		assertEquals(5 + 2, list.getAdapter().getCount());
	}
}
