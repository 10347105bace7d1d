/*
 * Turns a system version response into a tree of versions, each holding environments, each holding
 * links, all copied from XML attributes. The bytes are parsed without decryption, and the tree is
 * attached only when retcode is "1". An environment flagged quotationDefault also sets the global
 * market ID, so parsing changes shared configuration as well.
 */
package com.midalin.core.utils.procotol;

import com.midalin.core.model.http.ServerConfig;
import com.midalin.core.model.http.ServerEntry;
import com.midalin.core.model.http.ServerResponse;
import com.midalin.core.model.http.SystemEnvironmentLink;
import com.midalin.core.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemVersionParser extends BaseResponseParser {
	public static ServerResponse parseSystemVersionResponse(byte[] bytes) {
		ServerResponse baseResponse = new ServerResponse();

		try {
			Element root = BaseResponseParser.parseRepElement(bytes);

			String retcode = root.getAttribute("retcode");
			String message = root.getAttribute("message");

			baseResponse.setRetcode(Long.parseLong(retcode));
			baseResponse.setMessage(message);

			// Success here is retcode "1", unlike the notice parsers, which check for "0".
			if (retcode.equals("1")) {

				List<ServerConfig> versions = new ArrayList<ServerConfig>();
				// Only the first RESULTLIST is read; if it is absent, a NullPointerException is
				// caught below and no versions are set.
				int versionCount = ((Element) root.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("P_SYSTEM_VERSION").getLength();

				NodeList versionElements = ((Element) root.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("P_SYSTEM_VERSION");

				for (int i = 0; i < versionCount; i++) {

					ServerConfig version = new ServerConfig();
					Element versionElement = (Element) versionElements.item(i);
					version.setVersionId(versionElement.getAttribute("versionid"));
					version.setVersionName(versionElement.getAttribute("versionname"));

					// getElementsByTagName matches all descendants of the version element, not
					// only its direct children.
					NodeList systemEnvironmentLists = versionElement.getElementsByTagName("P_SYSTEM_ENVIRONMENT");
					List<ServerEntry> environments = new ArrayList<ServerEntry>();
					for (int q = 0; q < systemEnvironmentLists.getLength(); q++) {
						ServerEntry environment = new ServerEntry();
						Element environmentElement = (Element) systemEnvironmentLists.item(q);
						environment.setId(environmentElement.getAttribute("id"));
						environment.setName(environmentElement.getAttribute("name"));
						environment.setVerify(environmentElement.getAttribute("verify"));
						environment.setQuotationMarketId(environmentElement.getAttribute("quotationMarketID"));
						// Only the exact string "1" counts as default. When several environments
						// are default, the last one parsed sets AppConfig.marketId: defaults with
						// market IDs A then B leave B.
						boolean isDefault = environmentElement.getAttribute( "quotationDefault").equals("1");
						environment.setQuotationDefault(isDefault);
						if (environment.isQuotationDefault()) {
							AppConfig.marketId = environment.getQuotationMarketId();
						}
						environment.setEnvironmentType(environmentElement.getAttribute("environmentType"));


						// Links are collected per environment and attached before the environment
						// is added to the list.
						NodeList systemEnvironmentLinkLists = environmentElement.getElementsByTagName("P_SYSTEM_ENVIRONMENT_LINK");
						List<SystemEnvironmentLink> links = new ArrayList<SystemEnvironmentLink>();
						for (int w = 0; w < systemEnvironmentLinkLists.getLength(); w++) {

							SystemEnvironmentLink link = new SystemEnvironmentLink();
							Element linkElement = (Element) systemEnvironmentLinkLists.item(w);
							link.setId(linkElement.getAttribute("id"));
							link.setLinkName(linkElement.getAttribute("linkname"));
							link.setIsDefault(linkElement.getAttribute("isdefault"));
							link.setUrlTrade(linkElement.getAttribute("urltrade"));
							link.setUrlFund(linkElement.getAttribute("urlfund"));
							link.setUrlNotice(linkElement.getAttribute("urlnotice"));
							link.setUrlSettle(linkElement.getAttribute("urlsettle"));
							link.setUrlSettleNotice(linkElement.getAttribute("urlsettle_notice"));
							links.add(link);

						}
						environment.setLinks(links);
						environments.add(environment);
					}
					version.setEnvironments(environments);
					versions.add(version);
				}
				// Versions are attached only after the whole tree parses, so an exception midway
				// leaves them unset, though marketId may already have changed.
				baseResponse.setVersions(versions);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseResponse;
	}
}
