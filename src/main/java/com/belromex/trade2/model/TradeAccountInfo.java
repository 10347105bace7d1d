/*
 * Holds an account snapshot that Gson fills from capitalized JSON keys, and derives totals and
 * two-decimal display strings from those fields.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TradeAccountInfo {

  // 持仓保证金
  @SerializedName("Performance")
  public double performance;

  // 可用金额
  @SerializedName("Amount")
  public double amount;

  // 净值
  @SerializedName("NAVPrice")
  public double NAVPrice;

  // 持仓盈亏
  @SerializedName("OProfit")
  public double openProfit;

  // 冻结金额
  @SerializedName("Frozen")
  public double frozen;

  // 风险率
  @SerializedName("RiskRate")
  public double riskRate;

  @SerializedName("Exchange")
  public double exchange;

  @SerializedName("LoginAcc")
  public String loginAccount;

  @SerializedName("Name")
  public String name;

  @SerializedName("Acc")
  public String account;

  // 持仓保证金 + 冻结金额
  public double getHoldingMargin() {
    // Adds through decimal strings so the sum has no binary rounding noise: as doubles 0.1 plus
    // 0.2 gives 0.30000000000000004, but here it gives 0.3.
    BigDecimal p = new BigDecimal(String.valueOf(performance));
    BigDecimal f = new BigDecimal(String.valueOf(frozen));
    return p.add(f).doubleValue();
  }

  // 总金额 = 可用金额 + 盈亏
  public double getTotalMoney() {
    // Plain double addition, unlike getHoldingMargin, so binary rounding noise can remain until
    // the value is formatted.
    return amount + openProfit;
  }

  public String getFormatTotalMoney(){
    // Each format method builds a new DecimalFormat with the pattern 0.00, which gives exactly two
    // decimals, so 1234.5 becomes 1234.50, with the default locale's decimal mark.
    return new DecimalFormat("0.00").format(getTotalMoney());
  }

  public String getFormatHoldingMargin(){
    return new DecimalFormat("0.00").format(getHoldingMargin());
  }

  public String getFormatExchange(){
    return new DecimalFormat("0.00").format(exchange);
  }

  public String getFormatOpenProfit(){
    return new DecimalFormat("0.00").format(openProfit);
  }

}
