/*
 * Holds one order event and turns it into a short message through toString. The layout is chosen
 * by orderType, and the labels for direction, status and the level header come from
 * StringConverter. Setters fill the fields one at a time, and only orderId and volume have
 * getters.
 */
package com.midalin.core.model.http;

import com.midalin.core.utils.StringConverter;

public class OrderReport {
    private String orderId;
    private String stockName;
    private String commodityId;
    private long volume;
    private short direction;
    private short status;
    /**
     * Left at 0 if setOrderType is never called, and 0 falls to the last branch of toString.
     */
    private short orderType;

    public String getOrderId() {
        return orderId;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setDirection(short direction) {
        this.direction = direction;
    }

    public long getVolume() {
        return volume;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setOrderType(short orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        // Fields are joined by string concatenation, so a null orderId or stockName prints as
        // "null".
        StringBuffer msg = new StringBuffer();
        // Types 1, 2, 6 and 7 are the only ones headed by the order id and the fill header.
        if (orderType == 1 || orderType == 2 || orderType == 6 || orderType == 7) {
            // 委托成交
            msg.append(orderId + "号");
            // Each header ends in a tab and a newline, so the stock details start on a second
            // line.
            msg.append("委托成交" + "\t\n");
            msg.append(stockName + " ");
            msg.append(StringConverter.labelForSource(direction));
            msg.append(StringConverter.labelForStatus(status));
            msg.append(volume);
        } else if (orderType == 3){
            msg.append("系统下单成功" + "\t\n");
            msg.append(stockName + " ");
            msg.append(StringConverter.labelForSource(direction));
            msg.append(StringConverter.labelForStatus(status));
            msg.append(volume);
        } else if (orderType == 4 || orderType == 5){
            msg.append(StringConverter.labelForLevel(orderType) + "成功" + "\t\n");
            msg.append(StringConverter.labelForSource(direction));
            msg.append(volume);
        } else {
            msg.append(StringConverter.labelForLevel(orderType) + "成功" + "\t\n");
            msg.append(stockName + " ");
            msg.append(StringConverter.labelForSource(direction));
            msg.append(StringConverter.labelForStatus(status));
            msg.append(volume);
        }
        return msg.toString();
    }
}
