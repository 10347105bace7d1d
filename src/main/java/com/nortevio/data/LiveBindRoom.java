/*
 * Reports a room bind outcome that counts as successful when succes is true or msg equals a fixed
 * success text.
 */
package com.nortevio.data;

public class LiveBindRoom {
    public String msg;
    public boolean succes;

    public boolean isSucces() {
        return succes | "操作成功".equals(msg);
    }

}
