/*
 * Stand-in for the Baidu route search (com.baidu.mapapi.search.route), which no registry serves.
 * drivingSearch works on a background thread: a place name is looked up with Baidu's geocoding web
 * API (api.map.baidu.com/geocoder/v2/?address=&city=, answered here by the replacement server from
 * its place data); the route runs from start to end, its length the great-circle distance and its
 * time at 80 km/h. The result reaches the listener on the main thread, with RESULT_NOT_FOUND for a
 * place the geocoder does not know and NETWORK_ERROR when it can't be asked.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePlanSearch {

	private static final String GEOCODER = "http://api.map.baidu.com/geocoder/v2/?output=json";

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(final DrivingRoutePlanOption option) {
		new Thread() {
			@Override
			public void run() {
				final DrivingRouteResult result = new DrivingRouteResult();
				try {
					RouteNode from = resolve(option.from);
					RouteNode to = resolve(option.to);
					if (from == null || to == null) {
						result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
					} else {
						// Length and time come from the straight line between the ends, unlike the
						// SDK, which gives those of a road route. Time assumes 80 km/h, so 10000 m
						// gives 10000 * 9 / 200 = 450 s.
						int metres = (int) Math.round(distance(from.getLocation(), to.getLocation()));
						result.routeLines.add(new DrivingRouteLine(from, to,
								Arrays.asList(from.getLocation(), to.getLocation()), metres, metres * 9 / 200));
					}
				} catch (Exception e) {
					result.error = SearchResult.ERRORNO.NETWORK_ERROR;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetDrivingRouteResult(result);
						}
					}
				});
			}
		}.start();
		return true;
	}

	public void destroy() {
		listener = null;
	}

	/** The node's coordinate, looked up by name if it has none; null for a name not found. */
	private static RouteNode resolve(PlanNode node) throws IOException, JSONException {
		if (node.location != null) {
			return new RouteNode(null, node.location);
		}
		if (node.name == null || node.name.trim().length() == 0) {
			return null;
		}
		String url = GEOCODER + "&address=" + URLEncoder.encode(node.name.trim(), "UTF-8");
		if (node.city != null) {
			url += "&city=" + URLEncoder.encode(node.city, "UTF-8");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		JSONObject json = new JSONObject(body.toString("UTF-8"));
		if (json.getInt("status") != 0) {
			return null;
		}
		JSONObject location = json.getJSONObject("result").getJSONObject("location");
		return new RouteNode(node.name.trim(), new LatLng(location.getDouble("lat"), location.getDouble("lng")));
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}
}
