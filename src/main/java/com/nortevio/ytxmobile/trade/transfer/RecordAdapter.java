/*
 * Lists fund transfer records in a RecyclerView, one row each, showing time, operation
 * description, formatted amount and a status text. setData swaps in the whole list, and each bind
 * reads the record at that position.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.belromex.trade2.model.TradeFundsFlow;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RecordAdapter extends RecyclerView.Adapter {
    List<TradeFundsFlow> datas = new ArrayList<>();
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any holder is bound, so
     * onBindViewHolder can read it.
     */
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        TradeFundsFlow tradeFundsFlow = datas.get(position);
        viewHolder.time.setText(getDateTime(tradeFundsFlow.getTransformOperDate()));
        viewHolder.operate.setText(tradeFundsFlow.operType.dec);
        viewHolder.count.setText(tradeFundsFlow.getFormatAmount());
        // Every row gets the transfer-success text, whatever the record holds.
        viewHolder.status.setText(context.getString(R.string.transfer_success));
    }

    /**
     * Records from today show only the time, older ones the full date: a record at 09:05:30 today
     * gives "09:05:30", one from an earlier day gives "yyyy-MM-dd 09:05:30". Today means the same
     * year and the same day-of-year as the device clock.
     */
    private String getDateTime(long time) {
        DateTime dateTime = new DateTime(time);
        boolean isNow = (dateTime.year().get() == DateTime.now().year().get()
                && dateTime.dayOfYear().get() == DateTime.now().dayOfYear().get());
        String date;
        if (isNow) {
            date = dateTime.toString("HH:mm:ss");
        } else {
            date = dateTime.toString("yyyy-MM-dd HH:mm:ss");
        }
        return date;
    }

    /**
     * Keeps the given list by reference and redraws every row; a null list shows as empty because
     * getItemCount returns 0 for it.
     */
    public void setData(List<TradeFundsFlow> fundsFlowList) {
        datas = fundsFlowList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (this.datas == null ||
                this.datas.isEmpty()) ? 0 : datas.size();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView operate;
        TextView count;
        TextView status;

        public RecordViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            operate = (TextView) itemView.findViewById(R.id.tv_operate);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
