package com.liu.toll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.liu.AppTestSupport;
import com.liu.activity.OfflineMapActivity;
import com.liu.activity.SettingActivity;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline maps from the settings: the province's cities, a download with its progress, and its
 * removal.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

	private ListView list;

	/** The button of the list's row, as the list shows it now (laid out again, no messages run). */
	private Button button(int row) {
		// Without a fresh measure and layout, getChildAt returns the rows from the last layout,
		// which can hold old text.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// getChildAt counts on-screen children, so row is an index among the visible rows. It
		// equals the adapter position only while the list is at the top.
		return (Button) list.getChildAt(row).findViewById(R.id.id_progress);
	}

	/** Opens the offline maps from the settings and waits for the list of cities. */
	private OfflineMapActivity open() throws Exception {
		AppTestSupport.startServers();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_map_downloaded).performClick();
		Intent opened = shadowOf(settings).getNextStartedActivity();
		OfflineMapActivity activity = Robolectric.buildActivity(OfflineMapActivity.class, opened).setup().get();
		// The city list arrives after a request, so wait until the adapter is set.
		AppTestSupport.waitFor(() -> activity.findViewById(R.id.id_offline_map_lv) != null
				&& ((ListView) activity.findViewById(R.id.id_offline_map_lv)).getAdapter() != null);
		list = (ListView) activity.findViewById(R.id.id_offline_map_lv);
		return activity;
	}

	@Test
	public void citiesDownloadWithProgressAndAreDeleted() throws Exception {
		OfflineMapActivity activity = open();
		assertEquals("离线地图", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("武汉市", ((TextView) list.getChildAt(0).findViewById(R.id.id_cityname)).getText().toString());
		assertEquals("下载", button(0).getText().toString());

		button(0).performClick();
		// 等待 shows before the first progress report.
		assertEquals("等待", button(0).getText().toString());
		AppTestSupport.waitFor(() -> button(0).getText().toString().endsWith("%"));
		// The button stays disabled while a percentage shows.
		assertFalse(button(0).isEnabled());
		AppTestSupport.waitFor(() -> button(0).getText().toString().equals("删除"));

		button(0).performClick();
		assertEquals("下载", button(0).getText().toString());
	}

	@Test
	public void rowsScrolledInWhileACityDownloadsCanBeStarted() throws Exception {
		open();
		button(1).performClick();
		AppTestSupport.waitFor(() -> button(1).getText().toString().endsWith("%"));
		// scrolled by three rows: the rows that leave the top are used again for those coming in
		list.scrollListBy(((View) button(0).getParent()).getHeight() * 3);
		assertTrue(list.getFirstVisiblePosition() > 1);
		for (int i = 0; i < list.getChildCount(); i++) {
			assertTrue(button(i).isEnabled());
		}

		// Back at the top, child 1 is again adapter position 1.
		list.setSelection(0);
		AppTestSupport.waitFor(() -> button(1).getText().toString().equals("删除"));
		button(1).performClick();
	}
}
