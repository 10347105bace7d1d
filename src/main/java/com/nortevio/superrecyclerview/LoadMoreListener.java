package com.nortevio.superrecyclerview;

/**
 * Asked to load the next page when the end of an adapter's items is shown.
 */
public interface LoadMoreListener {
    /**
     * @param total    items in the adapter now
     * @param position position of the last shown item
     */
    void onLoadMore(int total, int position);
}
