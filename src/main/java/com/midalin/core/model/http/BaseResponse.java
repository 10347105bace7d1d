package com.midalin.core.model.http;

/**
 * Return code and message of a reply (the retcode and message attributes of its REP element).
 */
public class BaseResponse {
    private long retcode;
    private String message;

    public long getRetCode() {
        return retcode;
    }

    public void setRetcode(long retcode) {
        this.retcode = retcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
