/*
 * Holds the fields of a token reply, each a string with a plain getter and setter; every field
 * stays null until its setter runs, and no value is checked or converted.
 */
package com.midalin.core.model.http;

public class TokenResponse extends BaseResponse {
    private String token;
    private String userId;
    private String phone;
    private String bindFlag;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }
}
