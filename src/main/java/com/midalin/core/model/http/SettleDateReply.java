/*
 * Adds a list of SettleDate items to BaseResponse; getSettleDateList returns the stored list,
 * which is null until set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class SettleDateReply extends BaseResponse {
    private List<SettleDate> settleDateList;

    public List<SettleDate> getSettleDateList() {
        return settleDateList;
    }

    public void setSettleDateList(List<SettleDate> settleDateList) {
        this.settleDateList = settleDateList;
    }
}
