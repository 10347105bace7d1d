/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework, not served by any registry): hands out the platform
 * objects by name (the platform classes' simple names). No platform client is available here; see Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
