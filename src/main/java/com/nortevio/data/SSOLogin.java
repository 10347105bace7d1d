/*
 * Builds the single sign-on request body. The constructor puts the four identity values into a
 * nested Authentication and keeps channel, serverId and nickname at the top level, so a JSON
 * writer emits an authentication object inside the body.
 */
package com.nortevio.data;

/**
 * Body of the single sign-on login with a third-party (or guest) identity.
 */
public class SSOLogin {
    public Authentication authentication;
    public String channel;
    public int serverId;
    public String nickname;

    public SSOLogin(String openId, String accessToken, long expiresIn, String platform, String channel, int serverId, String nickname) {
        this.authentication = new Authentication();
        this.authentication.openId = openId;
        this.authentication.accessToken = accessToken;
        this.authentication.expiresIn = expiresIn;
        this.authentication.platform = platform;
        this.channel = channel;
        this.serverId = serverId;
        this.nickname = nickname;
    }

    public static class Authentication {
        public String openId;
        public String accessToken;
        /**
         * Passed through unchanged; no unit conversion happens here.
         */
        public long expiresIn;
        public String platform;
    }
}
