/*
 * Subscriber for a trade-profile API call in TestProfileTendencyActivity. Each emitted value is
 * cast to TradePlanResult and, when it and its data are non-null, is pushed into the chart given
 * at construction.
 */
package com.nortevio.ytxmobile.demo;

import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.ytxmobile.tradeplan.TradeProfileChart;

class TestProfileTendencyActivity$1 extends ApiSubscriber
{

    TestProfileTendencyActivity$1(TestProfileTendencyActivity testprofiletendencyactivity, TradeProfileChart tradeprofilechart)
    {
        activity = testprofiletendencyactivity;
        chart = tradeprofilechart;
    }

    public void handleResult(TradePlanResult<TradeProfile> tradeplanresult)
    {
        // A null result or null data leaves the chart unchanged instead of throwing.
        if(tradeplanresult != null && tradeplanresult.data != null)
            chart.updateChart(tradeplanresult.data);
    }

    @Override
    public void onNext(Object obj)
    {
        // The cast is unchecked, so any other type of emitted value throws ClassCastException
        // here.
        handleResult((TradePlanResult)obj);
    }

    final TestProfileTendencyActivity activity;
    final TradeProfileChart chart;
}
