/*
 * A sticky-header list that asks for more data when the user scrolls to its end. The constructor
 * installs an internal scroll listener. That listener checks the adapter and the load-more
 * listener on each scroll, then forwards the event to any listener the caller set. Drag gestures
 * can be switched off with setEnabledScroll.
 */
package com.nortevio.ytxmobile.trade.order.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.nortevio.ytxmobile.trade.order.adapter.LoadMoreStickyListAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LoadMoreStickyListView extends StickyListHeadersListView {
    private AbsListView.OnScrollListener scrollListener;
    private boolean scrollEnabled = true;
    private LoadMoreListener loadMoreListener;
    private LoadMoreStickyListAdapter adapter;
    private boolean loadingMore;
    /**
     * Starts true so the constructor's own setOnScrollListener call reaches the base class. It
     * turns false after that first call.
     */
    private boolean scrollListenerSet = true;

    public LoadMoreStickyListView(Context context) {
        this(context, null);
    }

    public LoadMoreStickyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreStickyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollListenerSet = true;
        handler = new Handler();
        this.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when the last item is visible but the whole list does not fit on one
                // screen. For example, first 10, visible 5, total 15 gives 15 >= 15 and triggers,
                // while first 0, visible 8, total 8 is excluded.
                if (!loadingMore
                        && adapter != null
                        && adapter.canLoadMore()
                        && loadMoreListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !(firstVisibleItem == 0 && visibleItemCount == totalItemCount)) {
                    loadingMore = true;
                    adapter.startLoading();
                    loadingMore = false;
                    loadMoreListener.onLoadMore();
                }
                // The caller's listener gets every scroll event, after the load-more check has
                // run.
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }
    private Handler handler;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming move events while scrolling is disabled stops dragging, while down and up
        // events still pass through, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !scrollEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        super.setAdapter(adapter);
        // Only an adapter of this type is kept for the load-more checks in onScroll.
        if (adapter instanceof LoadMoreStickyListAdapter) {
            this.adapter = (LoadMoreStickyListAdapter) adapter;
            if (loadMoreListener != null) {
                this.adapter.setOnLoadMoreListener(loadMoreListener);
            }
        }
    }

    public void setEnabledScroll(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        // Together with setAdapter, this hands the listener to the adapter whichever of the two is
        // called first.
        if (adapter != null) {
            adapter.setOnLoadMoreListener(listener);
        }
    }

    // The first listener set is the internal one; later listeners are forwarded from it.
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        if (scrollListenerSet) {
            super.setOnScrollListener(l);
            scrollListenerSet = false;
        } else {
            // Only one caller listener is held, so a later call replaces the earlier one.
            this.scrollListener = l;
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
