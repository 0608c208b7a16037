/*
 * Stand-in for DrivingRouteOverlay of Baidu's map demo (com.baidu.mapapi.overlayutil), which no
 * registry serves: a driving route as a start marker, an end marker and a line through its points.
 * getStartMarker/getTerminalMarker give the icons; null stands for the SDK's own (here the
 * platform's green and red presence dots).
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		options.add(new PolylineOptions().points(routeLine.getWayPoints()));
		BitmapDescriptor start = getStartMarker(), end = getTerminalMarker();
		options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(start != null ? start
				: BitmapDescriptorFactory.fromResource(android.R.drawable.presence_online)));
		options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(end != null ? end
				: BitmapDescriptorFactory.fromResource(android.R.drawable.presence_busy)));
		return options;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
