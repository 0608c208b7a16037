/*
 * Uses the PointScreens helpers to walk the around screens. The category grid, node list and
 * banner load on their own and are awaited together. A category tap and a keyword search then each
 * open AroundListActivity, titled with what was chosen. The second test clears the shared location
 * and restores it afterwards.
 */
package com.liu.point;

import static com.liu.point.PointScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.liu.activity.AroundActivity;
import com.liu.activity.AroundListActivity;
import com.liu.activity.HomeActivity;
import com.liu.constance.RunningValues;
import com.liu.customviews.ViewFlow;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AroundTest {

	@Test
	public void categoriesBannerNodesAndCategoryOrKeywordLists() throws Exception {
		// Sets the shared current location that the nearest-first node order depends on.
		nearWuhan();
		HomeActivity home = start(HomeActivity.class, null);
		shadowOf(home).getNextStartedActivity(); // the first-run guide
		home.findViewById(R.id.layout_item2).performClick();
		AroundActivity around = follow(home, AroundActivity.class);
		final GridView grid = (GridView) around.findViewById(R.id.items);
		final ListView nodes = (ListView) around.findViewById(R.id.around_node_list);
		final ViewFlow banner = (ViewFlow) around.findViewById(R.id.viewflow);
		// The three parts load independently, so the wait covers all of them before any assertion
		// reads one.
		waitFor(() -> count(grid) == 4 && rows(nodes) > 0 && banner.getAdapter() != null);
		assertEquals("加油站", rowText(grid, 2, R.id.item_name));
		// all kinds of nodes, nearest first, five a page
		assertEquals(5, rows(nodes));
		assertTrue(rowText(nodes, 1, R.id.pointName).startsWith("武汉东服务区"));
		assertEquals(1, banner.getAdapter().getCount());

		// Position 2 is the category asserted by name above, and the list it opens carries that
		// name as its title.
		grid.performItemClick(null, 2, 0);
		AroundListActivity stations = follow(around, AroundListActivity.class);
		assertEquals("加油站", text(stations, R.id.top_title));
		final ListView list = (ListView) stations.findViewById(R.id.list);
		waitFor(() -> rows(list) > 0);
		assertEquals(2, rows(list));
		assertTrue(rowText(list, 1, R.id.pointName).startsWith("花山加油站"));

		((EditText) around.findViewById(R.id.search_input)).setText("武汉");
		// The keyword typed in the box becomes the title of the list the button opens.
		around.findViewById(R.id.search_btn).performClick();
		AroundListActivity found = follow(around, AroundListActivity.class);
		assertEquals("武汉", text(found, R.id.top_title));
		final ListView hits = (ListView) found.findViewById(R.id.list);
		waitFor(() -> rows(hits) > 0);
		assertEquals(2, rows(hits));
		for (int i = 1; i <= 2; i++) {
			assertTrue(rowText(hits, i, R.id.pointName).startsWith("武汉东"));
		}
	}

	@Test
	public void keywordSearchBeforeAnyLocationFixSaysSo() throws Exception {
		nearWuhan();
		// Clears the location entirely, so the keyword list has no position to search from.
		RunningValues.getInstance().setcLocation(null);
		try {
			AroundListActivity list = start(AroundListActivity.class,
					new Intent(app(), AroundListActivity.class).putExtra("title", "武汉"));
			// Without a location, the keyword list reports an error by toast and hides its loading
			// view.
			waitFor(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, list.findViewById(R.id.view_loading).getVisibility());
		} finally {
			// Restoring in finally keeps the shared RunningValues location set for later tests,
			// even when an assertion fails.
			nearWuhan();
		}
	}
}
