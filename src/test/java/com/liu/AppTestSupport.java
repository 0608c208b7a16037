package com.liu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import stubserver.Servers;

/**
 * What the tests share: the replacement servers, and waiting for the app's background work.
 */
public class AppTestSupport {

	/** Starts every replacement server of stubs/server once. */
	public static void startServers() {
		Servers.startAll();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs the callbacks queued on the main looper, such as results posted from the
			// app's threads; the 20 ms sleeps give those threads time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The condition is checked before the deadline test, so the last pass can still
			// succeed.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Makes the backend answer requests under path, over HTTP and HTTPS, with code and body (none
	 * if null) until the returned handle is closed.
	 */
	public static AutoCloseable answering(String path, int code, String body) throws Exception {
		HttpServer[] servers = new HttpServer[2];
		for (int i = 0; i < 2; i++) {
			// Reads BackendServer's private static fields server and tls by reflection; those
			// names must match.
			java.lang.reflect.Field f = BackendServer.class.getDeclaredField(i == 0 ? "server" : "tls");
			f.setAccessible(true);
			servers[i] = (HttpServer) f.get(null);
			// createContext throws if path is already registered, so close the handle before
			// answering the same path again.
			servers[i].createContext(path, ex -> {
				byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
				// -1 sends no body; 0 would mean a chunked body of unknown length.
				ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
				ex.getResponseBody().write(b);
				ex.close();
			});
		}
		return () -> {
			for (HttpServer server : servers) {
				server.removeContext(path);
			}
		};
	}

	/** Sets the device's active network (null: offline) and returns the one it had. */
	public static NetworkInfo network(NetworkInfo network) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The previous network is returned so the caller can restore it.
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(network);
		return was;
	}

	/** The thread pool that a screen or tab keeps in its executorService field. */
	public static ExecutorService pool(Object screen) throws Exception {
		// getDeclaredField sees only fields declared on the screen's own class, not inherited
		// ones.
		java.lang.reflect.Field f = screen.getClass().getDeclaredField("executorService");
		f.setAccessible(true);
		return (ExecutorService) f.get(screen);
	}
}
