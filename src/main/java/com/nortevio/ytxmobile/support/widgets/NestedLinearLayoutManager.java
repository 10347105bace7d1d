package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical layout manager of a NestedRecyclerView: hands the view its recycler, which the view measures its
 * items with to size itself to its content.
 */
public class NestedLinearLayoutManager extends LinearLayoutManager {

    private final NestedRecyclerView recyclerView;

    public NestedLinearLayoutManager(Context context, NestedRecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        recyclerView.setRecycler(recycler);
        super.onLayoutChildren(recycler, state);
    }
}
