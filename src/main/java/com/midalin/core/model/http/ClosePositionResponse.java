package com.midalin.core.model.http;

import java.util.List;

public class ClosePositionResponse extends BaseResponse {
    private List<ClosePositionRecord> records;
    private String marginSum;
    private String totalRecords;
    private String tradeFundsSum;
    private String quantitySum;
    private String tradeFeeSum;
    private String closePlSum;
    private String realPlSum;

    public void setRecords(List<ClosePositionRecord> records) {
        this.records = records;
    }

    public void setMarginSum(String marginSum) {
        this.marginSum = marginSum;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setTradeFundsSum(String tradeFundsSum) {
        this.tradeFundsSum = tradeFundsSum;
    }

    public void setQuantitySum(String quantitySum) {
        this.quantitySum = quantitySum;
    }

    public void setTradeFeeSum(String tradeFeeSum) {
        this.tradeFeeSum = tradeFeeSum;
    }

    public void setClosePlSum(String closePlSum) {
        this.closePlSum = closePlSum;
    }

    public void setRealPlSum(String realPlSum) {
        this.realPlSum = realPlSum;
    }

    public List<ClosePositionRecord> getRecords() {
        return records;
    }

    public String getMarginSum() {
        return marginSum;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getTradeFundsSum() {
        return tradeFundsSum;
    }

    public String getQuantitySum() {
        return quantitySum;
    }

    public String getTradeFeeSum() {
        return tradeFeeSum;
    }

    public String getClosePlSum() {
        return closePlSum;
    }

    public String getRealPlSum() {
        return realPlSum;
    }
}
