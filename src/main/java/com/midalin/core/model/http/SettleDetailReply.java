/*
 * Adds a list of SendAddress records to BaseResponse and returns that same list from its getter.
 */
package com.midalin.core.model.http;

import java.util.List;

public class SettleDetailReply extends BaseResponse {
    private List<SendAddress> addressList;

    public List<SendAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<SendAddress> addressList) {
        this.addressList = addressList;
    }
}
