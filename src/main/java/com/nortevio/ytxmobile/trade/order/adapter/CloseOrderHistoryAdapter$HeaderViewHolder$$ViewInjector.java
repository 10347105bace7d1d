/*
 * Binds the date header holder's single TextView by its tv_header id, failing if the header layout
 * lacks that id, and reset clears the field again.
 */
package com.nortevio.ytxmobile.trade.order.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CloseOrderHistoryAdapter$HeaderViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CloseOrderHistoryAdapter.HeaderViewHolder target, Object source) {
        target.headerView = (TextView) finder.findRequiredView(source, R.id.tv_header, "field \'headerView\'");
    }

    public static void reset(CloseOrderHistoryAdapter.HeaderViewHolder target) {
        target.headerView = null;
    }
}
