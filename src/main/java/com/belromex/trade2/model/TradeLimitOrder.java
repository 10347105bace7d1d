/*
 * Holds one pending limit order as mapped from JSON by Gson. Each enum field is filled from the
 * server's string code, or left null when the code matches no constant. The class is not
 * Parcelable. Its helpers only format prices to two decimals and scale the creation time.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.LimitOrderStatus;
import com.belromex.trade2.model.e.LimitOrderType;
import com.belromex.trade2.model.e.PriceType;

import java.text.DecimalFormat;
import java.text.Format;

public class TradeLimitOrder {
    @SerializedName("ID")
    public String id;
    @SerializedName("Name")
    public String name;             //商品名称
    @SerializedName("OrderID")
    public String orderID;
    @SerializedName("OrderType")
    public PriceType orderType;
    @SerializedName("dir")
    public DirectionType direction;
    @SerializedName("qty")
    public int quantity;
    @SerializedName("weight")
    public double weight;            //手数
    @SerializedName("OrderPrice")
    public double orderPrice;           //委托价格
    @SerializedName("SLPrice")
    public double stopLossPrice;
    @SerializedName("TPPrice")
    public double stopProfitPrice;

    @SerializedName("LimitType")
    public LimitOrderType limitType;
    @SerializedName("EType")
    public String expireType;
    @SerializedName("CreateDate")
    public long createDate;
    @SerializedName("UpdateDate")
    public long updateDate;

    @SerializedName("status")
    public LimitOrderStatus status;
    @SerializedName("FreeszMargin")
    public double freeszMargin;

    /**
     * An orderPrice of 12 formats as "12.00". A fresh DecimalFormat is made per call.
     */
    public String getFormatOrderPrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(orderPrice);
    }

    /**
     * Multiplies createDate by 1000, turning seconds into milliseconds. updateDate has no such
     * helper and stays in its raw units.
     */
    public long getTransformCreateDate() {
        return createDate * 1000L;
    }

    public String getFormatStopLossPrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(stopLossPrice);
    }

    public String getFormatStopProfitPrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(stopProfitPrice);
    }
}
