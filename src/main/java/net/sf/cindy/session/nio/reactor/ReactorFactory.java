/*
 * Supplies one shared Reactor. It is built once, when the class loads, from the class name
 * configured under the "session.nio.reactor" key, and falls back to DefaultReactor when no name is
 * set or creating it fails.
 */
package net.sf.cindy.session.nio.reactor;

import net.sf.cindy.util.Configuration;

public class ReactorFactory {

	private static final Reactor reactor;
	
	static{
		String className = Configuration.get("session.nio.reactor");
		Reactor tempReactor = null;
		if(className != null){
			try {
				tempReactor = (Reactor) Class.forName(className).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(tempReactor == null){
			tempReactor = new DefaultReactor();
		}
		reactor = tempReactor;
	}
	
	public static Reactor getReactor(){
		return reactor;
	}
}
