/*
 * A trade-plan variant with neither a chart header nor a bottom bar, so the base binding skips
 * both and only the list controller is bound.
 */
package com.nortevio.ytxmobile.tradeplan.fragment;

import com.nortevio.ytxmobile.tradeplan.TradePlanBottomBar;
import com.nortevio.ytxmobile.tradeplan.TradePlanChartHolder;

public class TradePlanEmptyFragment extends TradePlanBaseFragment {

    @Override
    protected TradePlanBottomBar createControlPresenter() {
        return null;
    }

    @Override
    protected TradePlanChartHolder createHeaderPresenter() {
        return null;
    }
}
