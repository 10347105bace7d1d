/*
 * Data requests for the trade plan screen, keyed by trade code: current plan, open positions of a
 * plan, paged closed positions and chart data; two calls also take the TradePlanPresenter.
 */
package com.nortevio.ytxmobile.tradePlan;

public interface ITradePlanModel {
    void getCurrentTradePlan(TradePlanPresenter tradePlanPresenter, String tradeCode);

    void getJouinCurrentPlan(String tradeCode);

    void getCurrentPositionList(long planId, int start, String sort, String tradeCode);

    void getHistoryClosePositionList(TradePlanPresenter tradePlanPresenter, String code, int start, int pageSize);

    void getChartDatas(String code, int pageSize);
}
