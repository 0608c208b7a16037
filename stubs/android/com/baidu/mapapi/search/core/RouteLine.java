/*
 * Stand-in for the Baidu search SDK's route (com.baidu.mapapi.search.core), which no registry
 * serves: its two ends, the points it runs through, its length in metres and time in seconds.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine {

	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<LatLng> wayPoints;
	private final int distance;
	private final int duration;

	public RouteLine(RouteNode starting, RouteNode terminal, List<LatLng> wayPoints, int distance, int duration) {
		this.starting = starting;
		this.terminal = terminal;
		this.wayPoints = wayPoints;
		this.distance = distance;
		this.duration = duration;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}

	public int getDistance() {
		return distance;
	}

	public int getDuration() {
		return duration;
	}
}
