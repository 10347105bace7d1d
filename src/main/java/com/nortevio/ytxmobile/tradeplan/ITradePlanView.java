/*
 * Display callbacks for the trade plan screen, one per result: current plan, a join dialog with a
 * participant count, open positions, closed positions with their begin id, and TradeProfile chart
 * data.
 */
package com.nortevio.ytxmobile.tradePlan;

import com.nortevio.data.HistoryCloseListResult;
import com.nortevio.data.OpenPositionListResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradeProfile;

public interface ITradePlanView {

    void showTradePlanStringResult(TradePlanSingleResult tradePlanSingleResult);
    void showJoinDialog(int participants);
    void showCurrentHoldList(OpenPositionListResult tadePlanResult);
    void showHisttoryHoldList(HistoryCloseListResult tadePlanResult, int beginId);
    void showChartData(TradePlanResult<TradeProfile> data);
}
