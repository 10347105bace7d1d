/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone, not served by any registry): the QQ client is
 * not available, reported as QQClientNotExistException.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = QZone.class.getSimpleName();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable notAvailable() {
        return new QQClientNotExistException();
    }
}
