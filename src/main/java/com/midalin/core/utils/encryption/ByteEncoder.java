/*
 * Base64 with NO_WRAP keeps the text on one line. CodecUtil.decode reverses it.
 */
package com.midalin.core.utils.encryption;

import android.util.Base64;

/**
 * 字节串转报文文本（Base64）
 */
public class ByteEncoder {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
