/*
 * Holds four product text fields that can only be written. There are no getters, so values set
 * here cannot be read back through this class.
 */
package com.midalin.core.model.http;

public class WatchItem {
    private String productId;
    private String productName;
    private String productType;
    private String productCode;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
