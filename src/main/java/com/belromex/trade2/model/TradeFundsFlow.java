/*
 * Describes one deposit or withdrawal record that Gson deserializes, with OperType naming the kind
 * of money movement and helpers that return a millisecond date and an unsigned amount string.
 */
package com.belromex.trade2.model;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

/**
 * 出入金记录
 */
public class TradeFundsFlow {

  @SerializedName("AfterAmount")
  public double afterAmount;

  @SerializedName("Amount")
  public double amount;

  @SerializedName("BankID")
  public int bankID;

  @SerializedName("BeforeAmount")
  public double beforeAmount;

  @SerializedName("FlowNumber")
  public long flowNumber;

  @SerializedName("OpLoginAccount")
  public String opLoginAccount;

  @SerializedName("OperDate")
  public long operationDate;

  @SerializedName("OperType")
  public OperType operType;

  @SerializedName("OrderID")
  public long orderID;

  /**
   * operationDate is in seconds, and multiplying by 1000 gives milliseconds, so 30 becomes 30000.
   */
  public long getTransformOperDate() {
    return operationDate * 1000;
  }

  public enum OperType {

    @SerializedName("15")
    OPERATION_DEPOSIT(15, "入金"),

    @SerializedName("16")
    OPERATION_WITHDRAW(16, "出金"),

    @SerializedName("17")
    OPERATION_REVERSE_DEPOSIT(17, "入金冲正"),

    @SerializedName("18")
    OPERATION_REVERSE_WITHDRAW(18, "出金冲正"),

    @SerializedName("19")
    OPERATION_REVOKE_DEPOSIT(19, "撤销入金"),

    @SerializedName("20")
    OPERATION_REVOKE_WITHDRAW(20, "撤销出金"),

    @SerializedName("21")
    OPERATION_UNILATERAL_ADJUSTMENT_DEPOSIT(21, "单边账调整入金"),

    @SerializedName("22")
    OPERATION_UNILATERAL_ADJUSTMENT_WITHDRAW(22, "单边账调整出金"),

    @SerializedName("23")
    OPERATION_FALLBACK_DEPOSIT(23, "穿仓回退入金"),

    @SerializedName("24")
    OPERATION_FALLBACK_WITHDRAW(24, "穿仓回退出金");

    public int code;

    public String dec;

    OperType(int code, String dec) {
      this.code = code;
      this.dec = dec;
    }
  }

  public String getFormatAmount() {
    // Math.abs drops the sign, so -50.5 and 50.5 both show as 50.50; whether money came in or went
    // out has to be read from operType.
    return new DecimalFormat("0.00").format(Math.abs(amount));
  }
}
