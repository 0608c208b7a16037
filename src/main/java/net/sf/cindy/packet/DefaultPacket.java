/*
 * Keeps the given Buffer itself, so the caller and getContent share one position and limit.
 */
package net.sf.cindy.packet;

import java.net.SocketAddress;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;

/**
 * 数据包（TCP时不记对端地址）
 * **/
public class DefaultPacket implements Packet {
	private Buffer content;

	public DefaultPacket(Buffer content, SocketAddress address) {
		this.content = content;
	}

	@Override
	public Buffer getContent() {
		return content;
	}
}
