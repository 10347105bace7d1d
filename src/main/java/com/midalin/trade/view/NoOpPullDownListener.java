/*
 * Pull-down listener that ignores load-more requests, since onMore has an empty body.
 */
package com.midalin.trade.view;

class NoOpPullDownListener implements V3PullDownView.OnPullDownListener {
    final V3PullDownView pullDownView;

    NoOpPullDownListener(V3PullDownView view) {
        pullDownView = view;
    }

    @Override
    public void onMore() {
    }
}
