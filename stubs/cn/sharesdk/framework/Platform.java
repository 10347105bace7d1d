/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served by any registry): a third-party platform with
 * its stored account (PlatformDb). No platform client or service is available here, so showUser() (sign-in) reports
 * at once, through the listener's onError, the error the platform gives when its client is missing.
 */
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso;

    public abstract String getName();

    /** The error this platform reports when it is not available. */
    protected abstract Throwable notAvailable();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        this.sso = disable;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, notAvailable());
        }
    }
}
