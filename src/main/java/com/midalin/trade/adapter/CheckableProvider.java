package com.midalin.trade.adapter;

/**
 * Tells SelectableListAdapter whether the row at a position may be selected.
 */
public interface CheckableProvider {
    boolean isCheckable(int position);
}
