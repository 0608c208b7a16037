/*
 * Opens the weather screen on a located city and checks the current weather and the four days
 * shown. Searches are kept newest first in the "searchData" preference of the "data" file,
 * together with a final clear entry. The test then checks that picking that entry empties both the
 * drop-down and the stored value. Blank input and unknown cities must leave the shown city as it
 * was.
 */
package com.liu.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.liu.AppTestSupport;
import com.liu.activity.WeatherReportActivity;
import com.liu.constance.RunningValues;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherReportActivityTest {

	private WeatherReportActivity activity;
	private AutoCompleteTextView input;

	@Before
	public void openOnLocatedCity() throws Exception {
		AppTestSupport.startServers();
		BDLocation fix = new BDLocation();
		fix.setCity("杭州市");
		RunningValues.getInstance().setcLocation(fix);
		activity = Robolectric.buildActivity(WeatherReportActivity.class).setup().get();
		input = (AutoCompleteTextView) activity.findViewById(R.id.weatherSearchInput);
		AppTestSupport.waitFor(() -> text(R.id.shownCity).equals("杭州"));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Types the city into the input and taps the search button, which is how every search in these
	 * tests runs.
	 */
	private void search(String city) {
		input.setText(city);
		activity.findViewById(R.id.search_btn).performClick();
	}

	@Test
	public void locatedCityThenSearchesKeptInHistoryUntilCleared() throws Exception {
		assertEquals("多云", text(R.id.weatherTxt));
		assertEquals("PM2.5:68", text(R.id.pm25txt));
		assertEquals("24 ~ 16℃", text(R.id.curTemp));
		LinearLayout days = (LinearLayout) activity.findViewById(R.id.otherDaysWeather);
		assertEquals(4, days.getChildCount());
		assertEquals("今天", ((TextView) days.getChildAt(0).findViewById(R.id.weatherDate)).getText().toString());
		assertEquals("小雨", ((TextView) days.getChildAt(1).findViewById(R.id.weatherState)).getText().toString());

		search("宁波");
		AppTestSupport.waitFor(() -> text(R.id.shownCity).equals("宁波"));
		assertEquals("晴", text(R.id.weatherTxt));
		search("温州市");
		AppTestSupport.waitFor(() -> text(R.id.shownCity).equals("温州"));
		String history = activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("searchData", "");
		// The history is stored newest first, followed by the entry that clears it. That makes
		// three drop-down items after two searches.
		assertEquals("温州,宁波,清空搜索记录", history);
		ListAdapter list = input.getAdapter();
		assertEquals(3, list.getCount());

		// picking the last entry of the history's drop-down clears it
		View clear = list.getView(2, null, null);
		assertEquals("清空搜索记录", ((TextView) clear).getText().toString());
		// Calls the drop-down's listener directly, with position and id 2, the clear entry.
		input.getOnItemClickListener().onItemClick(null, clear, 2, 2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, input.getAdapter().getCount());
		// The default "x" would show up if the key were missing, so this proves a value is stored
		// rather than the key removed.
		assertEquals("", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("searchData", "x"));
	}

	@Test
	public void emptySearchAsksForACity() {
		// Input of spaces only counts as empty, so no search is made.
		search("  ");
		assertEquals("请输入查询的城市", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownCityIsNotFound() throws Exception {
		search("火星");
		AppTestSupport.waitFor(() -> "相关城市天气未找到".equals(ShadowToast.getTextOfLatestToast()));
		// A city that is not found leaves the previously shown city in place.
		assertEquals("杭州", text(R.id.shownCity));
	}
}
