/*
 * encrypt and decrypt derive their AES key through the same md5 step, so the same key bytes passed
 * to both round-trip. hash depends on RequestKeyUtil having loaded the member key, which the
 * Connection constructor does.
 */
package com.midalin.core.utils.encryption;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加解密（AES/ECB/PKCS5Padding，密钥取 MD5 摘要成 16 字节）与安全码
 */
public class CipherUtil {

	private static final SecureRandom RANDOM = new SecureRandom();

	public static byte[] encrypt(byte[] data, byte[] key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The digest fixes the key length, so key bytes of any length give a 16-byte, 128-bit AES
		// key.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
		return cipher.doFinal(data);
	}

	/**
	 * 会员密钥加上文本的 MD5，十六进制大写
	 */
	public static String hash(String text) {
		try {
			byte[] digest = md5((RequestKeyUtil.getMemberKey() + text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255 so that negative bytes print as two
				// hex digits. Byte -1 becomes "FF", and the result is 32 characters in all.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 时间加随机数的安全码
	 */
	public static String createSecurityNo() {
		// Millisecond time followed by a zero-padded six-digit random number; a random value of 42
		// gives the suffix "000042".
		return System.currentTimeMillis() + String.format("%06d", RANDOM.nextInt(1000000));
	}

	static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(data);
	}
}
