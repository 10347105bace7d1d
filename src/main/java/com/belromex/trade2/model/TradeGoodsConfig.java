/*
 * Holds per-goods trading limits as parsed by Gson, with one MarketConfig for each of limit open,
 * limit close, market open and market close, so each order mode can have its own margin rate,
 * quantity range, weight bounds and spreads.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;
import com.belromex.trade2.model.e.CommodityMode;

/**
 * 品类配置
 */
public class TradeGoodsConfig {

  /**
   * The same ID key that TradeGoodsInfo and the request parameters use for a goods entry.
   */
  @SerializedName("ID")
  public String goodsId;

  //限价开仓
  @SerializedName("OpenLimit")
  public MarketConfig openLimit;

  //限价平仓
  @SerializedName("CloseLimit")
  public MarketConfig closeLimit;

  //市价开仓
  @SerializedName("OpenMarket")
  public MarketConfig openMarket;

  //市价平仓
  @SerializedName("CloseMarket")
  public MarketConfig closeMarket;

  /**
   * A non-static inner class that holds only values; nothing here checks that minQty is at most
   * maxQty, or that MinTotalWeight is at most MaxTotalWeight.
   */
  public class MarketConfig {

    // 保证金比率
    @SerializedName("DepositeRate")
    public double depositeRate;

    // 固定价差
    @SerializedName("FixSpread")
    public double fixSpread;

    // 协议单位
    @SerializedName("AgreeUnit")
    public double agreeUnit;

    // 价格精度
    @SerializedName("MinPriceUnit")
    public double minPriceUnit;

    // 规格比率
    @SerializedName("SpecificationRate")
    public double specificationRate;

    // 品类模式
    @SerializedName("CommodityMode")
    public CommodityMode commodityMode;

    // 最小手数
    @SerializedName("minqty")
    public double minQty;

    // 最大手数
    @SerializedName("maxqty")
    public double maxQty;

    // 最小价差
    @SerializedName("minpt")
    public double minPt;

    // 最大价差
    @SerializedName("maxpt")
    public double maxPt;

    // 默认价差
    @SerializedName("dpt")
    public double dpt;

    // 重量比例
    @SerializedName("WeightRadio")
    public double weightRadio;

    // 重量步进(步长)
    @SerializedName("WeightStep")
    public double weightStep;
    
    // 重量最小值
    @SerializedName("MinTotalWeight")
    public double minTotalWeight;
    
    // 重量最大值
    @SerializedName("MaxTotalWeight")
    public double maxTotalWeight;

    /**
     * 止盈单指定价位和当前价位的最小差值
     * 例：快速建仓时止盈价位是在当前买价或者卖价的基础上加或者减点得到，后台根据交易品类返回配置的点差
     * */
    @SerializedName("TPSpread")
    public double stopProfitSpread;

    /**
     * 止损单指定价位和当前价位的最小差值
     * 例：快速建仓时止损价位是在当前买价或者卖价的基础上加或者减点得到，后台根据交易品类返回配置的点差
     * */
    @SerializedName("SLSpread")
    public double stopLossSpread;

    /**
     * 限价单指定价位和当前价位的最小差值
     * 例：下限价单指定买价不能高于当前买价加点差，卖价不能低于当前卖价减点差
     * */
    @SerializedName("LimitSpread")
    public double limitSpread;
  }

}
