/*
 * Holds one price quote as mapped from JSON by Gson under lowercase server keys. It has no
 * behaviour beyond its public fields.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;

public class TradeQuotation {

    @SerializedName("ID")
    public String id;

    @SerializedName("buyprice")
    public double buyPrice;  //买价

    @SerializedName("sellprice")
    public double sellPrice;  //卖价

    @SerializedName("highprice")
    public double highPrice;  //最高价

    @SerializedName("lowprice")
    public double lowPrice;   //最低价

    @SerializedName("quotetime")
    public double quoteTime;

}
