/*
 * Wraps a subclass's data rows in a sectioned sticky-header list and appends one extra row at the
 * end that shows paging status and starts the next load. getCount is the data count plus one; the
 * final position is typed TYPE_LOAD_MORE and goes to the load-more holder, while other rows go to
 * the subclass content methods. A tap on that row, accepted only when canLoadMore holds, switches
 * the state to LOADING and calls the listener. The next notifyDataSetChanged turns LOADING back to
 * NORMAL and blocks loads for 500 ms. Headers come from the subclass data holders, or a blank
 * Space when there is no data.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Support Item View Type
 */
public abstract class LoadMoreStickyListAdapter<T> extends SectionedHolderAdapter<T> {

    /**
     * Row type of the trailing load-more row; getView compares it with each holder's stored type
     * to decide whether a recycled view can be reused.
     */
    public static final int TYPE_LOAD_MORE = 39030;

    /**
     * Header type used whenever the data count is zero, so a recycled data header is replaced by a
     * spacer.
     */
    public static final int TYPE_EMPTY = 39029;

    /**
     * Header holder that wraps an empty Space view, shown when there is no data to bind.
     */
    public static class SpacerViewHolder extends ItemViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called from the load-more row's click handler; while null, taps do nothing.
     */
    private LoadMoreStickyListView.LoadMoreListener loadMoreListener;
    private LoadState state = LoadState.NORMAL;
    /**
     * Cleared by startLoading and notifyDataSetChanged; set back to true only by the delayed
     * runnable.
     */
    private boolean loadAllowed = true;
    /**
     * Created on the thread that builds the adapter, which is where the 500 ms unlock runs.
     */
    private Handler handler = new Handler();

    public LoadMoreStickyListAdapter(Context context) {
        super(context);
    }

    /**
     * Count of real rows only; the load-more row is added by getCount.
     */
    protected abstract int getDataCount();

    protected abstract ItemViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindDataViewHolder(ItemViewHolder holder, int realPosition);

    protected abstract void bindContentViewHolder(ItemViewHolder holder, int realPosition);

    protected abstract ItemViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    /**
     * Compares two adjacent row positions; the last position is never passed as later, because
     * isSameSection handles it first.
     */
    protected abstract boolean isSameSectionItem(int former, int later);

    public class LoadMoreViewHolder extends ItemViewHolder {
        @InjectView(R.id.tv_load_more)
        TextView loadMoreView;
        @InjectView(R.id.pb_progress)
        ProgressBar progressBar;
        @InjectView(R.id.ll_item_container)
        LinearLayout itemContainerView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // startLoading runs before the listener so the state is already LOADING, and a
                    // second tap during the callback is rejected by canLoadMore.
                    if (canLoadMore() && loadMoreListener != null) {
                        startLoading();
                        loadMoreListener.onLoadMore();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    // the load-more row always stays in the section of the last data row
    @Override
    protected final boolean isSameSection(int former, int later) {
        return later == getCount() - 1 ? true : isSameSectionItem(former, later);
    }

    @Override
    protected final void bindViewHolder(ItemViewHolder holder, int position) {
        // The last position carries the load-more type, so this test sends it to the load-more
        // binding and every other row to bindContentViewHolder.
        if (getItemViewType(position) == getLoadMoreViewType()) {
            bindLoadMoreViewHolder(holder, position);
        } else {
            bindContentViewHolder(holder, position);
        }
    }

    /**
     * Casts without checking, so the holder must come from createViewHolder for the load-more
     * type. Text visibility is reset first because HIDE may have hidden it on this recycled row.
     */
    public void bindLoadMoreViewHolder(ItemViewHolder holder, int position) {
        LoadMoreViewHolder loadMoreItemHolder = (LoadMoreViewHolder) holder;
        loadMoreItemHolder.loadMoreView.setVisibility(View.VISIBLE);
        switch (state) {
            case HIDE:
                loadMoreItemHolder.progressBar.setVisibility(View.GONE);
                loadMoreItemHolder.loadMoreView.setVisibility(View.GONE);
                break;
            case NORMAL:
                loadMoreItemHolder.progressBar.setVisibility(View.GONE);
                loadMoreItemHolder.loadMoreView.setText(getContext().getString(R.string.click_load_more));
                break;
            case LOADING:
                loadMoreItemHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreItemHolder.loadMoreView.setText(getContext().getString(R.string.is_loading_more));
                break;
            case ERROR:
                loadMoreItemHolder.progressBar.setVisibility(View.GONE);
                loadMoreItemHolder.loadMoreView.setText(getContext().getString(R.string.click_reload));
                break;
            case LOADED_ALL:
                loadMoreItemHolder.progressBar.setVisibility(View.GONE);
                loadMoreItemHolder.loadMoreView.setText(getContext().getString(R.string.load_finish));
                break;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // 如果是头节点（段头）是没问题的，直接return super.getHeaderId(position)
        // 如果是段头以外的节点，问题出现在moreView的节点上的获取的段index
        // moreView的position不属于任何分段，如果continue执行，就是拿着moreView的position去获取index
        // 所以moreView的节点需要手动指定段index，如果最后一条往前移动一条，就得到了最后一条内容的段index
        if (position == getCount() - 1) {
            return super.getHeaderId(position - 1); // 手动指定moreView节点的段落index
        }
        return super.getHeaderId(position);
    }

    @Override
    protected final void bindHeaderViewHolder(ItemViewHolder holder, int position) {
        // With no data the header is a spacer that needs no binding.
        if (getDataCount() > 0) {
            bindDataViewHolder(holder, position);
        }
    }

    @Override
    protected final ItemViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // Returns the spacer when the data count is zero; getHolderType returns TYPE_EMPTY in the
        // same case, so getHeaderView rebuilds the header when data appears or vanishes.
        if (getDataCount() == 0) {
            Space view = new Space(getContext());
            return new SpacerViewHolder(view);
        } else {
            return createDataViewHolder(parent, viewType);
        }
    }

    @Override
    protected final ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        AppLogger.info("LMoreStickyListAdapter", "------onCreateMainViewHolder");
        if (viewType == getLoadMoreViewType()) {
            return new LoadMoreViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_item_load_more, parent, false));
        } else {
            return createContentViewHolder(parent, viewType);
        }
    }

    /**
     * Header type for a data position; subclasses override it to use more than one header layout.
     */
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    protected final int getHolderType(int position) {
        return getDataCount() == 0 ? TYPE_EMPTY : getDataViewType(position);
    }

    public int getLoadMoreViewType() {
        return TYPE_LOAD_MORE;
    }

    @Override
    public final int getCount() {
        // Example: 5 data rows give a count of 6, and position 5 is the load-more row.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than the last defers to the base type, so subclasses that want
        // several row types should override this and keep the last-position check.
        if (position == getCount() - 1) {
            return getLoadMoreViewType();
        }
        return super.getItemViewType(position);
    }

    public void startLoading() {
        // Loads are blocked at once; they open again only after the next notifyDataSetChanged plus
        // its 500 ms delay. Passing false redraws the row as LOADING without rebuilding sections.
        loadAllowed = false;
        state = LoadState.LOADING;
        updateSections(false);
    }

    public void hideLoadMore() {
        // Goes through notifyDataSetChanged, so the 500 ms lockout starts here too.
        state = LoadState.HIDE;
        notifyDataSetChanged();
    }

    public final boolean canLoadMore() {
        // All four must hold: not LOADING, not LOADED_ALL, not HIDE, and outside the 500 ms lockout
        // after a data change.
        return state != LoadState.LOADING && state != LoadState.LOADED_ALL && state != LoadState.HIDE
                && loadAllowed;
    }

    public void setOnLoadMoreListener(LoadMoreStickyListView.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only LOADING resets to NORMAL here; HIDE, ERROR and LOADED_ALL survive a data change.
        loadAllowed = false;
        if (state == LoadState.LOADING) {
            state = LoadState.NORMAL;
        }
        // The base call rebuilds the section starts from the new data before observers redraw.
        super.notifyDataSetChanged();
        // Each call posts its own runnable, so the first one to fire reopens loading even if a
        // later change came in before it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllowed = true;
            }
        }, 500);
    }

    /**
     * Each state selects the progress bar and text shown by bindLoadMoreViewHolder; LOADING,
     * LOADED_ALL and HIDE also make canLoadMore false.
     */
    private enum LoadState {
        LOADING,
        ERROR,
        NORMAL,
        LOADED_ALL,
        HIDE
    }
}
