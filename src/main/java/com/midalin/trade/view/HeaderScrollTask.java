/*
 * Timer step that lowers the pull-down header's incremental height by 10 per run and posts message
 * 4 so the UI handler applies it. It cancels itself once the view is down again or the value
 * reaches 0.
 */
package com.midalin.trade.view;

import java.util.TimerTask;

class HeaderScrollTask extends TimerTask {
    final V3PullDownView pullDownView;

    HeaderScrollTask(V3PullDownView view) {
        pullDownView = view;
    }

    @Override
    public void run() {
        if (pullDownView.mIsDown) {
            cancel();
        } else {
            pullDownView.mHeaderIncremental = pullDownView.mHeaderIncremental - 10;
            if (pullDownView.mHeaderIncremental > 0) {
                pullDownView.mUIHandler.sendEmptyMessage(4);
            } else {
                // From 5, one step gives -5, so the value is pinned to 0 and one last redraw is
                // posted before cancelling.
                pullDownView.mHeaderIncremental = 0;
                pullDownView.mUIHandler.sendEmptyMessage(4);
                cancel();
            }
        }
    }
}
