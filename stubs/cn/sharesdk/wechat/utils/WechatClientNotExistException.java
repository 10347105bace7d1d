/*
 * Part of the ShareSDK stand-in (cn.sharesdk, not served by any registry): the error a WeChat action reports when the
 * WeChat client is missing; callers tell it by its simple name.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not available");
    }
}
