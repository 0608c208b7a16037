/*
 * Robolectric tests check a service area's details screen and the screens it opens. The first test
 * reads the summary, the four facility types, the goods lists and a short comment list, then
 * follows the description and more-comments links. The second finds a toll gate in the around list
 * and expects it to show no facilities, goods or comments. Both start from nearWuhan, and each
 * opened screen is built from the intent the previous one started.
 */
package com.liu.point;

import static com.liu.point.PointScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.liu.activity.AroundActivity;
import com.liu.activity.CommentMoreActivity;
import com.liu.activity.PointDescActivity;
import com.liu.activity.PointInfoActivity;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointInfoTest {

	@Test
	public void detailsShowSummaryFacilitiesGoodsAndNewestComments() throws Exception {
		nearWuhan();
		PointInfoActivity info = details(1);
		assertEquals("武汉东服务区", text(info, R.id.top_title));
		assertEquals("武汉东服务区", text(info, R.id.pointName));
		assertTrue(text(info, R.id.pointInfo).startsWith("武汉东服务区位于"));
		// The summary is cut short and ends with the details marker, which the description screen
		// then expands.
		assertTrue(text(info, R.id.pointInfo).endsWith("...[查看详情]"));

		AdapterView<?> types = (AdapterView<?>) info.findViewById(R.id.contentGrid);
		// The area in the test data has four facility types, the first being 餐厅.
		assertEquals(4, count(types));
		assertEquals("餐厅", rowText(types, 0, R.id.facilityName));

		final AdapterView<?> hot = (AdapterView<?>) info.findViewById(R.id.hotgoods_listview);
		final AdapterView<?> around = (AdapterView<?>) info.findViewById(R.id.aroundgoods_listview);
		// Both goods lists load asynchronously, so the test waits for both before reading the
		// first item.
		waitFor(() -> count(hot) > 0 && count(around) > 0);
		assertEquals("热干面", rowText(hot, 0, R.id.goods_title));
		assertEquals("￥9.90", rowText(hot, 0, R.id.goods_price));

		AdapterView<?> comments = (AdapterView<?>) info.findViewById(R.id.pingjia_listview);
		// Only the newest few comments show here, so the count must fall between 1 and 3.
		assertTrue(count(comments) >= 1 && count(comments) <= 3);

		info.findViewById(R.id.info).performClick();
		PointDescActivity desc = follow(info, PointDescActivity.class);
		assertEquals("武汉东服务区", text(desc, R.id.top_title));
		// The description screen has no home button, so findViewById returns null for it.
		assertTrue(desc.findViewById(R.id.top_home_btn) == null);
		assertEquals(View.GONE, desc.findViewById(R.id.loading_layout).getVisibility());
		// The full description is handed to the WebView as data, which the shadow records as its
		// last load.
		assertTrue(shadowOf((WebView) desc.findViewById(R.id.pointdesc)).getLastLoadData().data
				.contains("武汉东服务区：提供停车"));

		info.findViewById(R.id.pingjia_more).performClick();
		final CommentMoreActivity more = follow(info, CommentMoreActivity.class);
		final AdapterView<?> all = (AdapterView<?>) more.findViewById(R.id.lv_listview);
		waitFor(() -> rows((ListView) all) > 0);
		// Position 1 skips the list header, so this is the first comment row.
		assertEquals("张三", rowText(all, 1, R.id.tv_user_userName));
	}

	@Test
	public void aTollGateWithoutGoodsOrCommentsShowsNoneOfThem() throws Exception {
		nearWuhan();
		AroundActivity around = start(AroundActivity.class, null);
		final ListView nodes = (ListView) around.findViewById(R.id.around_node_list);
		waitFor(() -> rows(nodes) > 0);
		// Row 0 is the header, so the search starts at 1; the loop has no bound, so the toll gate
		// must be in the list or rowText fails once the position runs past it.
		int pos = 1;
		while (!rowText(nodes, pos, R.id.pointName).startsWith("武汉东收费站")) {
			pos++;
		}
		nodes.performItemClick(null, pos, 0);
		final PointInfoActivity info = follow(around, PointInfoActivity.class);
		final View hot = info.findViewById(R.id.hotgoods_listview);
		// Both conditions are needed: the hot goods list is hidden and the loading view has gone,
		// so every answer for this node is in before anything is counted.
		waitFor(() -> hot.getVisibility() == View.GONE
				&& info.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		assertEquals(0, count((AdapterView<?>) info.findViewById(R.id.contentGrid)));
		assertEquals(0, count((AdapterView<?>) info.findViewById(R.id.pingjia_listview)));

		info.findViewById(R.id.pingjia_more).performClick();
		final CommentMoreActivity more = follow(info, CommentMoreActivity.class);
		// With no comments for the toll gate, the more-comments screen shows its empty view.
		waitFor(() -> more.findViewById(R.id.view_nothing).getVisibility() == View.VISIBLE);
	}
}
