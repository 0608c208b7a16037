/*
 * Each returned Future also completes on failure, so check isStarted after start; TcpSession reads
 * both addresses in start, so set them first.
 */
package net.sf.cindy;

import java.net.SocketAddress;

/**
 * 会话：连接远端，发送的对象经PacketEncoder编码，收到的字节经PacketDecoder解码后交给SessionHandler
 * **/
public interface Session {

	void setPacketDecoder(PacketDecoder decoder);

	void setPacketEncoder(PacketEncoder encoder);

	void setSessionHandler(SessionHandler handler);

	void setLocalAddress(SocketAddress address);

	void setRemoteAddress(SocketAddress address);

	/** 连接远端；连上（或失败）时完成 */
	Future start();

	/** 关闭连接；关闭后完成 */
	Future close();

	boolean isStarted();

	/** 发送对象；写完时完成 */
	Future send(Object obj);
}
