package com.midalin.core.model.http;

import com.midalin.core.model.cache.CacheManager;

/**
 * Carries one request's settings and bodies, plus a check against the cached server config.
 */
public class RequestParams extends BaseResponse {
    private String accountId;
    private String host;
    private String path;
    private String port;
    private String signature;
    private String contentType;
    private String accept;
    private String language;
    private String body;
    private String method;
    private boolean compressed;
    /**
     * compressed has no initializer, so like these flags it starts false.
     */
    private boolean secure = false;
    private boolean debug = false;
    private boolean cacheable = false;
    private byte[] requestBody;
    private byte[] responseBody;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setResponseBody(byte[] responseBody) {
        this.responseBody = responseBody;
    }

    public void setAccountId(String userId) {
        this.accountId = userId;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getSignature() {
        return signature;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public byte[] getRequestBody() {
        return requestBody;
    }

    public String getContentType() {
        return contentType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAccept() {
        return accept;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLanguage() {
        return language;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public String getBody() {
        return body;
    }

    /**
     * Answers true unless config "V3" holds an entry for this method whose status is "2"; a
     * missing config or entry counts as required.
     */
    public boolean isUpdateRequired() {
        boolean ret = true;
        String code = "V3";
        // The cast throws ClassCastException if another type is stored under this key.
        ServerConfig config = (ServerConfig) CacheManager.getInstance().getConfigCache().getConfigs().get(code);
        if (config == null) {
            ret = true;
        } else {
            // method must be set before this call, since it is the lookup key.
            ServerEntry entry = config.getEntries().get(method);
            // Any status other than "2" keeps the true default.
            if (entry == null) { ret = true; }
            else if ("2".equals(entry.getStatus())) { ret = false; }
        }
        return ret;
    }

}
