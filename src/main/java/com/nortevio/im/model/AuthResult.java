/*
 * Parses an authentication reply with plain Gson into the user id and a nested Csr, filled from
 * the csrInfo and uid keys; toJson writes the same shape back.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

public class AuthResult implements Jsonable {
    private Csr csrInfo;
    private String uid;

    public static AuthResult fromJson(String json) {
        return new Gson().fromJson(json, AuthResult.class);
    }

    public Csr getCsrInfo() {
        return csrInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setCsrInfo(Csr csrInfo) {
        this.csrInfo = csrInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
