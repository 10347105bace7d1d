/*
 * The full trade-plan variant: it builds a chart header and a bottom bar tied to this instance,
 * alongside the list controller from the base class.
 */
package com.nortevio.ytxmobile.tradeplan.fragment;

import com.nortevio.ytxmobile.tradeplan.TradePlanBottomBar;
import com.nortevio.ytxmobile.tradeplan.TradePlanChartHolder;

public class TradePlanListFragment extends TradePlanBaseFragment {


    @Override
    protected TradePlanBottomBar createControlPresenter() {
        return new TradePlanBottomBar(this);
    }


    @Override
    protected TradePlanChartHolder createHeaderPresenter() {
        return new TradePlanChartHolder();
    }



}
