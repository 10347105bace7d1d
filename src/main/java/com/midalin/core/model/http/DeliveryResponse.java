package com.midalin.core.model.http;

import java.util.List;

public class DeliveryResponse extends BaseResponse {
    private String totalRecords;
    private String deliveryQuantitySum;
    private String deliveryPriceSum;
    private String deliveryPlSum;
    private List<DeliveryRecord> records;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setDeliveryQuantitySum(String deliveryQuantitySum) {
        this.deliveryQuantitySum = deliveryQuantitySum;
    }

    public void setDeliveryPriceSum(String deliveryPriceSum) {
        this.deliveryPriceSum = deliveryPriceSum;
    }

    public void setDeliveryPlSum(String deliveryPlSum) {
        this.deliveryPlSum = deliveryPlSum;
    }

    public void setRecords(List<DeliveryRecord> records) {
        this.records = records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getDeliveryQuantitySum() {
        return deliveryQuantitySum;
    }

    public String getDeliveryPriceSum() {
        return deliveryPriceSum;
    }

    public String getDeliveryPlSum() {
        return deliveryPlSum;
    }

    public List<DeliveryRecord> getRecords() {
        return records;
    }
}
