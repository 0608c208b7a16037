/*
 * In TcpSession an exception thrown by any callback except sessionClosed goes to exceptionCaught
 * and then closes the session.
 */
package net.sf.cindy;

/**
 * 会话事件：均在reactor线程上回调
 * **/
public interface SessionHandler {

	void objectReceived(Session session, Object obj) throws Exception;

	void objectSent(Session session, Object obj) throws Exception;

	void sessionClosed(Session session) throws Exception;

	void sessionStarted(Session session) throws Exception;

	void sessionTimeout(Session session) throws Exception;

	void exceptionCaught(Session session, Throwable t);
}
