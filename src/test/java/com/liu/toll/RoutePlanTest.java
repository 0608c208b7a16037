/*
 * Robolectric tests of the route-planning screen, reached by clicking the fourth tile of the
 * DriveActivity hub after a current location is stored in RunningValues. One test types the start
 * and end places. The other takes the start from the current location and the end from a long
 * press on the map, and both places get named addresses. The route is read back from the map's
 * overlays through routeLine, once the map holds three of them.
 */
package com.liu.toll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.liu.AppTestSupport;
import com.liu.activity.DriveActivity;
import com.liu.constance.RunningValues;

import java.time.Duration;
import java.util.List;

import org.brilaria.mobile.R;
import org.brilaria.mobile.RoutePlanDemo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Route planning from the travel hub: places typed, or picked by the current location and a long
 * press on the map (named by reverse geocoding); the search draws the driving route.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanTest {

	private RoutePlanDemo activity;
	private BaiduMap map;

	@Before
	public void openAtHuanghelou() {
		// Runs before any activity is built, because setup() takes each activity through onCreate
		// to onResume at once.
		AppTestSupport.startServers();
		// The hub and the route screen read this fix as the current location, so 30.5500 turns up
		// below as the latitude of each route's start.
		BDLocation fix = new BDLocation();
		fix.setLatitude(30.5500);
		fix.setLongitude(114.3020);
		fix.setCity("武汉市");
		RunningValues.getInstance().setcLocation(fix);
		DriveActivity hub = Robolectric.buildActivity(DriveActivity.class).setup().get();
		((ViewGroup) hub.findViewById(R.id.gv_drive)).getChildAt(3).performClick();
		// Robolectric records the started intent without launching anything, so the screen is
		// built by hand from that intent and keeps whatever extras the tile put in it.
		Intent tile = shadowOf(hub).getNextStartedActivity();
		activity = Robolectric.buildActivity(RoutePlanDemo.class, tile).setup().get();
		map = ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	private String text(int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/** The route drawn: its line's two ends. */
	private List<LatLng> routeLine() throws Exception {
		// The route's line must be the first overlay the screen adds. If the count or order of
		// overlays changes, this wait or the index 0 breaks.
		AppTestSupport.waitFor(() -> map.getOverlays().size() == 3);
		return map.getOverlays().get(0).getPoints();
	}

	@Test
	public void typedPlacesGiveADrivingRoute() throws Exception {
		((EditText) activity.findViewById(R.id.start)).setText("黄鹤楼");
		((EditText) activity.findViewById(R.id.end)).setText("武汉天河国际机场");
		activity.findViewById(R.id.drive).performClick();
		List<LatLng> line = routeLine();
		// 黄鹤楼 was typed as the start, and the search places it at the fix's latitude.
		assertEquals(30.5500, line.get(0).latitude, 1e-6);
		assertEquals(114.2081, line.get(1).longitude, 1e-6);
		// the map shows the whole route
		assertEquals((30.5500 + 30.7838) / 2, map.getMapStatus().target.latitude, 1e-6);

		((EditText) activity.findViewById(R.id.end)).setText("火星");
		// A place the search cannot find must show the no-result toast and remove the route drawn
		// before it, leaving no overlay.
		activity.findViewById(R.id.drive).performClick();
		AppTestSupport.waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, map.getOverlays().size());
	}

	@Test
	public void currentLocationAndLongPressAreNamedAndRouted() throws Exception {
		activity.findViewById(R.id.cur_iv).performClick();
		// Waits because the address arrives later than the click, and the start field is filled
		// only then.
		AppTestSupport.waitFor(() -> text(R.id.start).equals("湖北省武汉市武昌区蛇山西山坡特1号(黄鹤楼附近0米)"));

		activity.findViewById(R.id.end_btn).performClick();
		assertEquals("请在地图中长按选择终点", ShadowToast.getTextOfLatestToast());
		MapView view = (MapView) activity.findViewById(R.id.map);
		float x = view.getWidth() / 2f + 100, y = view.getHeight() / 2f - 60;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idles the main looper for a second, longer than the platform's long-press timeout, so
		// the long press fires before ACTION_UP arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		AppTestSupport.waitFor(() -> text(R.id.end).contains("黄鹤楼附近"));
		// The long press adds the end marker as the only overlay so far.
		Marker end = (Marker) map.getOverlays().get(0);
		assertTrue(end.getPosition().latitude > 30.5500 && end.getPosition().longitude > 114.3020);

		activity.findViewById(R.id.drive).performClick();
		List<LatLng> line = routeLine();
		assertEquals(30.5500, line.get(0).latitude, 1e-6);
		// The route's end is the pressed point, so its longitude is the marker's.
		assertEquals(end.getPosition().longitude, line.get(1).longitude, 1e-6);
	}
}
