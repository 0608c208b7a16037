/*
 * Starts from the home screen, follows its third item to the travel hub, and checks the nine tiles
 * in order. For each tile it checks the label, the screen it opens, and the typeid extra.
 */
package com.liu.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.liu.activity.DriveActivity;
import com.liu.activity.HomeActivity;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriveActivityTest {

	@Test
	public void homeOpensTheHubWhoseTilesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout_item3).performClick();
		Intent hub = shadowOf(home).getNextStartedActivity();
		// Other intents started by the home screen are drained until the hub's own intent appears.
		while (!hub.getComponent().getClassName().equals(DriveActivity.class.getName())) {
			hub = shadowOf(home).getNextStartedActivity();
		}
		DriveActivity activity = Robolectric.buildActivity(DriveActivity.class, hub).setup().get();
		assertEquals("出行", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

		GridView grid = (GridView) activity.findViewById(R.id.gv_drive);
		String[] labels = { "天气", "通行费", "路况", "线路", "公告", "政策法规", "出行常识", "失物招领", "司机黄页" };
		String[] screens = { "com.liu.activity.WeatherReportActivity", "com.liu.activity.ViewPagerChargesActivity",
				"com.liu.activity.RoadConditionActivity", "org.brilaria.mobile.RoutePlanDemo",
				"com.liu.activity.AnnounceActivity", "com.liu.activity.ComprehensiveActivity",
				"com.liu.activity.ComprehensiveActivity", "com.liu.activity.ComprehensiveActivity",
				"com.liu.activity.SjYellowPagesActivity" };
		// Only the three article-section tiles pass a typeid. It selects which section the shared
		// comprehensive screen shows.
		String[] types = { null, null, null, null, null, "zcfg", "cxcs", "swzl", null };
		// All nine tiles must be laid out as grid children, because getChildAt is used to click
		// them.
		assertEquals(9, grid.getChildCount());
		for (int i = 0; i < 9; i++) {
			View tile = grid.getChildAt(i);
			assertEquals(labels[i], ((TextView) tile.findViewById(R.id.tv_drive)).getText().toString());
			tile.performClick();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i], opened.getComponent().getClassName());
			assertEquals(types[i], opened.getStringExtra("typeid"));
		}
	}
}
