package com.nortevio.data;

public class TradePlan {

  //投资计划serverId
  public int id;

  public String code;

  //老师code
  public String teacherCode;

  //投资计划名称
  public String name;

  //投资计划图片地址
  public String imageUrl;

  //投资计划目标收益
  public int targetIncome;

  //投资计划时间限制
  public int timeLimit;

  //投资计划爆仓线
  public int stopLine;
  //计划状态   *1：试点阶段
  public int status;

  public int progress;

  //成功率 * 10000
  public int successRate;

  //上期总头寸收益率 * 10000
  public int lastRateOfReturn;

  //建仓时间
  public long planStartTime;

  public String alreadyRunDays;

  //总头寸收益率 * 10000
  public double totalPositionRateOfReturn;

  //上期总头寸收益率 * 10000
  public double upPeriodTotalPositionRateOfReturn;

  //加入人数
  public String joinUserNumber;

  public String preference;

  //投资业务
  public String investmentIndustry;

  //分类 code
  public String categoryCode;

  public int sort;

  public long createTime;
  public long updateTime;
}
