/*
 * Carries a list of BillingRecord entries along with the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.List;

public class BillingListReply extends BaseResponse {
    private List<BillingRecord> billingList;

    public List<BillingRecord> getBillingList() {
        return billingList;
    }

    public void setBillingList(List<BillingRecord> billingList) {
        this.billingList = billingList;
    }
}
