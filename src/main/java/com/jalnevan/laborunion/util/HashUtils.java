/*
 * Hashes text as UTF-8 bytes with MD5 and returns lower-case hex. hashString and digest are plain
 * aliases of hash.
 */
package com.jalnevan.laborunion.util;

import java.security.MessageDigest;

/**
 * MD5 as lower-case hex: file names of cached downloads and pay signatures both use this one
 * hash.
 */
public class HashUtils {

	public static String hash(String text) {
		// A null input gives "" rather than a hash.
		if (text == null) {
			return "";
		}
		try {
			return hashHex(text.getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	public static String hashString(String text) {
		return hash(text);
	}

	public static String digest(String text) {
		return hash(text);
	}

	public static String hashHex(byte[] data) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				// b & 0xff turns the signed byte into 0..255, so %02x always writes two digits,
				// and 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
