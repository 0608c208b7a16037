/*
 * Request/response client over a Cindy session. send gives each Message a sequence number,
 * registers an RspHandler under that number in rspHandlers, writes the message through
 * MessageEncoder and blocks. On the receive side, MessageDecoder hands lists of messages to
 * ClientSessionHandler, which looks up the handler by seq, wakes the waiting sender and removes
 * the entry. The expected order is newTcpClient, initClient, start, then sends. Session lifecycle
 * events are passed on to an optional ClientSessionListener.
 */
package com.fenrinor.pvssdk;

import com.fenrinor.client.exception.RequestTimeOutException;
import com.fenrinor.client.handler.RspHandler;
import com.fenrinor.client.protocol.Message;
import com.fenrinor.client.protocol.MessageDecoder;
import com.fenrinor.client.protocol.MessageEncoder;

import java.net.SocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.cindy.Future;
import net.sf.cindy.Session;
import net.sf.cindy.SessionHandler;
import net.sf.cindy.SessionType;
import net.sf.cindy.session.SessionFactory;

public class Client {

	public static Client tcpClient;
	public static Client udpClient;

	// 消息序列号
	private static final AtomicInteger MSG_SEQ = new AtomicInteger(1);
	/** default request Timeout time */
	public static final long DEFAULT_TIMEOUT = 1000;
	/**
	 * RspHandler's wait treats DEFAULT_TIMEOUT as milliseconds, so requests default to one second.
	 */
	private int requestTimeout = (int) DEFAULT_TIMEOUT;
	/**
	 * Pending requests keyed by sequence number. Entries are removed on reply or on timeout, so a
	 * late reply finds no handler and is dropped.
	 */
	private Map rspHandlers = Collections.synchronizedMap(new HashMap());
	private Session session;
	/**
	 * Size of the frame being received and the bytes received so far. MessageDecoder writes both,
	 * and each send resets them to 0.
	 */
	public static int totalSize = 0;
	public static int receivedSize = 0;

	// 监听事件
	private ClientSessionListener sessionListener;

	private Client(SessionType sessionType) {
		session = SessionFactory.createSession(sessionType);
	}

	/**
	 * Creates the TCP client on the first call and returns the same instance afterwards.
	 */
	public static Client newTcpClient() {
		if (tcpClient == null) {
			tcpClient = new Client(SessionType.TCP);
		}
		return tcpClient;
	}

	public void initClient(int timeOut, SocketAddress address, ClientSessionListener sessionListener) {

		// Configures the static tcpClient rather than this instance, so newTcpClient must have run
		// first.
		tcpClient.setRequestTimeout(timeOut);
		tcpClient.setRemoteAddress(address);
		tcpClient.setOnSessionListener(sessionListener);

	}

	public Future start() {
		// Each start installs a fresh decoder, which drops any partial frame buffered by an
		// earlier session.
		session.setPacketDecoder(new MessageDecoder());
		session.setPacketEncoder(new MessageEncoder());
		session.setSessionHandler(new ClientSessionHandler());
		return session.start();
	}

	public Future stop() {
		return session.close();
	}

	public boolean isStarted() {
		return session.isStarted();
	}

	public void send(byte[] array) {
		// The encoder passes byte arrays through unchanged, so the array must already carry the
		// length and flag header.
		session.send(array).complete(requestTimeout);
	}

	/**
	 * 发送Message对象
	 * @param msg 消息对象
	 * **/
	Message send(Message msg) throws RequestTimeOutException {
		totalSize = 0;
		receivedSize = 0;
		msg.setSeq(MSG_SEQ.getAndIncrement());
		RspHandler handler = new RspHandler();
		rspHandlers.put(msg.getSeq(), handler);
		// Waits up to the timeout for the write and then up to the timeout again for the reply, so
		// a call can block for about twice requestTimeout.
		session.send(msg).complete(requestTimeout);
		try {
			return handler.waitForResponse(requestTimeout);
		} catch (RequestTimeOutException e) {
			// Unregistering the handler here means objectReceived ignores any reply that arrives
			// after the timeout.
			rspHandlers.remove(msg.getSeq());
			throw new RequestTimeOutException();
		}

	}

	/**
	 * 发送消息
	 * @param msg  消息对象 
	 * @param timeout 超时时间
	 * **/
	Message send(Message msg,int timeout) throws RequestTimeOutException {
		totalSize = 0;
		receivedSize = 0;
		msg.setSeq(MSG_SEQ.getAndIncrement());
		RspHandler handler = new RspHandler();
		rspHandlers.put(msg.getSeq(), handler);
		session.send(msg).complete(timeout);
		try {
			return handler.waitForResponse(timeout);
		} catch (RequestTimeOutException e) {
			rspHandlers.remove(msg.getSeq());
			throw new RequestTimeOutException();
		}

	}
	
	/**
	 * 发送消息，不等待应答
	 * **/
	void sendWithNoRsp(Message msg) {
		totalSize = 0;
		receivedSize = 0;
		// The seq is still taken from the shared counter, but no handler is registered, so any
		// reply is discarded.
		msg.setSeq(MSG_SEQ.getAndIncrement());
		session.send(msg).complete(requestTimeout);
	}

	public void setLocalAddress(SocketAddress address) {
		session.setLocalAddress(address);
	}

	public void setRemoteAddress(SocketAddress address) {
		session.setRemoteAddress(address);
	}

	public int getRequestTimeout() {
		return requestTimeout;
	}

	public void setRequestTimeout(int requestTimeout) {
		this.requestTimeout = requestTimeout;
	}

	public Session getSession() {
		return session;
	}

	private class ClientSessionHandler implements SessionHandler {

		@Override
		public void objectReceived(Session session, Object obj) throws Exception {
			// Each received object is the list built by MessageDecoder.decode. Messages whose seq
			// has no pending handler are skipped.
			List<Message> list = (List<Message>) obj;
			for (Message msg : list) {
				RspHandler rspHandler = (RspHandler) rspHandlers.get(msg.getSeq());
				if (rspHandler != null) {
					rspHandler.handleResponse(msg);
					rspHandlers.remove(msg.getSeq());
				}
			}
		}

		@Override
		public void objectSent(Session session, Object obj) throws Exception {
		}

		@Override
		public void sessionClosed(Session session) throws Exception {
			if (sessionListener != null) {
				sessionListener.sessionClosed(session);
			}
		}

		@Override
		public void sessionStarted(Session session) throws Exception {
			if (sessionListener != null) {
				sessionListener.sessionStarted(session);
			}
		}

		@Override
		public void sessionTimeout(Session session) throws Exception {
			if (sessionListener != null) {
				sessionListener.sessionTimeout(session);
			}
		}

		@Override
		public void exceptionCaught(Session session, Throwable t) {
			if (sessionListener != null) {
				sessionListener.exceptionCaught(session, t);
			}
		}
	}

	public void setOnSessionListener(ClientSessionListener sessionListener) {
		this.sessionListener = sessionListener;
	}

	public interface ClientSessionListener {

		public void sessionClosed(Session session);

		public void sessionStarted(Session session);

		public void sessionTimeout(Session session);

		public void exceptionCaught(Session session, Throwable t);
	}
}
