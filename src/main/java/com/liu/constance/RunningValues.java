package com.liu.constance;

import com.baidu.location.BDLocation;

/**
 * What the running app knows now: the newest location fix, which the home screen puts here.
 */
public class RunningValues {

	private static RunningValues instance;
	private BDLocation cLocation;

	private RunningValues() {
	}

	public static RunningValues getInstance() {
		if (instance == null) {
			instance = new RunningValues();
		}
		return instance;
	}

	public BDLocation getcLocation() {
		return cLocation;
	}

	public void setcLocation(BDLocation cLocation) {
		this.cLocation = cLocation;
	}

	public double getLat() {
		return cLocation == null ? 0 : cLocation.getLatitude();
	}

	public double getLng() {
		return cLocation == null ? 0 : cLocation.getLongitude();
	}

	public String getLocatedCity() {
		return cLocation == null ? null : cLocation.getCity();
	}
}
