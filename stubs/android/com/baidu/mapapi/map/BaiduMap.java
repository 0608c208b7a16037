/*
 * Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map), which no registry
 * serves. It keeps what the map shows (status, my-location data, overlays), which its MapView
 * draws, and maps a point of its MapView to a coordinate (Web Mercator scale at the status's zoom).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final View view;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private OnMapLongClickListener longClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(View view) {
		this.view = view;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status, view.getWidth(), view.getHeight());
		view.postInvalidate();
	}

	/**
	 * Applied at once with no animation, unlike the Baidu SDK.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		view.postInvalidate();
		return overlay;
	}

	/** What the map shows now, in the order added. */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	public void clear() {
		overlays.clear();
		view.postInvalidate();
	}

	void longPress(float x, float y) {
		if (longClickListener == null) {
			return;
		}
		double degreesPerPixel = MapStatus.degreesPerPixel(status.zoom);
		// Latitude uses the same flat degrees per pixel as longitude, with no Mercator stretch.
		longClickListener.onMapLongClick(new LatLng(
				status.target.latitude - (y - view.getHeight() / 2f) * degreesPerPixel,
				status.target.longitude + (x - view.getWidth() / 2f) * degreesPerPixel));
	}
}
