/*
 * Displays funds-flow records in a RecyclerView, one row per record. setRecords swaps in a new
 * list and forces a full rebind. onCreateViewHolder inflates a row and keeps the parent's Context,
 * which onBindViewHolder then uses while filling the time, operation, amount and status of each
 * row. Times from the current day show clock time only; times from other days show the full date
 * and time.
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

public class TransferRecordAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so the adapter can be attached before setRecords is called; setRecords may
     * later store null, which getItemCount reports as zero rows.
     */
    List<TradeFundsFlow> records = new ArrayList<>();
    /**
     * Captured in onCreateViewHolder and read by onBindViewHolder, so binding relies on a holder
     * having been created first.
     */
    Context context;

    @Override
    public int getItemCount() {
        if(records == null || records.isEmpty()) {
            return 0;
        }
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecordViewHolder holder = (RecordViewHolder) viewHolder;
        TradeFundsFlow record = records.get(position);
        holder.timeView.setText(formatTime(record.getTransformOperDate()));
        holder.operateView.setText(record.operType.dec);
        holder.countView.setText(record.getFormatAmount());
        // The status always shows the success string; no field of the record is consulted.
        holder.statusView.setText(context.getString(R.string.transfer_success));
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView operateView;
        TextView countView;
        TextView statusView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            operateView = (TextView) itemView.findViewById(R.id.tv_operate);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);

        }
    }

    public void setRecords(List<TradeFundsFlow> tradeRecords) {
        // Keeps the caller's list itself, so later changes the caller makes to it reach the screen
        // only on the next rebind.
        this.records = tradeRecords;
        notifyDataSetChanged();
    }

    /**
     * Treats the value as epoch milliseconds in the default time zone and compares both year and
     * day-of-year with now. A record from earlier today renders as HH:mm:ss. One from any other
     * day, including the same calendar day of another year, renders as yyyy-MM-dd HH:mm:ss.
     */
    private String formatTime(long time) {
        DateTime dateTime = new DateTime(time);
        if(dateTime.year().get() == DateTime.now().year().get() && dateTime.dayOfYear().get() == DateTime.now().dayOfYear().get()) {
            return dateTime.toString("HH:mm:ss");
        }
        return dateTime.toString("yyyy-MM-dd HH:mm:ss");
    }
}
