/*
 * Wraps a single settle date string, kept exactly as set.
 */
package com.midalin.core.model.http;

public class SettleDate {
    private String settleDate;

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }
}
