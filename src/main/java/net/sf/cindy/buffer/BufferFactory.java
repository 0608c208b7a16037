/*
 * Each Buffer wraps a new heap ByteBuffer with position 0 and limit equal to capacity.
 */
package net.sf.cindy.buffer;

import java.nio.ByteBuffer;

import net.sf.cindy.Buffer;

public class BufferFactory {

	public static Buffer allocate(int capacity) {
		return new Buffer(ByteBuffer.allocate(capacity));
	}
}
