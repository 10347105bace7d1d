package com.nortevio.superrecyclerview;

/**
 * Asked for more items when the list has been scrolled to its end.
 */
public interface OnMoreListener {
    /**
     * @param overallItemsCount items in the list now
     * @param maxLastVisiblePosition position of the last visible (bound) item
     */
    void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition);
}
