/*
 * Replacement for Baidu's web APIs (api.map.baidu.com and map.baidu.com, port 80, which
 * stubs/hosts points at this machine): one HTTP server with a handler per path. Each handler is
 * its own class, added in start() with one createContext line; the data files sit beside them.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BaiduServer {

	/** Folder of the data files: stubs/server/stubserver, or the system property stubserver.data. */
	static final File DATA = new File(System.getProperty("stubserver.data", "stubs/server/stubserver"));

	private static HttpServer server;

	/** Starts the server once; a port already taken (a server started before) counts as running. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(80), 0);
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		server.createContext("/telematics/v3/weather", new BaiduWeather());
		server.createContext("/geocoder/v2/", new BaiduGeocoder());
		server.createContext("/", new BaiduAreaList());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** The query string's parameters, decoded as UTF-8. */
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> params = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) {
			for (String pair : q.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
				}
			}
		}
		return params;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** Sends a 200 reply with the given body as UTF-8. */
	static void reply(HttpExchange ex, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + ";charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
