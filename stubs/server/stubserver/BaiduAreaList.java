/*
 * Replacement for map.baidu.com's area list (/?qt=sub_area_list&areacode=<code>&level=1): the
 * sub-areas (cities, area_code and area_name) of the area asked for, from baidu_areas.json beside
 * it; an area it has no data for has an empty list. Other qt values get 404.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class BaiduAreaList implements HttpHandler {

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> params = BaiduServer.query(ex);
		if (!"sub_area_list".equals(params.get("qt"))) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String code = String.valueOf(params.get("areacode"));
		JsonObject areas = JsonParser.parseString(new String(Files.readAllBytes(
				new File(BaiduServer.DATA, "baidu_areas.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject content = new JsonObject();
		content.addProperty("area_code", Integer.parseInt(code));
		if (areas.has(code)) {
			content.add("area_name", areas.getAsJsonObject(code).get("area_name"));
			content.add("sub", areas.getAsJsonObject(code).get("sub"));
		} else {
			content.add("sub", new JsonArray());
		}
		JsonObject answer = new JsonObject();
		answer.add("content", content);
		BaiduServer.reply(ex, "application/json", answer.toString());
	}
}
