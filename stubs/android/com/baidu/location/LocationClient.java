/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location), which no registry serves. It
 * reports the platform's own location, as a device would: the last known fix of
 * android.location.LocationManager and each later one, with city and address from the platform's
 * Geocoder when the options ask for them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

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

	private void deliver(Location location) {
		BDLocation fix = new BDLocation();
		fix.setLatitude(location.getLatitude());
		fix.setLongitude(location.getLongitude());
		fix.setRadius(location.getAccuracy());
		if (option.isNeedAddress() && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					fix.setCity(a.getLocality());
					fix.setAddrStr(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getLocality());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(fix);
		}
	}
}
