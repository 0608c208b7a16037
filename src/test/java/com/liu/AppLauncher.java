/*
 * With native graphics, drawing produces real pixels. The run gives the GPS provider a last known
 * fix, takes the launcher class from the manifest, waits for the city label's text, draws the
 * window at 480 by 800 into a PNG and then walks the views for their texts.
 */
package com.liu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the replacement servers, gives the device a location, launches
 * the manifest's launcher activity in Robolectric, saves a screenshot of its screen and prints the
 * texts on it. Not part of the test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		AppTestSupport.startServers();
		Context app = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// -Dlat and -Dlng replace the default coordinates; a non-numeric value throws
		// NumberFormatException.
		fix.setLatitude(Double.parseDouble(System.getProperty("lat", "30.5512")));
		fix.setLongitude(Double.parseDouble(System.getProperty("lng", "114.553")));
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		// setup drives create, start, post-create, resume and visible, so the screen is showing
		// before the wait.
		@SuppressWarnings("unchecked")
		android.app.Activity activity = Robolectric
				.buildActivity((Class<android.app.Activity>) launcher, launch).setup().get();
		final TextView city = (TextView) activity.findViewById(org.brilaria.mobile.R.id.cityTxt);
		// The label is filled by background work; waitFor idles the main looper until it has text
		// and fails after ten seconds.
		AppTestSupport.waitFor(() -> city.length() > 0);
		System.out.println("application: " + app.getClass().getName());
		System.out.println("started: " + activity.getClass().getName());

		View root = activity.getWindow().getDecorView();
		// Explicit measure and layout at exactly 480 by 800 make the views match the bitmap, which
		// at 4 bytes a pixel holds 1,536,000 bytes.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
		out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("screenshot: " + out.getAbsolutePath());
		printTexts(root);
	}

	/**
	 * Parents print before children; a TextView, Button and EditText included, prints only when it
	 * and every ancestor are shown and its text is not empty.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
