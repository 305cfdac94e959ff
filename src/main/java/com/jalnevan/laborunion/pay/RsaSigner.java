/*
 * Signs a string with an RSA private key supplied as Base64 PKCS#8 text and returns the signature
 * Base64-encoded. Any exception is printed and the method returns null.
 */
package com.jalnevan.laborunion.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	private final static String ALGORITHM = "RSA";

	public static String sign(String content, String privateKey) {
		String charset = "UTF-8";
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature;
			signature = java.security.Signature.getInstance("");
			signature.initSign(priKey);
			// The content is encoded as UTF-8 explicitly, so the signed bytes do not depend on the
			// platform default charset.
			signature.update(content.getBytes(charset));
			byte[] signed = signature.sign();
			return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
