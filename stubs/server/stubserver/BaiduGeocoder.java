/*
 * Replacement for Baidu's geocoding API (api.map.baidu.com/geocoder/v2/, GET or form POST,
 * output=json), answering from the places of baidu_places.json beside it:
 * - location=<lat>,<lng> (reverse): the nearest place within 5 km gives formatted_address (its
 *   address) and sematic_description ("<name>附近<metres>米"); farther than that both are "".
 * - address=<name>[&city=<city>]: the location of the place of that name (or whose name contains
 *   it, or is contained in it) in that city; status 1 when there is none.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class BaiduGeocoder implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		// The ak parameter is never checked here, whereas Baidu's API rejects a request without a
		// valid key.
		Map<String, String> params = BaiduServer.query(ex);
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		JsonArray places = JsonParser.parseString(new String(Files.readAllBytes(
				new File(BaiduServer.DATA, "baidu_places.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
		JsonObject answer = new JsonObject();
		JsonObject result = new JsonObject();
		String location = params.get("location");
		if (location != null) {
			String[] ll = location.split(",");
			double lat = Double.parseDouble(ll[0].trim());
			double lng = Double.parseDouble(ll[1].trim());
			JsonObject nearest = null;
			double best = 5000;
			for (JsonElement e : places) {
				JsonObject p = e.getAsJsonObject();
				double d = metres(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
				if (d <= best) {
					best = d;
					nearest = p;
				}
			}
			result.add("location", point(lat, lng));
			result.addProperty("formatted_address", nearest == null ? "" : nearest.get("address").getAsString());
			result.addProperty("sematic_description",
					nearest == null ? "" : nearest.get("name").getAsString() + "附近" + Math.round(best) + "米");
			// Only city is filled in here, whereas Baidu's reverse geocoding also returns
			// province, district, street and further address parts.
			JsonObject component = new JsonObject();
			component.addProperty("city", nearest == null ? "" : nearest.get("city").getAsString());
			result.add("addressComponent", component);
		} else {
			String address = params.get("address") == null ? "" : params.get("address").trim();
			String city = params.get("city") == null ? "" : params.get("city").replace("市", "").trim();
			for (JsonElement e : places) {
				JsonObject p = e.getAsJsonObject();
				String name = p.get("name").getAsString();
				if (address.length() > 0 && (name.contains(address) || address.contains(name))
						&& p.get("city").getAsString().contains(city)) {
					result.add("location", point(p.get("lat").getAsDouble(), p.get("lng").getAsDouble()));
					result.addProperty("precise", 1);
					result.addProperty("level", "地点");
					break;
				}
			}
		}
		if (result.size() == 0) {
			answer.addProperty("status", 1);
			answer.addProperty("msg", "Internal Service Error:无相关结果");
		} else {
			answer.addProperty("status", 0);
			answer.add("result", result);
		}
		BaiduServer.reply(ex, "application/json", answer.toString());
	}

	private static JsonObject point(double lat, double lng) {
		JsonObject p = new JsonObject();
		p.addProperty("lng", lng);
		p.addProperty("lat", lat);
		return p;
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}
}
