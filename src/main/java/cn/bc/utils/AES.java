/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding and carries the ciphertext
 * as Base64 text. Both directions build the cipher in the same way from the key string.
 */
package cn.bc.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密 (AES/ECB/PKCS5Padding, 密钥取字符串的前16字节, 不足补0, 密文Base64)
 */
public class AES {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt2Str(String content, String key) throws Exception {
		byte[] ret = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(UTF8));
		// NO_WRAP keeps the output on one line; decrypt trims its input and decodes with DEFAULT,
		// which also accepts line breaks.
		return Base64.encodeToString(ret, Base64.NO_WRAP);
	}

	public static String decrypt2Str(String content, String key) throws Exception {
		byte[] ret = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content.trim(), Base64.DEFAULT));
		return new String(ret, UTF8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Arrays.copyOf cuts the UTF-8 key bytes to 16 or pads them with zero bytes, so any key
		// string gives a 128-bit key; keys that share their first 16 bytes behave the same.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES"));
		return cipher;
	}
}
