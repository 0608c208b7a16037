package net.sf.fentalor.buffer;

import java.nio.ByteBuffer;

import net.sf.fentalor.Buffer;

public class BufferFactory {

	public static Buffer allocate(int capacity) {
		return new Buffer(ByteBuffer.allocate(capacity));
	}
}
