package com.nortevio.superrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nortevio.superrecyclerview.LoadMoreListener;
import com.nortevio.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items (items and data name the same list). Subclasses
 * create and bind the item views. With a more-listener set, a loading row follows the items
 * (so getItemCount() - 2 is the last item); when the last row is shown it asks its more-listeners
 * for the next page, once until the items change or a load ends (onLoadFinished, onLoadFailed,
 * onDataLoaded). A page that adds nothing is the list's end: the loading row stays (so the last
 * item is still getItemCount() - 2) but shows nothing and asks no more, until the items are set anew.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected final List<T> items = new ArrayList<>();
    protected final List<T> data = items;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMoreListener onMoreListener;
    private LoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean ended;
    private static final int VIEW_TYPE_LOADING = Integer.MIN_VALUE;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < items.size()) {
            onBindItemViewHolder(holder, position);
        } else {
            holder.itemView.setVisibility(ended ? View.INVISIBLE : View.VISIBLE);
        }
        if (position == getItemCount() - 1) {
            askForMore(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? VIEW_TYPE_LOADING : getContentItemViewType(position);
    }

    @Override
    public int getItemCount() {
        boolean loadingRow = !items.isEmpty() && (onMoreListener != null || loadMoreListener != null);
        return items.size() + (loadingRow ? 1 : 0);
    }

    private void askForMore(final int position) {
        if (loadingMore || ended || (onMoreListener == null && loadMoreListener == null)) {
            return;
        }
        loadingMore = true;
        final int total = items.size();
        // Not from inside the bind: the listener may change the items at once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onMoreListener != null) {
                    onMoreListener.onMoreAsked(total, position);
                }
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(total, position);
                }
            }
        });
    }

    public void setOnMoreListener(OnMoreListener listener) {
        this.onMoreListener = listener;
    }

    public void setMoreListener(OnMoreListener listener) {
        setOnMoreListener(listener);
    }

    public OnMoreListener getOnMoreListener() {
        return onMoreListener;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /**
     * The page asked for has arrived (or there is none): the end of the list may ask again.
     */
    public void onLoadFinished() {
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void onLoadFailed() {
        onLoadFinished();
    }

    public void onDataLoaded() {
        onLoadFinished();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getDataCount() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setData(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        loadingMore = false;
        ended = false;
        notifyDataSetChanged();
    }

    public void setItems(List<T> newItems) {
        setData(newItems);
    }

    public void addData(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        ended = newItems == null || newItems.isEmpty();
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        addData(newItems);
    }

    public void appendItems(List<T> newItems) {
        addData(newItems);
    }

    public void addItem(T item, int position) {
        int count = getItemCount();
        items.add(position, item);
        notifyItemRangeInserted(position, getItemCount() - count);
    }

    public void insertItem(T item, int position) {
        addItem(item, position);
    }

    public void removeItem(int position) {
        int count = getItemCount();
        items.remove(position);
        notifyItemRangeRemoved(position, count - getItemCount());
    }

    public void clear() {
        items.clear();
        loadingMore = false;
        ended = false;
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }
}
