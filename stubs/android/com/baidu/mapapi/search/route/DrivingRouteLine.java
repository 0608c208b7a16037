/*
 * Stand-in for the Baidu search SDK's driving route (com.baidu.mapapi.search.route), which no
 * registry serves.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine {

	DrivingRouteLine(RouteNode starting, RouteNode terminal, List<LatLng> wayPoints, int distance, int duration) {
		super(starting, terminal, wayPoints, distance, duration);
	}
}
