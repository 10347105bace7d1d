/*
 * Holds login-session values as plain fields that a login reply fills through setters and later
 * code reads through getters. isUpdateRequired is the one method that does more: it reads the
 * server config cache held by CacheManager. Strings stay null and flags stay false until they are
 * set.
 */
package com.midalin.core.model.http;

import com.midalin.core.model.cache.CacheManager;

/**
 * The login session: user and environment, what the login reply carries (identity, name, keys,
 * encryption flag, last login), plus a check against the cached server config.
 */
public class RequestParams extends BaseResponse {
    private String accountId;
    private String identity;
    private String userId;
    private String userName;
    private String sessionId;
    private String lastLoginTime;
    private String lastLoginIp;
    private String lastLoginModule;
    private String body;
    private String environmentId;
    private boolean passwordChangeRequired;
    /**
     * passwordChangeRequired has no initializer, so like these flags it starts false.
     */
    private boolean secure = false;
    private boolean debug = false;
    private boolean encrypted = false;
    /**
     * The two key arrays are stored and returned as the same array objects with no copy, so a
     * change made through one reference is seen through the other.
     */
    private byte[] serverKey;
    private byte[] responseKey;

    public String getEnvironmentId() {
        return environmentId;
    }

    public void setEnvironmentId(String environmentId) {
        this.environmentId = environmentId;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setServerKey(byte[] serverKey) {
        this.serverKey = serverKey;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    public void setResponseKey(byte[] responseKey) {
        this.responseKey = responseKey;
    }

    /**
     * Writes accountId only; userId has its own setter, so setting one leaves the other unchanged.
     */
    public void setAccountId(String userId) {
        this.accountId = userId;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public byte[] getServerKey() {
        return serverKey;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginModule(String lastLoginModule) {
        this.lastLoginModule = lastLoginModule;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLastLoginModule() {
        return lastLoginModule;
    }

    public byte[] getResponseKey() {
        return responseKey;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getBody() {
        return body;
    }

    /**
     * Answers true unless config "V3" holds an entry for this environment whose status is "2"; a
     * missing config or entry counts as required.
     */
    public boolean isUpdateRequired() {
        // Starts true, so every path that finds no status "2" keeps the answer true.
        boolean ret = true;
        String code = "V3";
        // The entry under "V3" is cast to ServerConfig, so any other type stored there throws
        // ClassCastException.
        ServerConfig config = (ServerConfig) CacheManager.getInstance().getConfigCache().getConfigs().get(code);
        if (config == null) {
            ret = true;
        } else {
            // environmentId must be set before this call, since it is the lookup key.
            ServerEntry entry = config.getEntries().get(environmentId);
            if (entry == null) { ret = true; }
            else if ("2".equals(entry.getStatus())) { ret = false; }
        }
        return ret;
    }

}
