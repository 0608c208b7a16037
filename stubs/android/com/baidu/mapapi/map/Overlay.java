/*
 * Stand-in for the Baidu map SDK's overlay (com.baidu.mapapi.map), which no registry serves: a
 * shape on the map, here the points it covers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Overlay {

	private final List<LatLng> points;

	Overlay(List<LatLng> points) {
		this.points = points;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
