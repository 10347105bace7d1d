/*
 * Per-goods trade settings held in public fields; lever starts at 12.5 and every other field
 * starts at zero until assigned.
 */
package com.nortevio.ytxmobile.trade.data;

public class CustomTradeConfig {

    public double lever = 12.5;
    public double feeRates;        //费率
    public double singleMaxWeight; //最大开仓重量
    public double totalMaxWeight;//最大持仓总重
    public double stopLossFix;     //止损点差
    public double stopProfileFix;  //止盈点差
    public double breakevenSpread; //保本点差
    public int decimalDigits;      //数量小数位
    public double priceRangeFix;   //市价单波动范围
}
