/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework, not served by any registry): a platform's stored account
 * (token, user id, expiry, user name); empty here, since no sign-in succeeds.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String token;
    private String userId;
    private long expiresIn;
    private String userName;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getUserName() {
        return userName;
    }

    public void removeAccount() {
        token = null;
        userId = null;
        expiresIn = 0;
        userName = null;
    }
}
