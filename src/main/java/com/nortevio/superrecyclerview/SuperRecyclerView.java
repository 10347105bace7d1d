/*
 * Builds its child views in code: a RecyclerView with a LinearLayoutManager inside a
 * SwipeRefreshLayout, then a centred progress bar and an empty text view stacked above them.
 * showProgress, showRecycler and showEmpty switch visibility among these. The adapter's data
 * observer calls onAdapterChanged, which chooses the empty view or the list and stops the refresh
 * spinner. Every scroll runs checkMore before the event goes on to the outside scroll listener, so
 * the loadingMore flag is shared between the scroll path and the observer path.
 */
package com.nortevio.superrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;

/**
 * A RecyclerView in a pull-to-refresh layout, with a progress view shown until the adapter has
 * answered and an empty view shown while the adapter has no items. Scrolled to the end of the
 * list it asks its OnMoreListener for more, once until the adapter's items change.
 */
public class SuperRecyclerView extends FrameLayout {
    /** Asks for more when at most this many items are below the last visible one. */
    private static final int ITEMS_LEFT_TO_LOAD_MORE = 1;

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final ProgressBar progressView;
    private final TextView emptyView;
    private OnMoreListener moreListener;
    /**
     * Set when more is asked and cleared only by onAdapterChanged, so there is at most one request
     * per adapter change; a listener that never changes the adapter leaves it set.
     */
    private boolean loadingMore;
    /**
     * Only one outside listener is kept; setOnScrollListener replaces it rather than adding
     * another.
     */
    private RecyclerView.OnScrollListener externalScrollListener;
    /**
     * Kept so its observer can be unregistered when another adapter is set.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Each overridden change ends in onAdapterChanged; onItemRangeMoved is not overridden, so a
     * move alone neither resets the views nor clears loadingMore.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onAdapterChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onAdapterChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onAdapterChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onAdapterChanged();
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeToRefresh = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshListener turns it on.
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A new ProgressBar is visible by default, so it shows from the start until setAdapter
        // finds items or the adapter reports a change.
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        // Added last, so in this FrameLayout it is drawn above the list and the progress bar.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Checks for more on every scroll, then forwards both callbacks to the outside listener,
        // if one is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkMore();
                if (externalScrollListener != null) {
                    externalScrollListener.onScrolled(view, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(view, newState);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public View getProgressView() {
        return progressView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * checkMore only works with a LinearLayoutManager or a subclass; any other manager turns
     * asking for more off.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Moves the observer from the old adapter to the new one; with a null or empty new adapter the
     * current views stay as they are until a change is reported.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            if (adapter.getItemCount() > 0) {
                showRecycler();
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Setting a listener is what enables the pull gesture.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.externalScrollListener = listener;
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout while the progress bar
     * shows.
     */
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        swipeToRefresh.setVisibility(View.INVISIBLE);
    }

    public void showRecycler() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        swipeToRefresh.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        swipeToRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * A null adapter counts as empty.
     */
    private void onAdapterChanged() {
        loadingMore = false;
        swipeToRefresh.setRefreshing(false);
        if (adapter == null || adapter.getItemCount() == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private void checkMore() {
        // Nothing is asked without a listener or an adapter, or while a request is pending.
        if (moreListener == null || loadingMore || adapter == null) {
            return;
        }
        // An adapter that asks the same listener itself does so when its last item is shown.
        if (adapter instanceof BaseRecyclerAdapter && ((BaseRecyclerAdapter) adapter).getOnMoreListener() == moreListener) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // Returns -1 when nothing is shown; with 20 items this gives 20 - 1 + 1 = 20 left, so
        // nothing is asked.
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int total = adapter.getItemCount();
        // With 20 items, only a last visible position of 19 asks: 20 - 1 - 19 = 0 < 1, while 18
        // gives 1, which is not less.
        if (total > 0 && total - 1 - lastVisible < ITEMS_LEFT_TO_LOAD_MORE) {
            // Set before the call, so later scrolls do not ask again until the adapter changes.
            loadingMore = true;
            moreListener.onMoreAsked(total, lastVisible);
        }
    }
}
