/*
 * Carries a list of DeliveryRecord2 entries with the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.List;

public class DeliveryReply extends BaseResponse {
    private List<DeliveryRecord2> records;

    public List<DeliveryRecord2> getRecords() {
        return records;
    }

    public void setRecords(List<DeliveryRecord2> records) {
        this.records = records;
    }
}
