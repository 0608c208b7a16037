/*
 * Replacement for Baidu's weather API (api.map.baidu.com/telematics/v3/weather?location=&output=json&ak=):
 * answers the forecast of the city asked for from baidu_weather.json beside it (city -> pm25 and
 * one entry per day from today), dating the days from today; error -3 for a city it has no data for.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BaiduWeather implements HttpHandler {

	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	@Override
	public void handle(HttpExchange ex) throws IOException {
		// The ak key is never read, so every request is answered; Baidu's weather API refuses a
		// request without a valid ak.
		String location = BaiduServer.query(ex).get("location");
		JsonObject cities = JsonParser.parseString(new String(Files.readAllBytes(
				new File(BaiduServer.DATA, "baidu_weather.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		String city = find(cities, location);
		Calendar day = Calendar.getInstance();
		JsonObject answer = new JsonObject();
		if (city == null) {
			answer.addProperty("error", -3);
			answer.addProperty("status", "No result available");
		} else {
			JsonObject data = cities.getAsJsonObject(city);
			JsonArray days = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("weather_data")) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				String date = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
				if (days.size() == 0) {
					date += new SimpleDateFormat(" MM月dd日", Locale.CHINA).format(day.getTime());
				}
				d.addProperty("date", date);
				days.add(d);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			JsonObject result = new JsonObject();
			result.addProperty("currentCity", city);
			result.add("pm25", data.get("pm25"));
			result.add("weather_data", days);
			JsonArray results = new JsonArray();
			results.add(result);
			answer.addProperty("error", 0);
			answer.addProperty("status", "success");
			answer.add("results", results);
		}
		answer.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
		BaiduServer.reply(ex, "application/json", answer.toString());
	}

	/** The data's name for the city asked for, with or without its trailing 市; null if none. */
	private static String find(JsonObject cities, String location) {
		if (location == null) {
			return null;
		}
		String name = location.trim();
		if (name.endsWith("市")) {
			name = name.substring(0, name.length() - 1);
		}
		return cities.has(name) ? name : null;
	}
}
