/*
 * Adds trade fields to OrderRecord: a trade number, open and hold prices, the close profit or
 * loss, a commission, a trade type and another id, all strings.
 */
package com.midalin.core.model.http;

public class TradeRecord extends OrderRecord {
    /**
     * Each field here has a setter and a getter of the matching name. Values are stored as given,
     * so prices and amounts stay text until a caller parses them.
     */
    private String tradeNo;
    private String openPrice;
    private String closeProfitLoss;
    private String commission;
    private String holdPrice;
    private String tradeType;
    private String otherId;

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setCloseProfitLoss(String closeProfitLoss) {
        this.closeProfitLoss = closeProfitLoss;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getCloseProfitLoss() {
        return closeProfitLoss;
    }

    public String getCommission() {
        return commission;
    }

    public String getHoldPrice() {
        return holdPrice;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getOtherId() {
        return otherId;
    }
}
