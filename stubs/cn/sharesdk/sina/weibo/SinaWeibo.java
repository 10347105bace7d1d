/*
 * Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo, not served by any registry): Weibo is not
 * available here.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = SinaWeibo.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable notAvailable() {
        return new IllegalStateException("SinaWeibo is not available");
    }
}
