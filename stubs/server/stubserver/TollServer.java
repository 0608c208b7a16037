/*
 * Replacement for the toll SOAP service (Service.asmx, which ApiClient reaches through the
 * toll.service.url setting): SOAP 1.1 on port 9000 (system property toll.port), operations
 * matched by local name. Distances come from the "stations" of backend-data.json (the roads and
 * toll gates that the backend's /stations lists): "km" places each of a road's tollgates along
 * it and "hubs" name its junctions with other roads and their km, and the shortest way along the
 * roads and through the hubs is taken. Prices come from toll_rates.json:
 * - getSplittariff(EntryStationname, ExitStationname, VehicleClass) answers "<fen>,<metres>m",
 *   fenPerKm[VehicleClass] times the km, rounded to the fen;
 * - getTrucktariff(EntryStationname, ExitStationname, Wtlimit, TotloWt) answers yuan ("125.50"):
 *   the weight up to the limit at truckYuanPerTonneKm per tonne-km, and the tonnes over it by
 *   bands of truckOverload (over-weight as a share of the limit, up to upTo) at factor times that.
 * Station names are compared without "收费站". An unknown station, vehicle class or a weight that is
 * not a positive number gives a SOAP fault (HTTP 500).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TollServer implements HttpHandler {

	private static HttpServer server;

	/** Starts the server once; a port already taken (a server started before) counts as running. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(Integer.getInteger("toll.port", 9000)), 0);
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		server.createContext("/Service.asmx", new TollServer());
		server.start();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String ns = "";
		String op = "";
		int code = 200;
		String inner;
		try {
			Element body = first(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
					.parse(ex.getRequestBody()).getDocumentElement(), "Body");
			Element request = first(body, null);
			op = request.getLocalName();
			ns = request.getNamespaceURI() == null ? "" : request.getNamespaceURI();
			Map<String, String> args = new HashMap<String, String>();
			for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					args.put(n.getLocalName(), n.getTextContent().trim());
				}
			}
			String result = answer(op, args);
			inner = "<" + op + "Response xmlns=\"" + escape(ns) + "\"><" + op + "Result>" + escape(result)
					+ "</" + op + "Result></" + op + "Response>";
		} catch (Exception e) {
			code = 500;
			inner = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ inner + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String answer(String op, Map<String, String> args) throws IOException {
		JsonObject rates = read("toll_rates.json");
		double km = distance(args.get("EntryStationname"), args.get("ExitStationname"));
		if ("getSplittariff".equals(op)) {
			JsonElement perKm = rates.getAsJsonObject("fenPerKm").get(String.valueOf(args.get("VehicleClass")));
			if (perKm == null) {
				throw new IllegalArgumentException("未知车型: " + args.get("VehicleClass"));
			}
			return Math.round(km * perKm.getAsDouble()) + "," + Math.round(km * 1000) + "m";
		}
		if ("getTrucktariff".equals(op)) {
			double limit = tonnes(args.get("Wtlimit"));
			double total = tonnes(args.get("TotloWt"));
			double perTonne = km * rates.get("truckYuanPerTonneKm").getAsDouble();
			double yuan = Math.min(total, limit) * perTonne;
			double from = 0;
			for (JsonElement band : rates.getAsJsonArray("truckOverload")) {
				JsonElement upTo = band.getAsJsonObject().get("upTo");
				double to = upTo.isJsonNull() ? Double.MAX_VALUE : upTo.getAsDouble() * limit;
				double over = Math.min(total - limit, to) - from;
				if (over > 0) {
					yuan += over * perTonne * band.getAsJsonObject().get("factor").getAsDouble();
				}
				from = to;
			}
			return String.format(Locale.US, "%.2f", yuan);
		}
		throw new IllegalArgumentException("未知操作: " + op);
	}

	/** The shortest way in km between two toll gates along the roads and through their hubs. */
	private static double distance(String entry, String exit) throws IOException {
		Map<String, Map<String, Double>> graph = new HashMap<String, Map<String, Double>>();
		Set<String> gates = new HashSet<String>();
		for (JsonElement e : read("backend-data.json").getAsJsonArray("stations")) {
			JsonObject road = e.getAsJsonObject();
			List<JsonObject> points = new ArrayList<JsonObject>();
			for (int i = 0; i < road.getAsJsonArray("tollgates").size(); i++) {
				JsonObject gate = new JsonObject();
				gate.add("name", road.getAsJsonArray("tollgates").get(i));
				gate.add("km", road.getAsJsonArray("km").get(i));
				points.add(gate);
				gates.add(station(gate.get("name").getAsString()));
			}
			for (JsonElement hub : road.getAsJsonArray("hubs")) {
				points.add(hub.getAsJsonObject());
			}
			points.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
			for (int i = 1; i < points.size(); i++) {
				String a = station(points.get(i - 1).get("name").getAsString());
				String b = station(points.get(i).get("name").getAsString());
				double d = points.get(i).get("km").getAsDouble() - points.get(i - 1).get("km").getAsDouble();
				graph.computeIfAbsent(a, k -> new HashMap<String, Double>()).merge(b, d, Math::min);
				graph.computeIfAbsent(b, k -> new HashMap<String, Double>()).merge(a, d, Math::min);
			}
		}
		String from = station(entry);
		String to = station(exit);
		for (String name : new String[] { from, to }) {
			if (!gates.contains(name)) {
				throw new IllegalArgumentException("未知收费站: " + name);
			}
		}
		Map<String, Double> dist = new HashMap<String, Double>();
		Set<String> done = new HashSet<String>();
		dist.put(from, 0.0);
		while (true) {
			String next = null;
			for (Map.Entry<String, Double> e : dist.entrySet()) {
				if (!done.contains(e.getKey()) && (next == null || e.getValue() < dist.get(next))) {
					next = e.getKey();
				}
			}
			if (next == null) {
				throw new IllegalArgumentException("两站之间没有道路: " + from + " - " + to);
			}
			if (next.equals(to)) {
				return dist.get(to);
			}
			done.add(next);
			for (Map.Entry<String, Double> e : graph.getOrDefault(next, new HashMap<String, Double>()).entrySet()) {
				dist.merge(e.getKey(), dist.get(next) + e.getValue(), Math::min);
			}
		}
	}

	private static String station(String name) {
		return name == null ? "" : name.replace("收费站", "").trim();
	}

	private static double tonnes(String text) {
		double t = Double.parseDouble(text);
		if (!(t > 0)) {
			throw new IllegalArgumentException("重量须为正数: " + text);
		}
		return t;
	}

	private static Element first(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no " + (localName == null ? "request" : localName) + " element");
	}

	private static JsonObject read(String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(BaiduServer.DATA, file).toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
