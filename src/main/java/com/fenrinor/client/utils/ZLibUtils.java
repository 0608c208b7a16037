/*
 * Inflates zlib data into a byte array, reading through a 1 KB buffer until the stream ends or
 * runs out of input.
 */
package com.fenrinor.client.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * zlib解压
 * **/
public class ZLibUtils {

	public static byte[] decompress(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
		byte[] buf = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// Stops on truncated input instead of looping, returning the bytes inflated so
				// far.
				if (n == 0 && inflater.needsInput()) {
					break;
				}
				out.write(buf, 0, n);
			}
		} catch (DataFormatException e) {
			// Malformed data becomes an unchecked IllegalArgumentException; end() in finally frees
			// the inflater either way.
			throw new IllegalArgumentException(e);
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
