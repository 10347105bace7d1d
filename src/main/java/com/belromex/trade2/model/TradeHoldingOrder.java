/*
 * Holds one open position as received from JSON through Gson, with @SerializedName tying each
 * short server key to a field, and lets the position pass between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel are a pair that must read and write the
 * same fields, in the same order and with the same types. Any field added to one must be added to
 * the other at the same position. Enums travel as their int value and come back through from().
 * The getFormat helpers render prices with two decimals, and getTransformOpenDate scales the
 * stored open time.
 */
package com.belromex.trade2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

import java.text.DecimalFormat;
import java.text.Format;

public class TradeHoldingOrder implements Parcelable {
    @SerializedName("ID")
    public String goodsId;           //产品代码
    @SerializedName("Name")
    public String name;             //产品名称
    @SerializedName("HPID")
    public String holdId;
    @SerializedName("OType")
    public PriceType priceType;
    @SerializedName("dir")
    public DirectionType direction;  //方向
    @SerializedName("qty")
    public int quantity;          //数量
    @SerializedName("weight")
    public double weight;           //手数
    @SerializedName("OPrice")
    public double openPrice;          //开仓均价
    @SerializedName("HPPrice")
    public double holdPrice;          //持仓均价
    @SerializedName("CPrice")
    public double closePrice;             //最新价
    @SerializedName("SLLimitOrderID")
    public String stopLossOrderId;
    @SerializedName("SLPrice")
    public double stopLossPrice;
    @SerializedName("TPLimitOrderID")
    public String stopProfitOrderId;
    @SerializedName("TPPrice")
    public double stopProfitPrice;

    @SerializedName("OProfit")
    public double openProfit;      //浮动盈亏
    @SerializedName("CAmount")
    public double commissionAmount;
    @SerializedName("ODate")
    public long openDate;              //开仓时间
    @SerializedName("AgreeMargin")
    public double agreeMargin;        //保证金
    @SerializedName("Freezemargin")
    public double freezemargin;
    @SerializedName("OverdueFindFund")
    public double overdueFindFund;



    public TradeHoldingOrder() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel carries no field names,
     * so one mismatch shifts every later value without any error.
     */
    protected TradeHoldingOrder(Parcel in) {
        holdId = in.readString();
        goodsId = in.readString();
        name = in.readString();
        // An int that matches no constant, including the 0 written for a null priceType, becomes
        // null here.
        priceType = PriceType.from(in.readInt());
        direction = DirectionType.from(in.readInt());
        quantity = in.readInt();
        weight = in.readDouble();
        openPrice = in.readDouble();
        holdPrice = in.readDouble();
        closePrice = in.readDouble();
        stopLossOrderId = in.readString();
        stopLossPrice = in.readDouble();
        stopProfitOrderId = in.readString();
        stopProfitPrice = in.readDouble();
        openProfit = in.readDouble();
        commissionAmount = in.readDouble();
        openDate = in.readLong();
        agreeMargin = in.readDouble();
        freezemargin = in.readDouble();
        overdueFindFund = in.readDouble();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<TradeHoldingOrder> CREATOR = new Creator<TradeHoldingOrder>() {
        @Override
        public TradeHoldingOrder createFromParcel(Parcel in) {
            return new TradeHoldingOrder(in);
        }

        @Override
        public TradeHoldingOrder[] newArray(int size) {
            return new TradeHoldingOrder[size];
        }
    };

    /**
     * Multiplies openDate by 1000, turning a count of seconds into milliseconds: a stored
     * 1500000000 returns 1500000000000.
     */
    public long getTransformOpenDate() {
        return openDate * 1000L;
    }

    /**
     * Builds a new DecimalFormat on each call, so no formatter instance is shared. The pattern
     * rounds to two places with no grouping separator, so 1234.5 becomes "1234.50" and 3.456
     * becomes "3.46".
     */
    public String getFormatClosePrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(closePrice);
    }

    public String getFormatHoldPrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(holdPrice);
    }

    /**
     * Uses the same two-decimal pattern. A stop-loss price left at 0.0 shows as "0.00".
     */
    public String getFormatStopLossPrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(stopLossPrice);
    }

    public String getFormatStopProfitPrice() {
        Format format = new DecimalFormat("0.00");
        return format.format(stopProfitPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout that the Parcel constructor reads
        // back.
        dest.writeString(holdId);
        dest.writeString(goodsId);
        dest.writeString(name);
        // A null priceType or direction is written as 0, which from() reads back as null.
        dest.writeInt(priceType != null ? priceType.value : 0);
        dest.writeInt(direction != null ? direction.value : 0);
        dest.writeInt(quantity);
        dest.writeDouble(weight);
        dest.writeDouble(openPrice);
        dest.writeDouble(holdPrice);
        dest.writeDouble(closePrice);
        dest.writeString(stopLossOrderId);
        dest.writeDouble(stopLossPrice);
        dest.writeString(stopProfitOrderId);
        dest.writeDouble(stopProfitPrice);
        dest.writeDouble(openProfit);
        dest.writeDouble(commissionAmount);
        dest.writeLong(openDate);
        dest.writeDouble(agreeMargin);
        dest.writeDouble(freezemargin);
        dest.writeDouble(overdueFindFund);
    }
}
