package com.liu.toll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.liu.AppTestSupport;
import com.liu.activity.OfflineMapActivity;

import java.time.Duration;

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

	/** The button of the list's row, as the list shows it now. */
	private Button button(int row) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return (Button) list.getChildAt(row).findViewById(R.id.id_progress);
	}

	@Test
	public void citiesDownloadWithProgressAndAreDeleted() throws Exception {
		AppTestSupport.startServers();
		OfflineMapActivity activity = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
		AppTestSupport.waitFor(() -> activity.findViewById(R.id.id_offline_map_lv) != null
				&& ((ListView) activity.findViewById(R.id.id_offline_map_lv)).getAdapter() != null);
		list = (ListView) activity.findViewById(R.id.id_offline_map_lv);
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("武汉市", ((TextView) list.getChildAt(0).findViewById(R.id.id_cityname)).getText().toString());
		assertEquals("下载", button(0).getText().toString());

		button(0).performClick();
		assertEquals("等待", button(0).getText().toString());
		AppTestSupport.waitFor(() -> button(0).getText().toString().endsWith("%"));
		assertFalse(button(0).isEnabled());
		AppTestSupport.waitFor(() -> button(0).getText().toString().equals("删除"));

		button(0).performClick();
		assertEquals("下载", button(0).getText().toString());
	}
}
