/*
 * Holds a per-goods summary of positions, with open and hold totals and averages, mapped from JSON
 * by Gson and passed between components as a Parcelable. The Parcel constructor reads fields in
 * the same order writeToParcel writes them. Direction travels as its int value and is restored
 * through DirectionType.from. Two helpers return the close price and the floating profit as
 * two-decimal strings.
 */
package com.belromex.trade2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.DirectionType;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * 含义: 汇总持仓查询
 */
public class TradeHoldingSum implements Parcelable {
    @SerializedName("ID")
    public String goodsId;           //商品代码
    @SerializedName("Name")
    public String name;             //商品名称
    @SerializedName("dir")
    public DirectionType direction;  //方向
    @SerializedName("qty")
    public int quantity;          //数量
    @SerializedName("weight")
    public double weight;           //手数
    @SerializedName("OPTotal")
    public double openTotal;
    @SerializedName("AvgOP")
    public double avgOpen;
    @SerializedName("HPTotal")
    public double holdTotal;
    @SerializedName("AvgHP")
    public double avgHold;
    @SerializedName("CP")
    public double closePrice;             //最新价
    @SerializedName("OProfit")
    public double openProfit;      //浮动盈亏

    public TradeHoldingSum() {
    }

    /**
     * Must match writeToParcel field for field. A direction int that matches no constant reads
     * back as null.
     */
    protected TradeHoldingSum(Parcel in) {
        goodsId = in.readString();
        name = in.readString();
        direction = DirectionType.from(in.readInt());
        quantity = in.readInt();
        weight = in.readDouble();
        openTotal = in.readDouble();
        avgOpen = in.readDouble();
        holdTotal = in.readDouble();
        avgHold = in.readDouble();
        closePrice = in.readDouble();
        openProfit = in.readDouble();
    }

    public static final Creator<TradeHoldingSum> CREATOR = new Creator<TradeHoldingSum>() {
        @Override
        public TradeHoldingSum createFromParcel(Parcel in) {
            return new TradeHoldingSum(in);
        }

        @Override
        public TradeHoldingSum[] newArray(int size) {
            return new TradeHoldingSum[size];
        }
    };

    /**
     * Each call builds its own "0.00" DecimalFormat, so -12.3 becomes "-12.30" and 7 becomes
     * "7.00".
     */
    public String getFormatClosePrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(closePrice);
    }

    public String getFormatOpenProfit() {
        Format format = new DecimalFormat("0.00");
        return format.format(openProfit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(name);
        // direction must be non-null when the object is parcelled, because its value is read
        // directly with no check.
        dest.writeInt(direction.value);
        dest.writeInt(quantity);
        dest.writeDouble(weight);
        dest.writeDouble(openTotal);
        dest.writeDouble(avgOpen);
        dest.writeDouble(holdTotal);
        dest.writeDouble(avgHold);
        dest.writeDouble(closePrice);
        dest.writeDouble(openProfit);
    }


}
