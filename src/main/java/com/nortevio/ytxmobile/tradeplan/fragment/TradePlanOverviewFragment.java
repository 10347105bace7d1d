/*
 * A trade-plan variant with a bottom bar but no chart header; bindHeader skips the null header, so
 * only the list controller and bottom bar get bound.
 */
package com.nortevio.ytxmobile.tradeplan.fragment;

import com.nortevio.ytxmobile.tradeplan.TradePlanBottomBar;
import com.nortevio.ytxmobile.tradeplan.TradePlanChartHolder;

public class TradePlanOverviewFragment extends TradePlanBaseFragment {

    @Override
    protected TradePlanBottomBar createControlPresenter() {
        return new TradePlanBottomBar(this);
    }

    @Override
    protected TradePlanChartHolder createHeaderPresenter() {
        return null;
    }

}
