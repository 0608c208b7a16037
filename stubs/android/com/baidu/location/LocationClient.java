/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location), which no registry serves. It
 * reports the platform's own location, as a device would: the last known fix of
 * android.location.LocationManager and each later one. When the options ask for the address, it
 * names the place as the SDK does, through Baidu's reverse geocoding web API
 * (api.map.baidu.com/geocoder/v2/), on a background thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class LocationClient {

	private final Context context;
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener platformListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		try {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.getScanSpan(), 0), 0,
					platformListener, Looper.getMainLooper());
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		requestLocation();
	}

	/** Delivers the newest known fix of the platform, if there is one. */
	public int requestLocation() {
		Location last = null;
		for (String provider : manager.getAllProviders()) {
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (last == null || l.getTime() > last.getTime())) {
				last = l;
			}
		}
		if (last == null) {
			return 1;
		}
		deliver(last);
		return 0;
	}

	public void stop() {
		started = false;
		manager.removeUpdates(platformListener);
	}

	/**
	 * The fix keeps the platform's coordinates unchanged. The Baidu SDK converts its fixes to its
	 * own coordinate system (GCJ-02 or BD-09, as the options choose), which this stub does not do.
	 */
	private void deliver(Location location) {
		final BDLocation fix = new BDLocation();
		fix.setLatitude(location.getLatitude());
		fix.setLongitude(location.getLongitude());
		fix.setRadius(location.getAccuracy());
		if (!option.isNeedAddress()) {
			notifyListeners(fix);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL("http://api.map.baidu.com/geocoder/v2/?output=json&pois=0&location="
							+ fix.getLatitude() + "," + fix.getLongitude()).openStream();
					JSONObject result = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
							.getJSONObject("result");
					in.close();
					fix.setAddrStr(result.getString("formatted_address"));
					fix.setCity(result.getJSONObject("addressComponent").getString("city"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						notifyListeners(fix);
					}
				});
			}
		}.start();
	}

	private void notifyListeners(BDLocation fix) {
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(fix);
		}
	}
}
