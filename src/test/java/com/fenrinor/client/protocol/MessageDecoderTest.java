/*
 * Packets are built the way TcpSession.read builds them, so the tests show how MessageDecoder
 * splits a byte stream into Message objects and keeps an unfinished frame between decode calls.
 * JUnit makes a new instance per test, so each test starts with a fresh decoder.
 */
package com.fenrinor.client.protocol;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import net.sf.cindy.buffer.BufferFactory;
import net.sf.cindy.packet.DefaultPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDecoderTest {

	private final MessageDecoder decoder = new MessageDecoder();

	private static byte[] reply(int seq) throws Exception {
		byte[] body = ("{\"cmd\":2001,\"ret\":0,\"seq\":" + seq + ",\"msg\":{\"abstract\":\"服务区" + seq + "\"}}").getBytes("GB18030");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The length field holds the body's byte count plus 5; e.g. a 60-byte body gives 65.
		out.write(Converter.intToByteArray(body.length + 5));
		out.write(0);
		out.write(body);
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private List<Message> read(byte[] bytes) {
		return (List<Message>) decoder.decode(null,
				new DefaultPacket(BufferFactory.allocate(bytes.length).put(ByteBuffer.wrap(bytes)).flip(), null));
	}

	@Test
	public void twoRepliesInOneRead() throws Exception {
		ByteArrayOutputStream both = new ByteArrayOutputStream();
		both.write(reply(1));
		both.write(reply(2));
		List<Message> list = read(both.toByteArray());
		assertEquals(2, list.size());
		assertEquals(1, list.get(0).getSeq());
		assertEquals(2, list.get(1).getSeq());
		assertEquals("{\"abstract\":\"服务区2\"}", list.get(1).getMsg());
	}

	@Test
	public void replySplitInsideItsHeaderAcrossTwoReads() throws Exception {
		byte[] frame = reply(7);
		// Three bytes end inside the header, so nothing is returned; the second call completes the
		// frame, which shows the decoder kept those bytes.
		assertEquals(0, read(Arrays.copyOfRange(frame, 0, 3)).size());
		List<Message> list = read(Arrays.copyOfRange(frame, 3, frame.length));
		assertEquals(1, list.size());
		assertEquals(7, list.get(0).getSeq());
		assertEquals(2001, list.get(0).getCmd());
	}
}
