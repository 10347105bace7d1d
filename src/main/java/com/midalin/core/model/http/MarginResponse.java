/*
 * A RecordListResponse of MarginRecord rows that also carries the total margin money as an
 * unparsed string.
 */
package com.midalin.core.model.http;

public class MarginResponse extends RecordListResponse<MarginRecord> {
    private String totalMarginMoney;

    public String getTotalMarginMoney() {
        return totalMarginMoney;
    }

    public void setTotalMarginMoney(String totalMarginMoney) {
        this.totalMarginMoney = totalMarginMoney;
    }
}
