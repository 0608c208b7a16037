package com.liu.drive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.location.BDLocation;
import com.liu.AppTestSupport;
import com.liu.activity.*;
import com.liu.constance.RunningValues;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest {
	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/drive/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		AppTestSupport.startServers();
		BDLocation fix = new BDLocation(); fix.setCity("杭州市"); fix.setLatitude(30.6); fix.setLongitude(114.3);
		RunningValues.getInstance().setcLocation(fix);
		shot(Robolectric.buildActivity(DriveActivity.class).setup().get(), "drive");
		Activity w = Robolectric.buildActivity(WeatherReportActivity.class).setup().get();
		AppTestSupport.waitFor(() -> w.findViewById(org.brilaria.mobile.R.id.view_loading).getVisibility() == View.GONE);
		AppTestSupport.waitFor(() -> true); shot(w, "weather");
		Activity r = Robolectric.buildActivity(RoadConditionActivity.class).setup().get();
		Thread.sleep(1500); AppTestSupport.waitFor(() -> true); shot(r, "road");
		Activity n = Robolectric.buildActivity(AnnounceActivity.class).setup().get();
		Thread.sleep(1500); AppTestSupport.waitFor(() -> true); shot(n, "notices");
		Activity c = Robolectric.buildActivity(ComprehensiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), ComprehensiveActivity.class).putExtra("typeid", "zcfg")).setup().get();
		Thread.sleep(1500); AppTestSupport.waitFor(() -> true); shot(c, "articles");
		shot(Robolectric.buildActivity(SjYellowPagesActivity.class).setup().get(), "yellow");
	}
}
