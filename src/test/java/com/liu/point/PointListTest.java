/*
 * Robolectric tests cover the list of service areas opened from the home screen. With a location
 * near Wuhan, the first test checks the six nearest rows, the banner, paging past the end,
 * pull-to-refresh and opening row 1's details. The second clears the location and expects an empty
 * list with its no-data view.
 */
package com.liu.point;

import static com.liu.point.PointScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.liu.activity.HomeActivity;
import com.liu.activity.PointActivity;
import com.liu.activity.PointInfoActivity;
import com.liu.constance.RunningValues;
import com.liu.customviews.ViewFlow;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointListTest {

	@Test
	public void listShowsNearestServiceAreasPagesAndOpensDetails() throws Exception {
		nearWuhan();
		HomeActivity home = start(HomeActivity.class, null);
		org.robolectric.Shadows.shadowOf(home).getNextStartedActivity(); // the first-run guide
		home.findViewById(R.id.layout_item1).performClick();
		final PointActivity points = follow(home, PointActivity.class);
		final ListView lv = (ListView) points.findViewById(R.id.list);
		waitFor(() -> rows(lv) > 0);
		// the six service areas of the offline data, nearest first
		assertEquals(6, rows(lv));
		assertTrue(rowText(lv, 1, R.id.pointName).startsWith("武汉东服务区"));
		// The distance is shown with two decimals and a km suffix, for example "12.34km".
		assertTrue(rowText(lv, 1, R.id.pointDistance).matches("\\d+\\.\\d\\dkm"));
		assertEquals("开放", rowText(lv, 1, R.id.pointStatus));
		final ViewFlow banner = (ViewFlow) points.findViewById(R.id.viewflow);
		waitFor(() -> banner.getAdapter() != null);
		// The banner adapter is set asynchronously, hence the wait before expecting two pages.
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(View.GONE, points.findViewById(R.id.loading_layout).getVisibility());

		// load more: page 2 is empty, the rows stay; pull to refresh rebuilds page 1
		lv.getAdapter().getView(7, null, lv).findViewById(R.id.footer_hint_text).performClick();
		// The footer's hint changes once the empty page 2 answer is handled, so the test waits for
		// that text.
		waitFor(() -> rowText(lv, 7, R.id.footer_hint_text).equals("没有更多了"));
		assertEquals(6, rows(lv));
		long t = SystemClock.uptimeMillis();
		// Down at y 10, a move to y 400 and an up make a downward drag that starts the refresh.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
		// After the refresh the footer again offers more, and page 1 still has six rows.
		waitFor(() -> rowText(lv, 7, R.id.footer_hint_text).equals("查看更多"));
		assertEquals(6, rows(lv));

		lv.performItemClick(null, 1, 0);
		// Tapping a row sets the current node before the details screen starts; row 1 is node 101.
		assertEquals("101", RunningValues.getInstance().getCurNode().getId());
		PointInfoActivity info = follow(points, PointInfoActivity.class);
		assertEquals("武汉东服务区", text(info, R.id.pointName));
	}

	@Test
	public void withoutLocationTheListShowsNoData() throws Exception {
		nearWuhan();
		// Clearing the location after nearWuhan leaves the servers running but gives the list
		// nothing to search from.
		RunningValues.getInstance().setcLocation(null);
		final PointActivity points = start(PointActivity.class, null);
		waitFor(() -> points.findViewById(R.id.view_nothing).getVisibility() == View.VISIBLE);
		assertEquals(0, rows((ListView) points.findViewById(R.id.list)));
		// The loading layout stays visible while the no-data view shows, and the list has no rows.
		assertEquals(View.VISIBLE, points.findViewById(R.id.loading_layout).getVisibility());
	}
}
