package com.nortevio.ytxmobile.tradeplan;

import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradeProfile;

/**
 * Callbacks for loaded trade plan data. The order list result comes with the index of the page it
 * fills.
 */
public interface TradePlanCallback {
    void onCountLoaded(int count);
    void onProfileLoaded(TradePlanResult<TradeProfile> tradeProfileTradePlanResult);
    void onOrderListLoaded(TradePlanOrderListResult orderList, long pageIndex);
    void onSingleLoaded(TradePlanSingleResult singleResult);
}
