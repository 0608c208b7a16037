/*
 * Starts the replacement servers of stubs/server in this process, once: the tests and the start
 * command call startAll before the app talks to its servers.
 */
package stubserver;

public class Servers {

	private static boolean started;

	public static synchronized void startAll() {
		if (started) {
			return;
		}
		started = true;
		BackendServer.start();
		BaiduServer.start();
		VideoServer.start();
		TollServer.start();
	}
}
