/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters.
 */
package com.nordevo.alive.util;

import java.security.MessageDigest;

/**
 * MD5 加密, 结果为小写 16 进制
 */
public class MD5Util {

	public static String MD5Encode(String origin) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns negative bytes into 0–255, and %02x pads each byte to exactly two
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null input, surfaces as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
