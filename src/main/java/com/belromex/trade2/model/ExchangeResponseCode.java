/*
 * Maps the numeric result codes the exchange returns to named constants, and fromId turns a raw
 * code back into its constant.
 */
package com.belromex.trade2.model;

public enum ExchangeResponseCode {

  //通用错误码
  FAILURE(-1),
  SUCCESS(0),

  FIRST_TRADE_FUND_INSUFFICIENT(-107),
  INVALID_PRICE(1636),    //无效报单价格
  NO_LOGIN2(1653),
  NO_LOGIN3(1655),
  SYSTEM_ERROR(101),    //系统错误
  INSUFFICIENT_FUNDS(15973),
  FORBIDDEN_LOGIN(4003),
  FUND_INSUFFICIENT(31001),  //资金不足
  WRONG_PWD(4004);    //密码错误

  private long code;

  ExchangeResponseCode(long code) {
    this.code = code;
  }

  /**
   * Checks each constant in declaration order; an unlisted code such as 999 falls back to FAILURE,
   * the same result as -1.
   */
  public static ExchangeResponseCode fromId(long id) {
    for (ExchangeResponseCode code : values()) {
      if (code.getCode() == id) {
        return code;
      }
    }
    return FAILURE;
  }

  public long getCode() {
    return code;
  }
}
