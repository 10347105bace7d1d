/*
 * Wraps a single Csr status pushed as JSON; fromJson reads the status key using the "0", "1" and
 * "2" names declared on Csr.CsrStatus.
 */
package com.nortevio.im.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;

public class CsrStatusMessage implements Jsonable {
    Csr.CsrStatus status;

    public static CsrStatusMessage fromJson(String json) {
        return new Gson().fromJson(json, CsrStatusMessage.class);
    }

    public Csr.CsrStatus getStatus() {
        return status;
    }

    @Override public String toJson() {
        return new Gson().toJson(this);
    }
}
