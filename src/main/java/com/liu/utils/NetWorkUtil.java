/*
 * Every public call builds one request and hands it to execute, which makes a new client with the
 * 15-second timeouts, runs the request and passes the response to getResponseResult; only a 200
 * reply yields a body, read as UTF-8. The client is shut down after each request, so no connection
 * is reused between calls.
 */
package com.liu.utils;

import com.google.gson.Gson;
import com.liu.app.DemoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP to the app's backend and to Baidu's web APIs. restDoPost sends its body (a map or a bean)
 * as JSON; doGet puts the params in the query string and doPost sends them as a form. Each returns
 * the reply's body, or null when the request fails.
 */
public class NetWorkUtil {

	/**
	 * Milliseconds, used both for connecting and for waiting on data from the socket.
	 */
	private static final int TIMEOUT = 15000;

	public static String restDoGet(String url) {
		return execute(new HttpGet(url));
	}

	public static String restDoGet(String url, DemoApplication app) {
		return restDoGet(url);
	}

	public static String restDoPost(String url, Object body) {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(new Gson().toJson(body), ContentType.APPLICATION_JSON));
		return execute(post);
	}

	public static String doGet(String url, Map<String, String> params) {
		String query = URLEncodedUtils.format(pairs(params), "UTF-8");
		// Joins with & when the url already has a query: "a?x=1" with y = "b c" gives
		// "a?x=1&y=b+c"; an empty map leaves a trailing "?".
		return execute(new HttpGet(url + (url.contains("?") ? "&" : "?") + query));
	}

	public static String doPost(String url, Map<String, String> params) {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs(params), java.nio.charset.StandardCharsets.UTF_8));
		return execute(post);
	}

	public static String getResponseResult(HttpResponse response) {
		try {
			// Other success codes such as 204 also give null, and their body is not read.
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List<NameValuePair> pairs(Map<String, String> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// A null map throws NullPointerException from doGet or doPost, outside execute's catch, so
		// it does not become null.
		for (Map.Entry<String, String> e : params.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return list;
	}

	private static String execute(HttpUriRequest request) {
		HttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		try {
			return getResponseResult(client.execute(request));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The body is already a String by now, so shutting the client down loses nothing.
			client.getConnectionManager().shutdown();
		}
	}
}
