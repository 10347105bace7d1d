/*
 * Holds one tradable goods entry as Gson reads it: identity and grouping, quote prices with their
 * time, and pricing and weight units; it has no methods and only carries data.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.CommodityMode;

public class TradeGoodsInfo {

  @SerializedName("ID")
  public String goodsId;

  @SerializedName("Name")
  public String name;

  @SerializedName("Mode")
  public CommodityMode mode;

  @SerializedName("MinPriceUnit")
  public double minPriceUnit;

  /**
   * Read from the key FixedSpread, which differs from the FixSpread key used in
   * TradeGoodsConfig.MarketConfig.
   */
  @SerializedName("FixedSpread")
  public double fixedSpread;

  @SerializedName("SpecificationRate")
  public double specificationRate;

  @SerializedName("AgreeUnit")
  public double agreeUnit;

  @SerializedName("QuoteTime")
  public long quoteTime;

  @SerializedName("SellPrice")
  public double sellPrice;

  @SerializedName("BuyPrice")
  public double buyPrice;

  @SerializedName("TradeRight")
  public String tradeRight;

  @SerializedName("GroupID")
  public long groupId;

  @SerializedName("Right")
  public String right;

  /**
   * An int flag rather than a boolean, so a JSON true or false does not fit it.
   */
  @SerializedName("IsDisplay")
  public int isDisplay;

  @SerializedName("Currency")
  public int currency;

  @SerializedName("ClassName")
  public String className;

  @SerializedName("Class")
  public long classDefault;

  @SerializedName("SpecificationUnit")
  public String specificationUnit;

  @SerializedName("HighPrice")
  public double highPrice;

  @SerializedName("GroupName")
  public String groupName;

  @SerializedName("TradeType")
  public int tradeType;

  @SerializedName("LowPrice")
  public double lowPrice;

  @SerializedName("WeightRadio")
  public double weightRadio;

  @SerializedName("WeightStep")
  public double weightStep;

  /**
   * The short key MinQCU maps to this longer field name; it sits beside minPriceUnit, which is
   * read from MinPriceUnit.
   */
  @SerializedName("MinQCU")
  public double minQuoteChangeUnit;

}
