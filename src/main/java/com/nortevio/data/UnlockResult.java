/*
 * An unlock counts as successful only when code is 200 and the successful flag is also true.
 */
package com.nortevio.data;

/**
 * 解锁的结果
 */
public class UnlockResult {
    private int code;

    private boolean successful;

    public boolean isSuccessful() {
        return code == 200 && successful;
    }
}
