/*
 * Carries a list of DeliveryApply entries with the inherited return code and message.
 */
package com.midalin.core.model.http;

import java.util.List;

public class DeliveryApplyReply extends BaseResponse {
    private List<DeliveryApply> applyList;

    public List<DeliveryApply> getApplyList() {
        return applyList;
    }

    public void setApplyList(List<DeliveryApply> applyList) {
        this.applyList = applyList;
    }
}
