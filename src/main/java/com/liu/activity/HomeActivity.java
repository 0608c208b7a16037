/*
 * Home screen that links seven tappable views to seven screens and starts a location client. Each
 * fix from that client goes into the RunningValues singleton and, when it names a city, into the
 * city label. It opens the guide screen while the naviShowed preference is still false. The
 * location client runs from onCreate until onDestroy stops it.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.liu.constance.RunningValues;
import com.liu.utils.PreferenceUtils;

import org.brilaria.mobile.R;

/**
 * The launcher and the root of every screen's home button: opens the top-level screens, shows the
 * first-run guide once, and puts each location fix into RunningValues.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * ENTRIES and SCREENS are parallel arrays: the view at index i opens the screen at index i, so
	 * both must keep the same length and order. For example, menu1_btn at index 5 opens
	 * MoodMainActivity.
	 */
	private static final int[] ENTRIES = { R.id.layout_item1, R.id.layout_item2, R.id.layout_item3,
			R.id.layout_item4, R.id.layout_item5, R.id.menu1_btn, R.id.menu4_btn };
	private static final Class<?>[] SCREENS = { PointActivity.class, AroundActivity.class,
			DriveActivity.class, DishCommunity.class, CheHuoTongActivity.class, MoodMainActivity.class,
			MySelfActivity.class };

	private LocationClient mLocClient;
	private TextView cityTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		cityTxt = (TextView) findViewById(R.id.cityTxt);
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}

		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		// The scan span is in milliseconds, so a new fix arrives about once a minute while the
		// client runs.
		option.setScanSpan(60000);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				RunningValues.getInstance().setcLocation(location);
				// A fix without an address has no city; the label then keeps its last text, while
				// RunningValues still takes the fix.
				if (location.getCity() != null) {
					cityTxt.setText(location.getCity());
				}
			}
		});
		mLocClient.start();

		// The default of false means a fresh install shows the guide; this class never writes the
		// preference.
		if (!PreferenceUtils.getValue(this, "naviShowed", false)) {
			NaviActivity.startNaviActivity(this, new int[] { R.drawable.a1, R.drawable.a2 }, null);
		}
	}

	@Override
	public void onClick(View v) {
		// The loop does not break early, but the ids are distinct, so at most one screen starts
		// per click.
		for (int i = 0; i < ENTRIES.length; i++) {
			if (ENTRIES[i] == v.getId()) {
				startActivity(new Intent(this, SCREENS[i]));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The client is stopped before the activity goes away, so no later fix writes to this
		// screen's label.
		mLocClient.stop();
		super.onDestroy();
	}
}
