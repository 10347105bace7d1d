/*
 * Base for request builders. It supplies the XML envelope (a TPME element wrapping a REQ element
 * with a fresh random UUID id), the user and session ID fragment taken from cached request
 * parameters, and the binary framing used when encryption is on. Subclasses join a header, body
 * elements and buildRequestFooter, encode the result to UTF-8, and may pass the bytes to
 * packRequest.
 */
package com.midalin.core.utils.procotol;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.encryption.CipherUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class RequestBuilder {
	protected static final CacheManager cache = CacheManager.getInstance();

	/**
	 * Sums the lengths of all the arrays; a null entry throws a NullPointerException.
	 */
	protected static int totalLength(byte[][] objects) {
		int length = 0;
		for (int i = 0; i < objects.length; ++i) {
			length += objects[i].length;
		}
		return length;
	}

	/**
	 * Closes the REQ and TPME elements that every header variant leaves open, so it must follow
	 * one of them.
	 */
	protected static String buildRequestFooter() {
		StringBuilder footer = new StringBuilder();
		footer.append("</REQ>");
		footer.append("</TPME>");
		return footer.toString();
	}

	protected static String buildRequestHeader(String requestName) {

		StringBuilder header = new StringBuilder();

		StringBuilder tpme = new StringBuilder();
		// The version attribute comes from configuration here, while the security variants below
		// write a fixed 1.0.
		tpme.append("<TPME version=\"").append(AppConfig.configData.getVersion())
				.append("\">");

		StringBuilder req = new StringBuilder();
		req.append("<REQ id=\"").append(UUID.randomUUID().toString())
				.append("\" name=\"").append(requestName).append("\">");

		header.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append(tpme).append(req);
		return header.toString();
	}

	protected static String buildRequestHeaderWithSecurity(String actionName,
			String securityNo) {
		StringBuilder header = new StringBuilder();

		StringBuilder tpme = new StringBuilder();
		tpme.append("<TPME version=\"").append("1.0").append("\"")
				.append(" security_no=\"").append(securityNo).append("\">");
		StringBuilder req = new StringBuilder();
		req.append("<REQ id=\"").append(UUID.randomUUID().toString())
				.append("\" name=\"").append(actionName).append("\">");

		header.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append(tpme).append(req);
		return header.toString();
	}

	protected static byte[] packRequest(byte[] content, boolean isRealTime) {
		RequestParams params = cache.getRequestParams();
		boolean encrypt = params.isEncrypted();
		byte[] result = content;

		try {
			if (encrypt) {
				// Content is encrypted with the response key, the same key decryptResponse uses on
				// replies.
				byte[] encrypted = CipherUtil.encrypt(content, params.getResponseKey());
				// 10 covers three shorts and one int, so a 16-byte server key and 32 encrypted
				// bytes give a 58-byte buffer. The layout is marker -1, request kind 1 for
				// real-time or 2 otherwise, key length, server key, cipher length, then
				// ciphertext.
				ByteBuffer data = ByteBuffer.allocate(10
						+ params.getServerKey().length + encrypted.length);
				data.order(ByteOrder.LITTLE_ENDIAN);
				data.putShort((short) -1);
				if (isRealTime) {
					data.putShort((short) 1);
				} else {
					data.putShort((short) 2);
				}

				data.putShort((short) params.getServerKey().length);
				data.put(params.getServerKey());
				data.putInt(encrypted.length);
				data.put(encrypted);

				result = data.array();
			}
		} catch (Exception e) {
			// If encryption or framing throws, the unframed plaintext is returned.
			e.printStackTrace();
		}
		return result;
	}

	protected static String buildUserSessionXml() {
		RequestParams params = cache.getRequestParams();
		return "<USER_ID>" + params.getUserId() + "</USER_ID>"
				+ "<SESSION_ID>" + params.getSessionId() + "</SESSION_ID>";
	}

	protected static String buildRequestHeaderWithSecurityNos(
			String actionName, String securityNo1, String securityNo2) {
		StringBuilder header = new StringBuilder();

		StringBuilder tpme = new StringBuilder();
		// Here the security numbers go on REQ as security_no1 and security_no2, not on TPME.
		tpme.append("<TPME version=\"").append("1.0").append("\">");
		StringBuilder req = new StringBuilder();
		req.append("<REQ id=\"").append(UUID.randomUUID().toString())
				.append("\" name=\"").append(actionName).append("\"")
				.append(" security_no1=\"").append(securityNo1).append("\"")
				.append(" security_no2=\"").append(securityNo2).append("\"")
				.append(">");
		header.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append(tpme).append(req);
		return header.toString();
	}

}
