/*
 * Holds the token sent to authenticate and serializes it with Gson, with clientType always written
 * as "mobile".
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

public class AuthMessage implements Jsonable {
    private final String clientType = "mobile";
    private String token;

    public AuthMessage(String token) {
        this.token = token;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
