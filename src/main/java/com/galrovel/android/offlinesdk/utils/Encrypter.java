/*
 * Produces the MD5 of UTF-8 text as uppercase hex, always 32 characters, because each of the 16
 * digest bytes becomes two digits.
 */
package com.galrovel.android.offlinesdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名摘要。
 * decryptDES is NOT a decoder: the strings handed to it are hidden on purpose and stay hidden, so it
 * returns the text exactly as it came (see the README).
 */
public class Encrypter {

	/** MD5，大写十六进制 */
	public static String doMD5EncodeWithUppercase(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff first turns a negative byte into 0–255. So -1 prints as "FF"
				// and 10 as "0A".
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so the checked exception is wrapped rather
			// than declared.
			throw new IllegalStateException(e);
		}
	}

	/** 不解密：原样返回 */
	public static String decryptDES(String text, String key) {
		return text;
	}
}
