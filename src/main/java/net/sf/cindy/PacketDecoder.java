/*
 * TcpSession calls decode once per socket read and passes its result to objectReceived.
 */
package net.sf.cindy;

/**
 * 解码：把收到的数据包变成交给SessionHandler的对象
 * **/
public interface PacketDecoder {

	Object decode(Session session, Packet packet);
}
