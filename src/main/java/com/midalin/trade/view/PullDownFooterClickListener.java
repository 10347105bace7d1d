/*
 * Handles a tap on the list footer. While a fetch is running, or the list's id is 0, it hides the
 * spinner and shows the no-more text. Otherwise it marks a fetch as running, shows the spinner and
 * calls onMore.
 */
package com.midalin.trade.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PullDownFooterClickListener implements View.OnClickListener {
    final V3PullDownView pullDownView;

    PullDownFooterClickListener(V3PullDownView view) {
        pullDownView = view;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (pullDownView.mIsFetchMoreing || pullDownView.mListView.getId() == 0) {
            pullDownView.mFooterLoadingView.setVisibility(View.GONE);
            pullDownView.mFooterTextView.setText("没有更多了");
        } else {
            // The flag is set before onMore, so repeat taps take the first branch until message 5
            // in the UI handler clears it.
            pullDownView.mIsFetchMoreing = true;
            pullDownView.mFooterLoadingView.setVisibility(View.VISIBLE);
            pullDownView.mOnPullDownListener.onMore();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
