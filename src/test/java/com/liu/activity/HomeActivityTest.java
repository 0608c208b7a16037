/*
 * Starts the app the way the launcher does and checks the home screen from location to entries. A
 * GPS fix is set before HomeActivity is built, the test waits for the city label, and it then
 * checks the values in RunningValues and that a moved fix updates the latitude. On a first run
 * home starts the guide; tapping the guide closes it, and a second home screen starts nothing.
 * Finally each entry view is tapped and must start its own screen.
 */
package com.liu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.liu.AppTestSupport;
import com.liu.app.DemoApplication;
import com.liu.constance.RunningValues;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void launcherStartsHomeWithLocationGuideAndEntries() throws Exception {
		AppTestSupport.startServers();
		DemoApplication app = (DemoApplication) RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5512);
		fix.setLongitude(114.553);
		fix.setTime(System.currentTimeMillis());
		// The last known fix has to exist before HomeActivity is built, since the city and address
		// checked below come from this fix.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The package's launch intent must resolve to HomeActivity, and the same intent starts
		// both home screens below.
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

		final TextView city = (TextView) home.findViewById(R.id.cityTxt);
		AppTestSupport.waitFor(() -> city.length() > 0);
		assertEquals("武汉市", city.getText().toString());
		assertEquals(114.553, RunningValues.getInstance().getLng(), 1e-9);
		assertEquals("湖北省武汉市洪山区沪蓉高速武汉东服务区", RunningValues.getInstance().getcLocation().getAddrStr());
		Location moved = new Location(fix);
		moved.setLatitude(31.0);
		shadowOf(lm).simulateLocation(moved);
		// A simulated move to latitude 31.0 must reach RunningValues; the wait fails if the
		// latitude never changes.
		AppTestSupport.waitFor(() -> RunningValues.getInstance().getLat() == 31.0);

		// first run: the guide opens; a tap closes it, and it does not open again
		Intent guide = shadowOf(home).getNextStartedActivity();
		assertEquals(NaviActivity.class.getName(), guide.getComponent().getClassName());
		NaviActivity navi = Robolectric.buildActivity(NaviActivity.class, guide).setup().get();
		navi.findViewById(R.id.rlBg).performClick();
		assertTrue(navi.isFinishing());
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		// On the second launch the guide is not started again, so home starts nothing at all.
		assertNull(shadowOf(again).getNextStartedActivity());

		int[] entries = { R.id.layout_item1, R.id.layout_item2, R.id.layout_item3, R.id.layout_item4,
				R.id.layout_item5, R.id.menu1_btn, R.id.menu4_btn };
		String[] screens = { "PointActivity", "AroundActivity", "DriveActivity", "DishCommunity",
				"CheHuoTongActivity", "MoodMainActivity", "MySelfActivity" };
		// entries and screens are parallel arrays: tapping entries[i] must start the screen named
		// screens[i].
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals("com.liu.activity." + screens[i], opened.getComponent().getClassName());
		}
	}
}
