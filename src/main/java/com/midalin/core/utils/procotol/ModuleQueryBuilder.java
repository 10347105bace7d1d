/*
 * Builds plain UTF-8 XML request bodies for module-related calls; unlike the notice builders, none
 * of these pass through packRequest. The two security-header requests hash an underscore-joined
 * string of a fixed prefix, a fresh security number, the device ID minus its first character and
 * the last message. The environment-link query instead sends a raw security number together with
 * its hash. Failures leave an empty array.
 */
package com.midalin.core.utils.procotol;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.encryption.CipherUtil;

public class ModuleQueryBuilder extends RequestBuilder {

	public static byte[] buildTradeModuleAccessQuery(String customerNo,
			String versionId, String type, String environmentId,
			String memberNo) {

		byte[] bytes = {};
		try {
			StringBuilder vpm = new StringBuilder();
			vpm.append("midalin");
			vpm.append("_").append(CipherUtil.createSecurityNo());
			// substring(1) drops the first character of the device ID; an empty or null deviceId
			// throws, and the method returns an empty array.
			vpm.append("_").append(AppConfig.deviceId.substring(1));
			vpm.append("_").append(AppConfig.lastMessage);

			StringBuilder content = new StringBuilder();
			// vpm + "" turns the builder into a String before it is hashed.
			content.append(RequestBuilder.buildRequestHeaderWithSecurity(
					"get_trade_module_access", CipherUtil.hash(vpm + "")));

			content.append("<VERSIONID>" + versionId + "</VERSIONID>");
			content.append("<ENVIRONMENTID>" + environmentId
					+ "</ENVIRONMENTID>");
			content.append("<TYPE>" + type + "</TYPE>");
			content.append("<CUSTOMERNO>" + customerNo + "</CUSTOMERNO>");
			content.append("<MEMBERNO>" + memberNo + "</MEMBERNO>");
			content.append(RequestBuilder.buildRequestFooter());

			bytes = content.toString().getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Overload that fills the device type with "Android".
	 */
	public static byte[] buildClientTrailRequest(String deviceUniqueID,
			String customerNo, String moduleID, String buttonID, String th_no,
			String openType) {
		return buildClientTrailRequest(deviceUniqueID, "Android", customerNo,
				moduleID, buttonID, th_no, openType);
	}

	public static byte[] buildClientTrailRequest(String deviceUniqueID,
			String deviceType, String customerNo, String moduleID,
			String buttonID, String th_no, String openType) {
		byte[] bytes = {};
		try {
			StringBuilder vpm = new StringBuilder();
			vpm.append("midalin");
			vpm.append("_").append(CipherUtil.createSecurityNo());
			vpm.append("_").append(AppConfig.deviceId.substring(1));
			vpm.append("_").append(AppConfig.lastMessage);
			StringBuilder content = new StringBuilder();
			content.append(RequestBuilder.buildRequestHeaderWithSecurity(
					"add_mb_client_trail", CipherUtil.hash(vpm + "")));
			// Elements are written in this fixed order after the header, with values inserted as
			// given.
			content.append("<DEVICE_UNIQUE_ID>" + deviceUniqueID
					+ "</DEVICE_UNIQUE_ID>");
			content.append("<CUSTOMERNO>" + customerNo + "</CUSTOMERNO>");
			content.append("<DEVICE_TYPE>" + deviceType + "</DEVICE_TYPE>");
			content.append("<MODULEID>" + moduleID + "</MODULEID>");
			content.append("<BUTTONID>" + buttonID + "</BUTTONID>");
			content.append("<THNO>" + th_no + "</THNO>");
			content.append("<OPENTYPE>" + openType + "</OPENTYPE>");

			content.append(RequestBuilder.buildRequestFooter());
			bytes = content.toString().getBytes("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Takes no arguments: the header carries a new security number and its hash, and any exception
	 * is swallowed without logging, returning an empty array.
	 */
	public static byte[] buildEnvironmentalLinkQuery() {
		byte[] bytes = {};
		try {
			String securtyNo1 = CipherUtil.createSecurityNo();
			String securtyNo2 = CipherUtil.hash(securtyNo1);

			StringBuilder content = new StringBuilder();
			content.append(RequestBuilder.buildRequestHeaderWithSecurityNos(
					"get_environmental_link", securtyNo1, securtyNo2));
			content.append(RequestBuilder.buildRequestFooter());
			bytes = content.toString().getBytes("UTF-8");
		} catch (Exception e) {
		}
		return bytes;
	}

}
