package com.midalin.core.model.http;

import java.util.List;

public class DeliveryResponse extends BaseResponse {
    private String totalRecords;
    private String deliveryQuantitySum;
    private String deliveryPriceSum;
    private String deliveryPlSum;
    private List<DeliveryRecord> records;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getDeliveryQuantitySum() {
        return deliveryQuantitySum;
    }

    public void setDeliveryQuantitySum(String deliveryQuantitySum) {
        this.deliveryQuantitySum = deliveryQuantitySum;
    }

    public String getDeliveryPriceSum() {
        return deliveryPriceSum;
    }

    public void setDeliveryPriceSum(String deliveryPriceSum) {
        this.deliveryPriceSum = deliveryPriceSum;
    }

    public String getDeliveryPlSum() {
        return deliveryPlSum;
    }

    public void setDeliveryPlSum(String deliveryPlSum) {
        this.deliveryPlSum = deliveryPlSum;
    }

    public List<DeliveryRecord> getRecords() {
        return records;
    }

    public void setRecords(List<DeliveryRecord> records) {
        this.records = records;
    }
}
