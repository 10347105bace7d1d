package com.midalin.core.model.http;

/**
 * Holds a token and a user id; both stay null until their setters run.
 */
public class TokenResponse extends BaseResponse {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
