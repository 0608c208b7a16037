package net.sf.fentalor.packet;

import java.net.SocketAddress;

import net.sf.fentalor.Buffer;
import net.sf.fentalor.Packet;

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
