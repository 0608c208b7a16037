/*
 * get, put and flip move the wrapped ByteBuffer's position and limit and return this, so calls
 * chain, as in allocate(n).put(src).flip().
 */
package net.sf.cindy;

import java.nio.ByteBuffer;

/**
 * 字节缓冲：包装一个ByteBuffer
 * **/
public class Buffer {
	private final ByteBuffer buffer;

	public Buffer(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public int remaining() {
		return buffer.remaining();
	}

	public Buffer get(byte[] dst, int offset, int length) {
		buffer.get(dst, offset, length);
		return this;
	}

	public Buffer put(ByteBuffer src) {
		buffer.put(src);
		return this;
	}

	public Buffer flip() {
		buffer.flip();
		return this;
	}
}
