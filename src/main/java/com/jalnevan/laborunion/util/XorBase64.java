/*
 * XORs the UTF-8 bytes of a string with every byte of key in turn, then Base64-encodes the result
 * with the DEFAULT flags.
 */
package com.jalnevan.laborunion.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class XorBase64 {
    private static final Charset encode = Charset.forName("UTF-8");
    private static byte[] key = "".getBytes(encode);

    public static String encode(String s) {
        byte[] input = s.getBytes(encode);
        for (int i = 0, size_i = input.length; i < size_i; i++) {
            for (int j = 0, size_j = key.length; j < size_j; ++j) {
                input[i] = (byte) (key[j] ^ input[i]);
            }
        }
        return Base64.encodeToString(input, Base64.DEFAULT);
    }
}
