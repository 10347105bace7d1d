/*
 * Part of the ShareSDK stand-in (cn.sharesdk, not served by any registry): the error a QQ action reports when the QQ
 * client is missing; callers tell it by its simple name.
 */
package cn.sharesdk.tencent.qzone;

public class QQClientNotExistException extends Exception {

    public QQClientNotExistException() {
        super("QQ client is not available");
    }
}
