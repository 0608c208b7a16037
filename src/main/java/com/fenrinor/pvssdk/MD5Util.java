/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex digits.
 */
package com.fenrinor.pvssdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，32位小写十六进制
 ***/
public class MD5Util {

	public static String getMD5String(String s) {
		try {
			// getBytes uses the platform default charset, so non-ASCII input hashes per that
			// charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff keeps a negative byte to two digits, e.g. -1 becomes ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
