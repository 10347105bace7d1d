/*
 * Extends RecordListResponse with DeliveryRecord entries and adds three summary strings.
 */
package com.midalin.core.model.http;

public class DeliveryResponse extends RecordListResponse<DeliveryRecord> {
    /**
     * These sums are set through their setters and never computed here from the records, so each
     * holds exactly what was last set, or null.
     */
    private String deliveryQuantitySum;
    private String deliveryPriceSum;
    private String deliveryPlSum;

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
}
