/*
 * Checks the road-incident list, which is sorted by distance from a location set before the screen
 * opens. It covers paging from five to six incidents, the detail screen of the nearest incident,
 * and a refresh that races a pending next page. A further test shows the retry state when the
 * screen starts offline with nothing saved. Counts add 2 for the list's header and footer rows.
 */
package com.liu.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.liu.AppTestSupport;
import com.liu.activity.RoadConditionActivity;
import com.liu.activity.RoadConditionInfoActivity;
import com.liu.constance.RunningValues;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoadConditionActivityTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The location must be stored in RunningValues before the screen is built, because its
	 * distances are measured from it.
	 */
	private static RoadConditionActivity open() {
		AppTestSupport.startServers();
		BDLocation fix = new BDLocation();
		fix.setLatitude(30.6);
		fix.setLongitude(114.3);
		RunningValues.getInstance().setcLocation(fix);
		return Robolectric.buildActivity(RoadConditionActivity.class).setup().get();
	}

	@Test
	public void nearestIncidentsPagedThenOneInDetail() throws Exception {
		RoadConditionActivity activity = open();
		final XListView list = (XListView) activity.findViewById(R.id.lv_listview);
		assertEquals("路况信息", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 + 2);

		// the nearest first: G4 K1102 is about 14 km from here
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("G4", text(first, R.id.tv_roadCondition_title));
		assertEquals("14km", text(first, R.id.tv_roadCondition_dist));
		View second = list.getAdapter().getView(2, null, list);
		assertEquals("G42", text(second, R.id.tv_roadCondition_title));

		activity.onLoadMore();
		// The second page adds one incident, for six in total.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 6 + 2);

		// Clicks the row view captured before loading more. It still leads to the G4 incident.
		first.findViewById(R.id.ll_road_item).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RoadConditionInfoActivity.class.getName(), opened.getComponent().getClassName());
		RoadConditionInfoActivity info = Robolectric.buildActivity(RoadConditionInfoActivity.class, opened).setup().get();
		assertEquals("G4", ((TextView) info.findViewById(R.id.top_title)).getText().toString());
		// Every detail label is read from the window's decor view, each with its own prefix text.
		assertEquals("路况类型：施工", text(info.getWindow().getDecorView(), R.id.roadType));
		assertEquals("距离当前：14km", text(info.getWindow().getDecorView(), R.id.roadDist));
		assertEquals("桩号区间：K1102-K1108", text(info.getWindow().getDecorView(), R.id.siteRegion));
		assertEquals("站点区间：武汉北至孝感北", text(info.getWindow().getDecorView(), R.id.pileRegion));
		assertTrue(text(info.getWindow().getDecorView(), R.id.roadText).contains("半幅施工"));
	}

	@Test
	public void refreshWhileLoadingMoreKeepsPagesInOrder() throws Exception {
		RoadConditionActivity activity = open();
		final XListView list = (XListView) activity.findViewById(R.id.lv_listview);
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 + 2);
		activity.onLoadMore();
		// the second page's reply is queued before the list is pulled to refresh
		for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		// The refresh is issued while that stale page is still pending.
		activity.onRefresh();
		Thread.sleep(1000);
		// Once the refresh settles, only the first page of five should remain. The pending page
		// must not have been appended to it.
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 5 + 2);
		activity.onLoadMore();
		AppTestSupport.waitFor(() -> list.getAdapter().getCount() != 5 + 2);
		// The next load must add exactly one row with G4 still on top. A duplicated or reordered
		// page would change the count or the first row.
		assertEquals(6 + 2, list.getAdapter().getCount());
		assertEquals("G4", text(list.getAdapter().getView(1, null, list), R.id.tv_roadCondition_title));
	}

	@Test
	public void offlineWithNothingSavedOffersToRetry() throws Exception {
		// The previous network state is kept so it can be restored before the retry.
		NetworkInfo network = AppTestSupport.network(null);
		RoadConditionActivity activity = open();
		AppTestSupport.waitFor(() -> activity.findViewById(R.id.view_nothing).isShown());
		assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());

		AppTestSupport.network(network);
		// Tapping the loading layout retries. The wait below only passes once the first page
		// arrives.
		activity.findViewById(R.id.loading_layout).performClick();
		final XListView list = (XListView) activity.findViewById(R.id.lv_listview);
		AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5 + 2);
	}
}
