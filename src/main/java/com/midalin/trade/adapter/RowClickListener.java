package com.midalin.trade.adapter;

import android.view.View;

import com.midalin.trade.R;

/**
 * A tap on a row's selection image flips that row's flag and shows the new state; rows that the
 * check listener refuses stay unselected.
 */
class RowClickListener implements View.OnClickListener {
    final SelectableListAdapter adapter;
    final int position;
    final RowViewHolder holder;

    RowClickListener(SelectableListAdapter adapter, int position, RowViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.checkListener != null && !adapter.checkListener.isCheckable(position)) {
            return;
        }
        adapter.selected[position] = !adapter.selected[position];
        holder.selectedImage.setImageResource(adapter.selected[position] ? R.drawable.v3_checked : R.drawable.v3_check);
    }
}
