/*
 * Reply listing SellOrder rows. The list is stored and returned as given and is null until set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class SellOrderReply extends BaseResponse {
    private List<SellOrder> orderList;

    public List<SellOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<SellOrder> orderList) {
        this.orderList = orderList;
    }
}
