/*
 * Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils, not served by any registry): an app message's
 * extra info.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
