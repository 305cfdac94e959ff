/*
 * Static helpers that convert between Base64 text and bytes using android.util.Base64.
 */
package com.jalnevan.laborunion.pay;

import android.util.Base64;

/**
 * Base64 for RsaSigner: the key comes in as text, the signature goes out as one line.
 */
class Base64Codec {

	static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
