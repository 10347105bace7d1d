/*
 * Carries a server error's code and message, falling back to the raw reply text when it is not a
 * JSON object.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ErrorResult implements Jsonable {
    private String msg;
    private int ret;

    public static ErrorResult fromJson(String json) {
        ErrorResult errorResult;
        try {
            // throws when the text is not a JSON object, so it is kept as the message
            JSONObject jsonObject = new JSONObject(json);
            errorResult = new Gson().fromJson(json, ErrorResult.class);
        } catch (Exception e) {
            // Reached when the text is not an object or Gson cannot bind it; e.g. a plain-text
            // reply of timeout gives msg "timeout" with ret left at 0.
            errorResult = new ErrorResult();
            errorResult.setMsg(json);
        }
        return errorResult;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
