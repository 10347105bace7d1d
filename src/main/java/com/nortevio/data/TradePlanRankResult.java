package com.nortevio.data;

import java.util.ArrayList;

public class TradePlanRankResult {

  public boolean success;
  public int code;
  public String msg;
  public ArrayList<Data> data;

  public class Data {

    //投资计划ID
    public int serverId;
    //投资计划代码
    public String specicalCode;
    //投资计划名称
    public String specicalName;
    //是否加入
    public int isJoin;
    //自选股/期货/外汇
    public String investmentIndustry;
    //目标收益
    public int targetIncome;
    //时间期限
    public int timeLimit;
    //爆仓线
    public int stopLine;
    //总收益率显示
    public double lastRateOfReturn;
    //成功率显示
    public double successRate;
    //加入人数
    public int joinUserNumber;
    //总头寸收益率
    public double totalPositionRateOfReturn;
    //上期总头寸收益率
    public double upPeriodTotalPositionRateOfReturn;
    //总头寸，投资指数默认为 1w
    public double fundposition;
    //运行天数
    public int alreadyRunDays;
    //投资计划偏好
    public String preference;
    //分类标签
    public String categoryCode;
    //主播的系统帐号
    public String anchorUsername;
    //主播的昵称
    public String anchorNickname;
    //主播的头像URL
    public String anchorImageUrl;
    //主播的对外描述
    public String anchorRemark;
    //集团的投资计划的图标URL
    public String groupPlanImageUrl;
    //集团的投资计划的名称
    public String groupPlanName;
    //建仓时间
    public long planStartTime;
  }

}
