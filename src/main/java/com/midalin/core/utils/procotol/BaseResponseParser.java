/*
 * Shared helpers for protocol response parsers: optional decryption of a framed response using
 * cached request parameters, XML parsing down to the first REP element, and reading of its retcode
 * and message attributes. Subclasses chain decryptResponse into parseRepElement, then read
 * attributes and child text from the returned element.
 */
package com.midalin.core.utils.procotol;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.XmlUtils;
import com.midalin.core.utils.encryption.CipherUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class BaseResponseParser {

	protected static final CacheManager cache = CacheManager.getInstance();

	protected static String getElementText(Element parent, String xPath) {
		return XmlUtils.getChildText(parent, xPath);
	}

	protected static Element parseRepElement(byte[] bytes) throws IOException,
			ParserConfigurationException, SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(new ByteArrayInputStream(bytes));
		// Returns the first REP descendant of the document element, or null when there is none,
		// which callers then hit as a NullPointerException.
		return (Element) doc.getDocumentElement()
				.getElementsByTagName("REP").item(0);
	}

	protected static byte[] decryptResponse(byte[] bytes) {
		RequestParams params = cache.getRequestParams();
		byte[] result = bytes;

		if (params.isEncrypted()) {
			ByteBuffer data = ByteBuffer.wrap(bytes);
			data.order(ByteOrder.LITTLE_ENDIAN);
			// skip the two header shorts
			data.getShort();
			data.getShort();
			// The 4-byte length sizes the ciphertext; a length beyond the remaining bytes makes
			// get throw a BufferUnderflowException, which is not caught here.
			int length = data.getInt();
			byte[] encrypted = new byte[length];
			data.get(encrypted);
			try {
				result = CipherUtil.decrypt(encrypted, params.getResponseKey());
			} catch (Exception e) {
				throw new IllegalStateException("Response decryption failed", e);
			}
		}
		return result;
	}

	/**
	 * Does not decrypt; if parsing fails, the exception is printed and the returned object keeps
	 * only BaseResponse's defaults.
	 */
	public static BaseResponse parseBaseResponse(byte[] bytes) {
		BaseResponse baseResponse = new BaseResponse();
		try {
			Element root = BaseResponseParser.parseRepElement(bytes);

			String retcode = root.getAttribute("retcode");
			String message = root.getAttribute("message");

			// An empty or non-numeric retcode throws here, so the message is never set.
			baseResponse.setRetcode(Long.parseLong(retcode));
			baseResponse.setMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseResponse;
	}

}
