/*
 * Stand-in for the Baidu map SDK's map status (com.baidu.mapapi.map), which no registry serves:
 * the coordinate at the centre and the zoom level (3 to 19).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	static double degreesPerPixel(float zoom) {
		return 360.0 / (256 * Math.pow(2, zoom));
	}
}
