/*
 * Robolectric tests of the toll screen, reached from the hub's second tile. The screen is a
 * ViewPager with a page that charges by vehicle class (found by ll_car_type) and a page that
 * charges by truck weight (found by edit_xianzhong). open waits until both pages exist and have
 * finished loading, page finds a page by a view it holds, and pick works a picker row's popup.
 * Some tests first store an old one-road list under the name "stations" with ApiClient.saveObject.
 * They then check when a refresh replaces that list on each page, and what happens when the screen
 * is left before the refresh shows.
 */
package com.liu.toll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liu.AppTestSupport;
import com.liu.JavaBean.ChargeStepList;
import com.liu.activity.DriveActivity;
import com.liu.activity.ViewPagerChargesActivity;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The toll screen of the travel hub: its two tabs (by vehicle class, by truck weight), with the
 * stations of the backend and the toll service replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TollChargeTest {

	private ViewPagerChargesActivity activity;

	@Before
	public void setUp() {
		// Runs before each test, ahead of the activities each test builds.
		AppTestSupport.startServers();
	}

	private void open() throws Exception {
		DriveActivity hub = Robolectric.buildActivity(DriveActivity.class).setup().get();
		((ViewGroup) hub.findViewById(R.id.gv_drive)).getChildAt(1).performClick();
		Intent tile = shadowOf(hub).getNextStartedActivity();
		activity = Robolectric.buildActivity(ViewPagerChargesActivity.class, tile).setup().get();
		// The pager may not have made both pages yet, and page returns null until it has. A page
		// counts as loaded once its view_loading is GONE.
		AppTestSupport.waitFor(() -> page(R.id.ll_car_type) != null && page(R.id.edit_xianzhong) != null
				&& page(R.id.ll_car_type).findViewById(R.id.view_loading).getVisibility() == View.GONE
				&& page(R.id.edit_xianzhong).findViewById(R.id.view_loading).getVisibility() == View.GONE);
	}

	/** The pager's page that holds the given view. */
	private View page(int id) {
		// Only the pages the pager holds as children at this moment are searched.
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewPager_charge);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** Opens a picker row and taps the entry shown with that text; returns the entries shown. */
	private String[] pick(View page, int row, String entry) {
		page.findViewById(row).performClick();
		// The popup the row opened is the latest one the application shadow has recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.popupwindow);
		// Every adapter item must be a String, or the cast fails.
		String[] shown = new String[list.getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (String) list.getAdapter().getItem(i);
		}
		if (entry != null) {
			// The entry must be one the list shows, since indexOf gives -1 otherwise.
			int i = Arrays.asList(shown).indexOf(entry);
			// The view for position i comes from the adapter, because the ListView may not have
			// laid out any rows.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		return shown;
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void tollByVehicleClassAcrossRoads() throws Exception {
		open();
		View p = page(R.id.ll_car_type);
		// The roads come back in this order, and picking one selects its first station, as the
		// next line checks.
		assertEquals("[京港澳高速, 沪渝高速, 沪蓉高速]", Arrays.toString(pick(p, R.id.ll_start_road, "京港澳高速")));
		assertEquals("孝感北收费站", text(p, R.id.tv_start_step));
		pick(p, R.id.ll_start_step, "武汉北收费站");
		pick(p, R.id.ll_end_road, "沪渝高速");
		pick(p, R.id.ll_end_step, "黄石收费站");
		pick(p, R.id.ll_car_type, "中客车");
		p.findViewById(R.id.btn_search).performClick();
		AppTestSupport.waitFor(() -> page(R.id.ll_car_type).findViewById(R.id.ll_result_search).getVisibility() == View.VISIBLE);
		// 武汉北 (G4 km 42) to the G4/G50 hub (km 110), then to 黄石 (G50 km 105): 173 km at 75 fen/km
		assertEquals("距离：173.0 km", text(p, R.id.tv_end_dist));
		// 42 to 110 is 68 km, plus 105 km, for 173 km in all. 173 × 0.75 yuan = 129.75 yuan, shown
		// with two decimals.
		assertEquals("价格：129.75元", text(p, R.id.tv_end_changes));
	}

	@Test
	public void sameOrMissingStationIsRefused() throws Exception {
		open();
		View p = page(R.id.ll_car_type);
		// With nothing picked, the search refuses before any request is made.
		p.findViewById(R.id.btn_search).performClick();
		assertEquals("请选择收费站", ShadowToast.getTextOfLatestToast());
		// The end station row stays closed until an end road is picked.
		p.findViewById(R.id.ll_end_step).performClick();
		assertEquals("请先选择终点路段", ShadowToast.getTextOfLatestToast());

		pick(p, R.id.ll_start_road, "沪蓉高速");
		pick(p, R.id.ll_end_road, "沪蓉高速");
		// Both rows default to the road's first station, so the two ends are the same station.
		assertEquals("汉川收费站", text(p, R.id.tv_end_step));
		p.findViewById(R.id.btn_search).performClick();
		assertEquals("起点和终点不能是同一个收费站", ShadowToast.getTextOfLatestToast());
		// The refused search leaves the result area hidden.
		assertEquals(View.GONE, p.findViewById(R.id.ll_result_search).getVisibility());
	}

	@Test
	public void refreshReloadsTheStationList() throws Exception {
		ChargeStepList old = new ChargeStepList();
		old.setName("旧路");
		old.setNames(new ArrayList<String>(Arrays.asList("旧站收费站")));
		// The stored list has one road, 旧路, with one station.
		ApiClient.saveObject(DemoApplication.getInstance(), new ArrayList<ChargeStepList>(Arrays.asList(old)), "stations");
		open();
		View p = page(R.id.ll_car_type);
		// The picker shows the stored list before any refresh, with just 旧路.
		assertEquals("[旧路]", Arrays.toString(pick(p, R.id.ll_start_road, null)));

		activity.findViewById(R.id.btn_refresh).performClick();
		// The refresh shows a progress dialog with this message while it loads.
		assertEquals("正在更新收费站...", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Once the dialog closes, the picker holds the server's three roads in place of the stored
		// one.
		assertEquals("[京港澳高速, 沪渝高速, 沪蓉高速]", Arrays.toString(pick(p, R.id.ll_start_road, null)));
	}

	@Test
	public void truckTollByWeight() throws Exception {
		View p = searchByWeight("20", "25");
		AppTestSupport.waitFor(() -> p.findViewById(R.id.ll_result_search).getVisibility() == View.VISIBLE);
		// 汉川 to 咸宁北 is 182 km: 20 t at 0.08 yuan per tonne-km, and the 5 t over the limit (25%) too
		assertEquals("价格：364.00元", text(p, R.id.tv_end_changes));
		// The weight page does not show a distance.
		assertFalse(p.findViewById(R.id.tv_end_dist).isShown());
	}

	/** Keeps only the road 旧路 in the stored station list, as an earlier run of the app left it. */
	private static void oldStations() {
		ChargeStepList old = new ChargeStepList();
		old.setName("旧路");
		old.setNames(new ArrayList<String>(Arrays.asList("旧站收费站")));
		ApiClient.saveObject(DemoApplication.getInstance(), new ArrayList<ChargeStepList>(Arrays.asList(old)), "stations");
	}

	/** Waits, without running the screen's messages, until a refresh has stored the server's three roads. */
	private static void refreshAnswered() throws Exception {
		// Polls up to 500 times at 20 ms, about 10 s, on the test thread. The main looper is never
		// idled, so the screen's posted updates stay queued. A timeout does not fail the test: the
		// loop just ends.
		for (int i = 0; i < 500; i++) {
			Object roads = ApiClient.readObject(DemoApplication.getInstance(), "stations");
			if (roads instanceof List && ((List<?>) roads).size() == 3) {
				break;
			}
			Thread.sleep(20);
		}
		// Waits 300 ms more once the list is found or the polls run out.
		Thread.sleep(300);
	}

	@Test
	public void weightRoadPickerKeepsItsRoadsUntilTheRefreshIsShown() throws Exception {
		oldStations();
		open();
		activity.findViewById(R.id.radio_weight).performClick();
		View p = page(R.id.edit_xianzhong);
		activity.findViewById(R.id.btn_refresh).performClick();
		refreshAnswered();
		// The refresh's result has reached the stored file but not this page, so the picker still
		// lists 旧路.
		assertEquals("[旧路]", Arrays.toString(pick(p, R.id.ll_start_road, null)));
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The new roads show only once the dialog has closed.
		assertEquals("[京港澳高速, 沪渝高速, 沪蓉高速]", Arrays.toString(pick(p, R.id.ll_start_road, null)));
	}

	@Test
	public void leavingBeforeARefreshIsShownDoesNotCrash() throws Exception {
		// Runs once with each tab selected.
		for (int tab : new int[] { R.id.radio_vehicle, R.id.radio_weight }) {
			oldStations();
			DriveActivity hub = Robolectric.buildActivity(DriveActivity.class).setup().get();
			((ViewGroup) hub.findViewById(R.id.gv_drive)).getChildAt(1).performClick();
			ActivityController<ViewPagerChargesActivity> c = Robolectric.buildActivity(ViewPagerChargesActivity.class,
					shadowOf(hub).getNextStartedActivity()).setup();
			activity = c.get();
			// This waits only for the pages to exist, not for their loading to end.
			AppTestSupport.waitFor(() -> page(R.id.ll_car_type) != null && page(R.id.edit_xianzhong) != null);
			activity.findViewById(tab).performClick();
			activity.findViewById(R.id.btn_refresh).performClick();
			refreshAnswered();
			// Tears the screen down while the refresh's result is still waiting to be shown.
			c.pause().stop().destroy();
			// The condition is true at once, so this call only lets waitFor run its pass after the
			// screen is destroyed. The test passes if nothing throws.
			AppTestSupport.waitFor(() -> true);
		}
	}

	@Test
	public void truckTollTheServiceRefusesShowsNoPrice() throws Exception {
		// A weight limit of 0 is a request the toll service refuses.
		View p = searchByWeight("0", "25");
		// The loading view is hidden again after the refused request.
		AppTestSupport.waitFor(() -> p.findViewById(R.id.view_loading).getVisibility() == View.GONE);
		// The refusal shows the same toast as a failed connection, and no price appears.
		assertEquals("网络连接失败，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, p.findViewById(R.id.ll_result_search).getVisibility());
	}

	/** Offline with no stations stored, a refresh on either tab says it failed and closes its dialog. */
	@Test
	public void aRefreshThatFindsNoStationsClosesItsDialog() throws Exception {
		open();
		// From here the network is cut and no stored list is left, so the refresh can find no
		// stations at all.
		AppTestSupport.network(null);
		DemoApplication.getInstance().deleteFile("stations");
		for (int tab : new int[] { R.id.radio_vehicle, R.id.radio_weight }) {
			activity.findViewById(tab).performClick();
			activity.findViewById(R.id.btn_refresh).performClick();
			AppTestSupport.waitFor(() -> "网络连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Clears the toast so the next tab's wait cannot pass on this tab's toast.
			ShadowToast.reset();
		}
	}

	/** On the weight tab, searches 沪蓉高速 to 京港澳高速's 咸宁北 with the weight limit and total weight given. */
	private View searchByWeight(String limit, String total) throws Exception {
		open();
		activity.findViewById(R.id.radio_weight).performClick();
		View p = page(R.id.edit_xianzhong);
		// The start station is not picked, so it stays the road's first station, 汉川.
		pick(p, R.id.ll_start_road, "沪蓉高速");
		pick(p, R.id.ll_end_road, "京港澳高速");
		pick(p, R.id.ll_end_step, "咸宁北收费站");
		((EditText) p.findViewById(R.id.edit_xianzhong)).setText(limit);
		((EditText) p.findViewById(R.id.edit_total_weight)).setText(total);
		p.findViewById(R.id.btn_search).performClick();
		// Returns the weight page so the caller can wait on the result or on the loading view.
		return p;
	}
}
