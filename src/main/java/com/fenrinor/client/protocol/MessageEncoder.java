/*
 * Frames outgoing objects for the session. A Message becomes a length field, a flag byte and the
 * UTF-8 bytes of its toString text, in the layout that MessageDecoder reads, while a byte array is
 * sent as given. Every packet is addressed to the stored address, which stays null when the
 * encoder is built with the no-argument constructor.
 */
package com.fenrinor.client.protocol;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

import net.sf.cindy.Packet;
import net.sf.cindy.PacketEncoder;
import net.sf.cindy.Session;
import net.sf.cindy.buffer.BufferFactory;
import net.sf.cindy.packet.DefaultPacket;

/**
 * 编码
 * **/
public class MessageEncoder implements PacketEncoder {
	private SocketAddress address;

	public MessageEncoder() {
	}

	public MessageEncoder(SocketAddress address) {
		this.address = address;
	}

	public SocketAddress getAddress() {
		return address;
	}

	public void setAddress(SocketAddress address) {
		this.address = address;
	}

	@Override
	public Packet encode(Session session, Object obj) {
		byte[] array;
		if (obj instanceof Message) {
			try {
				// Message to byte[]
				Message msg = (Message) obj;
				String msgStr = msg.toString();
				// The length counts the text bytes plus five header bytes, so a 10-byte text gives
				// 15. The flag byte keeps the zero it gets when the array is created, so the
				// receiver reads these frames as uncompressed.
				int packetLen = msgStr.getBytes().length + 5;
				byte[] lenArray = Converter.intToByteArray(packetLen);
				byte[] packetArray = msgStr.getBytes("UTF-8");
				
				array = new byte[lenArray.length + 1 + packetArray.length];
				System.arraycopy(lenArray, 0, array, 0, lenArray.length);
				array[lenArray.length + 1] = 0;
				System.arraycopy(packetArray, 0, array, lenArray.length + 1, packetArray.length);
				System.out.println("send Packet (" + packetLen + " bytes)/：" + packetLen + msgStr);
				
			} catch (Exception e) {
				e.printStackTrace();
				array = (byte[]) obj;
			}
		} else {
			array = (byte[]) obj;
		}
		ByteBuffer buffer = ByteBuffer.wrap(array);
		return new DefaultPacket(BufferFactory.allocate(buffer.remaining()).put(buffer).flip(), this.getAddress());
	}
}
