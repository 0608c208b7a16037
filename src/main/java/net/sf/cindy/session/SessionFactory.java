/*
 * createSession returns a new TcpSession on every call; TCP is the only SessionType.
 */
package net.sf.cindy.session;

import net.sf.cindy.Session;
import net.sf.cindy.SessionType;
import net.sf.cindy.session.nio.TcpSession;

public class SessionFactory {

	public static Session createSession(SessionType type) {
		return new TcpSession();
	}
}
