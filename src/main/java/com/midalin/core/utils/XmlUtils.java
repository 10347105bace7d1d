/*
 * Reads text values from DOM elements by tag name. Every text accessor goes through getChildText,
 * which searches all descendants, not only direct children.
 */
package com.midalin.core.utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 报文 XML 取值
 */
public class XmlUtils {

	/**
	 * 第一个同名后代元素；没有时为 null
	 */
	public static Element getChildElement(Element parent, String tagName) {
		NodeList list = parent.getElementsByTagName(tagName);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	/**
	 * 第一个同名后代元素的文本；没有该元素或为空时为 ""
	 */
	public static String getChildText(Element parent, String tagName) {
		Element element = getChildElement(parent, tagName);
		if (element == null) {
			return "";
		}
		Node child = element.getFirstChild();
		// Only the first child node's value is used. Text split across several nodes yields only
		// its first piece, and an element whose first child is a nested element, whose value is
		// null, yields "".
		return child == null || child.getNodeValue() == null ? "" : child.getNodeValue();
	}

	public static String getElementText(Element parent, String tagName) {
		return getChildText(parent, tagName);
	}

	public static String getNodeText(Element parent, String tagName) {
		return getChildText(parent, tagName);
	}
}
