/*
 * Base64.decode throws IllegalArgumentException on malformed text, and nothing here catches it.
 */
package com.midalin.core.utils.encryption;

import android.util.Base64;

/**
 * 报文文本转字节串（Base64），ByteEncoder 的逆过程
 */
public class CodecUtil {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
