package com.nortevio.data;

public class BankInfo {
  //银行HTML
  public String bankName;
  //银行图标src地址
  public String iconSrc;
  //hk即为港卡，无此标记时为内卡。
  public String id;
  //出金最小金额
  public float minAmount;
  //首次转账金额的String形式
  public String firstAmountStr;
  //首次转账限额
  public float firstAmount;
  //转入时间提示
  public String transferInTimeHint;
  //转出时间提示
  public String transferOutTimeHint;
  //单次有效值，必须大于0，才可以直接转入
  public boolean supportSingleValid;
  //单笔交易限额的String
  public String singleBidAmountStr;
  //单笔交易限额, 如果为0，则代表无限制
  public float singleBidAmount;
  //单日限额的String
  public String singleDayAmountStr;
  //单日限额, 如果为0，则代表无限制
  public float singleDayAmount;

}
