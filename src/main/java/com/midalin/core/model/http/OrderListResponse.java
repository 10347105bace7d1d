/*
 * A RecordsResponse listing OrderItem rows together with an update time.
 */
package com.midalin.core.model.http;

import java.util.List;

public class OrderListResponse extends RecordsResponse {
    private List<OrderItem> orderItems;
    private String updateTime;

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Resets the reply to its unset state. Items, total records and update time all become null
     * rather than empty, so every getter returns null until new values are set.
     */
    public void clear() {
        orderItems = null;
        setTotalRecords(null);
        setUpdateTime(null);
    }
}
