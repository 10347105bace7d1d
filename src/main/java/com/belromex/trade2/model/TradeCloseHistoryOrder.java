/*
 * Holds one closed-position record from the history query, read by Gson from lowercase JSON keys,
 * and offers millisecond versions of the second-based dates and two-decimal price strings for
 * display.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.DirectionType;

import java.text.DecimalFormat;

public class TradeCloseHistoryOrder {

  @SerializedName("closeprice") //平仓价
  public double closePrice;

  @SerializedName("profitorloss") //平仓盈亏
  public double profitorLoss;

  @SerializedName("holdpositionpric")
  public double holdPositionPrice;

  @SerializedName("openprice")
  public double openPrice;

  @SerializedName("closeweight")
  public double closeWeight;

  @SerializedName("commission")
  public double commission;

  /**
   * Seconds, like closeDate and tradeDate; only openDate and closeDate have millisecond getters.
   */
  @SerializedName("opendate")
  public long openDate;

  @SerializedName("commoditymode")
  public int commodityMode;

  @SerializedName("closepositionid")
  public long closePositionId;

  @SerializedName("closequantity")
  public int closeQuantity;

  @SerializedName("commoditycode")
  public String commodityCode;

  @SerializedName("commodityname")
  public String commodityName;

  @SerializedName("tradedate")
  public long tradeDate;

  @SerializedName("closedirector")
  public DirectionType closeDirector;

  @SerializedName("opendirector")
  public DirectionType openDirector;

  @SerializedName("opencommission")
  public double openCommission;

  @SerializedName("holdpositionid")
  public long holdPositionId;

  @SerializedName("closedate")
  public long closeDate;

  @SerializedName("commodityid")
  public String commodityId;

  /**
   * Multiplies the seconds value by 1000 to get milliseconds, so 90 becomes 90000, the unit that
   * java.util.Date and similar APIs expect.
   */
  public long getTransformCloseDate(){
    return closeDate * 1000;
  }

  public long getTransformOpenDate(){
    return openDate * 1000;
  }

  /**
   * Formats with the pattern 0.00, so 12.5 becomes 12.50; there is no grouping separator, and the
   * decimal mark follows the default locale.
   */
  public String getFormatClosePrice(){
    return new DecimalFormat("0.00").format(closePrice);
  }

  public String getFormatOpenPrice(){
    return new DecimalFormat("0.00").format(openPrice);
  }

  public String getFormatHoldPrice(){
    return new DecimalFormat("0.00").format(holdPositionPrice);
  }
}
