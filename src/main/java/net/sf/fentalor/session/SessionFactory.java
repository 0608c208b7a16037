package net.sf.fentalor.session;

import net.sf.fentalor.Session;
import net.sf.fentalor.SessionType;
import net.sf.fentalor.session.nio.TcpSession;

public class SessionFactory {

	public static Session createSession(SessionType type) {
		return new TcpSession();
	}
}
