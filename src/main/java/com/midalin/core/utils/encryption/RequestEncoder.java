/*
 * Encrypts a little-endian frame of message ID and user ID with a key derived from the user ID
 * plus the session ID, and returns it text-encoded, or an empty string on failure.
 */
package com.midalin.core.utils.encryption;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RequestEncoder {

	public static byte[] keyBytes = null;

	public static String encodeRequest(String userId, String sessionId,
			long msgID) {
		String result = "";
		keyBytes = RequestKeyUtil.createKey(userId + sessionId); // save the request key to memory.

		byte[] keyBytes;
		try {
			keyBytes = userId.getBytes("UTF-8");
			// The local keyBytes holds the user ID's UTF-8 bytes; 12 covers the 8-byte msgID and
			// two shorts, so a 5-byte ID gives a 17-byte buffer.
			ByteBuffer data = ByteBuffer.allocate(12 + keyBytes.length);
			data.order(ByteOrder.LITTLE_ENDIAN);
			data.putLong(msgID);
			data.putShort((short) 3);
			data.putShort((short) keyBytes.length);
			data.put(keyBytes);
			
			byte[] key = CipherUtil.encrypt(data.array(),RequestEncoder.keyBytes);
			result = ByteEncoder.encode(key);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
