/*
 * Stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map), which no registry serves: an
 * icon at one coordinate.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class Marker extends Overlay {

	private final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon) {
		super(Collections.singletonList(position));
		this.icon = icon;
	}

	public LatLng getPosition() {
		return getPoints().get(0);
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
