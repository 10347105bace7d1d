/*
 * Holds one position's data in public fields, each read through a getter that returns the stored
 * value unchanged.
 */
package com.nortevio.data;

public class PositionInfo {
    /**
     * Four longs share one declaration; only id and createTime have getters, so tradingTime and
     * position are read as fields.
     */
    public long id, tradingTime, createTime, position;
    /**
     * Stored as a plain int; no range of values is checked or enforced here.
     */
    public int direction;
    /**
     * Strings default to null until assigned; tradingVarieties has no getter, unlike the other
     * four.
     */
    public String tradingVarieties, tradingVarietiesName, authorNickName, authorImageUrl, remark;
    public double createTradingPrice;
    public double sellTradingPrice;
    public double targetProfitPoint;
    public double targetLosePoint;
    public double rateOfReturn;// 收益率百分比
    public double positionRateOfReturn; // 仓位收益率百分比

    public long getId() {
        return id;
    }

    public double getCreateTradingPrice() {
        return createTradingPrice;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public String getTradingVarietiesName() {
        return tradingVarietiesName;
    }

    public double getTargetProfitPoint() {
        return targetProfitPoint;
    }

    public double getTargetLosePoint() {
        return targetLosePoint;
    }

    public String getAuthorNickName() {
        return authorNickName;
    }

    public double getSellTradingPrice() {
        return sellTradingPrice;
    }

    public double getRateOfReturn() {
        return rateOfReturn;
    }

    public double getPositionRateOfReturn() {
        return positionRateOfReturn;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getDirection() {
        return direction;
    }
}
