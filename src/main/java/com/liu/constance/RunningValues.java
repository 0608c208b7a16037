/*
 * Lazily created, process-wide holder of running state: the last location fix, the current
 * OfflineData node, which VideoActivity reads, and a ComprehensiveBean set through setRes. Callers
 * share the single instance from getInstance.
 */
package com.liu.constance;

import com.baidu.location.BDLocation;
import com.liu.JavaBean.ComprehensiveBean;
import com.liu.JavaBean.OfflineData;

/**
 * What the running app knows now: the newest location fix, which the home screen puts here.
 */
public class RunningValues {

	private static RunningValues instance;
	private ComprehensiveBean res;
	private BDLocation cLocation;
	private OfflineData curNode;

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

	/**
	 * Both coordinates read 0 before the first fix, so a caller cannot tell "no fix yet" from a
	 * fix at 0,0.
	 */
	public double getLat() {
		return cLocation == null ? 0 : cLocation.getLatitude();
	}

	public double getLng() {
		return cLocation == null ? 0 : cLocation.getLongitude();
	}

	/**
	 * This is null both before the first fix and for a fix that carries no city.
	 */
	public String getLocatedCity() {
		return cLocation == null ? null : cLocation.getCity();
	}

	public OfflineData getCurNode() {
		return curNode;
	}

	public void setCurNode(OfflineData curNode) {
		this.curNode = curNode;
	}

	public void setRes(ComprehensiveBean res) {
		this.res = res;
	}
}
