/*
 * Converts between an int and its four bytes, most significant byte first.
 */
package com.fenrinor.client.protocol;

/**
 * int与4字节数组互转（大端，网络字节序）
 * **/
public class Converter {

	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}

	public static int byteArrayToInt(byte[] b) {
		// Masking with 0xff stops sign extension; b needs at least four elements, e.g. {1,2,3,4}
		// gives 0x01020304.
		return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
	}
}
