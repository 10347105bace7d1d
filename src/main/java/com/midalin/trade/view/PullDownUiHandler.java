/*
 * Applies pull-down view changes on the handler's thread, chosen by message code. Code 1 collapses
 * the header and shows its date. Code 2 swaps the arrow for the loading indicator. Code 3 ends a
 * refresh and resets the header. Code 4 applies mHeaderIncremental as the header height and is
 * posted by HeaderScrollTask on each step. Code 5 ends a load-more and picks the footer text from
 * the list id. Unknown codes are ignored.
 */
package com.midalin.trade.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.midalin.trade.R;

class PullDownUiHandler extends Handler {
    final V3PullDownView pullDownView;

    PullDownUiHandler(V3PullDownView view) {
        pullDownView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            pullDownView.mHeaderViewParams.height = 0;
            pullDownView.mHeaderLoadingView.setVisibility(View.GONE);
            // The date view is looked up from the header again on each message 1 rather than kept
            // from setup.
            pullDownView.mHeaderViewDateView = (TextView) pullDownView.mHeaderView.findViewById(R.id.pulldown_header_date);
            pullDownView.mHeaderViewDateView.setVisibility(View.VISIBLE);
            pullDownView.showFooterView();
            break;

        case 2:
            pullDownView.mHeaderArrowView.clearAnimation();
            pullDownView.mHeaderArrowView.setVisibility(View.INVISIBLE);
            pullDownView.mHeaderLoadingView.setVisibility(View.VISIBLE);
            break;

        case 3:
            pullDownView.mIsRefreshing = false;
            pullDownView.mHeaderViewState = 0;
            pullDownView.mHeaderArrowView.setVisibility(View.VISIBLE);
            pullDownView.mHeaderLoadingView.setVisibility(View.GONE);
            pullDownView.setHeaderHeight(0);
            pullDownView.showFooterView();
            break;

        case 4:
            pullDownView.setHeaderHeight(pullDownView.mHeaderIncremental);
            break;

        case 5:
            pullDownView.mIsFetchMoreing = false;
            // A list id of 0 is read as no further pages, the same test the footer click listener
            // uses.
            if (pullDownView.mListView.getId() == 0) {
                pullDownView.mFooterTextView.setText("没有更多了");
            } else {
                pullDownView.mFooterTextView.setText("更多");
            }
            pullDownView.mFooterLoadingView.setVisibility(View.GONE);
            break;
        }
    }
}
