/*
 * Adapter that supplies no data rows, so the list built by LoadMoreStickyListAdapter shows only
 * the load-more row.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

public class EmptyListAdapter extends LoadMoreStickyListAdapter {

    public EmptyListAdapter(Context context) {
        super(context);
    }

    /**
     * A data count of zero makes the parent's getCount return 1. The single position becomes the
     * load-more row, and headers take type TYPE_EMPTY with a blank Space holder.
     */
    @Override
    public int getDataCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected ItemViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindDataViewHolder(ItemViewHolder holder, int realPosition) {

    }

    @Override
    protected boolean isSameSectionItem(int former, int later) {
        return false;
    }

    @Override
    protected ItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindContentViewHolder(ItemViewHolder holder, int realPosition) {

    }
}
