package com.midalin.trade.view;

import android.widget.AbsListView;

/**
 * Pauses row sliding while the list scrolls under a finger, and resumes it when the list stops.
 */
class SlideScrollListener implements AbsListView.OnScrollListener {
    final V3SlideChangeListViewTouchListener touchListener;

    SlideScrollListener(V3SlideChangeListViewTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        touchListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
