/*
 * Holds one close-order entry from the server, mapped by Gson from short keys such as CPID and
 * OPID, with enum fields for close direction, price type and close type, plus millisecond date
 * getters and two-decimal price strings.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.CloseType;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

import java.text.DecimalFormat;

/**
 * 平仓委托单
 */
public class TradeCurrentCloseOrder {

  @SerializedName("CPID")
  public String closeId;

  @SerializedName("OPID")
  public String openId;

  @SerializedName("ID")
  public String goodsId;

  /**
   * ODate and CDate arrive in seconds, and the getters below multiply them by 1000 to get
   * milliseconds, so 45 becomes 45000.
   */
  @SerializedName("ODate")
  public long openDate;

  @SerializedName("CDate")
  public long closeDate;

  /**
   * Quantity is a whole int, while weight is a double.
   */
  @SerializedName("qty")
  public int quantity;

  @SerializedName("OPrice")
  public double openPrice;

  @SerializedName("HPrice")
  public double holdPrice;

  @SerializedName("Cdir")
  public DirectionType closeDirection;

  @SerializedName("weight")
  public double weight;

  @SerializedName("CAmount")
  public double commissionAmount;

  @SerializedName("OType")
  public PriceType priceType;

  @SerializedName("Name")
  public String name;

  @SerializedName("MemberID")
  public long memberID;

  @SerializedName("CType")
  public CloseType closeType;

  @SerializedName("CPrice")
  public double closePrice;

  public long getTransformOpenDate() {
    return openDate * 1000;
  }

  public long getTransformCloseDate() {
    return closeDate * 1000;
  }

  /**
   * A new DecimalFormat is built on each call, so threads share no formatter state; 3.1 becomes
   * 3.10.
   */
  public String getFormatClosePrice() {
    return new DecimalFormat("0.00").format(closePrice);
  }

  public String getFormatOpenPrice() {
    return new DecimalFormat("0.00").format(openPrice);
  }

  public String getFormatHoldPrice() {
    return new DecimalFormat("0.00").format(holdPrice);
  }
}
