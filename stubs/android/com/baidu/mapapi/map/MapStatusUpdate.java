/*
 * Stand-in for the Baidu map SDK's status change (com.baidu.mapapi.map), which no registry
 * serves: a new centre, or a box the map is to show whole.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

	private final LatLng target;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, LatLngBounds bounds) {
		this.target = target;
		this.bounds = bounds;
	}

	MapStatus apply(MapStatus status, int width, int height) {
		if (bounds == null) {
			return new MapStatus(target, status.zoom);
		}
		// Latitude and longitude spans count alike here, with no Mercator stretch.
		double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
				bounds.northeast.longitude - bounds.southwest.longitude) * 1.2;
		int side = Math.min(width, height) > 0 ? Math.min(width, height) : 480;
		float zoom = span <= 0 ? 19 : (float) (Math.log(360.0 * side / (256 * span)) / Math.log(2));
		return new MapStatus(bounds.getCenter(), Math.max(3, Math.min(19, zoom)));
	}
}
