/*
 * TcpSession.send calls encode on the sender's own thread, not the reactor thread.
 */
package net.sf.cindy;

/**
 * 编码：把要发送的对象变成数据包
 * **/
public interface PacketEncoder {

	Packet encode(Session session, Object obj);
}
