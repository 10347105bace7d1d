/*
 * Turns delivery records into rows of a settled-holding detail list. Each row caches twelve
 * TextViews in a holder attached as the view tag, so recycled rows skip inflation and lookups. For
 * each record, getView formats the holding number and quantity as longs and maps the delay level
 * to a label through StringConverter. The settlement price and fee are shown only when the fee
 * parses as a positive number. The delay fee and per-point profit amount are trend-colored when
 * present, and shown as white "--" when blank.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.DeliveryRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;
import com.midalin.trade.utils.ResourceUtils;

import java.util.List;

//结算持仓明细
public class SettledHoldingDetailAdapter extends BaseAdapter {

    /**
     * Assigned only when the constructor receives a non-null list; otherwise getCount is zero and
     * getView is not called.
     */
    private Context context;
    private List<DeliveryRecord> items;
    /**
     * Snapshot of the list size at construction. getCount reports the live size, but getView binds
     * only positions below this snapshot, so rows for records added later keep their recycled
     * text.
     */
    private int count = 0;


    public SettledHoldingDetailAdapter(Context context, List<DeliveryRecord> items) {
        super();
        if (items != null) {
            this.context = context;
            this.items = items;
            count = items.size();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettledHoldingDetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_report_settled_holding_settlement_detail_query_list_item, null);
            TextView text2 = (TextView) convertView.findViewById(R.id.text2);
            TextView text4 = (TextView) convertView.findViewById(R.id.text4);
            TextView text6 = (TextView) convertView.findViewById(R.id.text6);
            TextView text8 = (TextView) convertView.findViewById(R.id.text8);
            TextView text10 = (TextView) convertView.findViewById(R.id.text10);
            TextView text12 = (TextView) convertView.findViewById(R.id.text12);
            TextView text14 = (TextView) convertView.findViewById(R.id.text14);
            TextView text16 = (TextView) convertView.findViewById(R.id.text16);
            TextView text18 = (TextView) convertView.findViewById(R.id.text18);
            TextView text20 = (TextView) convertView.findViewById(R.id.text20);
            TextView text22 = (TextView) convertView.findViewById(R.id.text22);
            TextView text24 = (TextView) convertView.findViewById(R.id.text24);
            holder = new SettledHoldingDetailHolder(text2, text4, text6, text8, text10, text12, text14, text16, text18, text20,text22,text24);
            convertView.setTag(holder);
        } else {
            holder = (SettledHoldingDetailHolder) convertView.getTag();
        }

        // The holding number and quantity pass through Long.valueOf and must be decimal integer
        // strings, or a NumberFormatException escapes getView. That exception is not covered by
        // the try block below.
        if (position < count) {
            DeliveryRecord record = items.get(position);
            //持仓单号
            holder.text2.setText(NumberFormatter.formatSerialNumber(Long.valueOf(record.getHoldingNo()).longValue()));
            //合约代码
            holder.text4.setText(record.getContractCode());
            //品种代码
            holder.text6.setText(record.getCommodityCode());
            //持仓类别
            holder.text8.setText(record.getHoldingType());
            //延期段
            holder.text10.setText(StringConverter.labelForLevel(record.getDelayLevel()));
            //持仓数量
            holder.text12.setText(NumberFormatter.formatQuantity(Long.valueOf(record.getHoldingQuantity()).longValue()));
            //锁定保证金
            holder.text14.setText(record.getLockedMargin());

            // Any exception in the fee check, such as NumberFormatException from a fee like "abc",
            // falls back to showing the raw settlement price and fee unformatted.
            try {
                // A fee of "12.5" parses to 12.5, which is above 0, so the price and formatted fee
                // are shown. A fee of "0", "-3" or blank sends both cells to "--".
                if (!TextUtils.isEmpty(record.getSettlementFee()) && Double.parseDouble(record.getSettlementFee())>0) {
                    //结算盈利价格
                    holder.text16.setText(record.getSettlementPrice());
                    //结算场地费
                    holder.text18.setText(NumberFormatter.formatAmount(record.getSettlementFee()));
                }else {
                    // The price cell is hidden together with the fee, so a zero or blank fee never
                    // shows a price.
                    holder.text16.setText("--");
                    //结算场地费
                    holder.text18.setText("--");
                }
            }catch (Exception e){
                //结算盈利价格
                holder.text16.setText(record.getSettlementPrice());
                //结算场地费
                holder.text18.setText(record.getSettlementFee());
            }

            //结算盈亏
            holder.text20.setText(NumberFormatter.formatProfitLoss(record.getSettlementProfitLoss()));
            //延期费
            if (!TextUtils.isEmpty(record.getDelayFee())) {
                // Text and color are both set in each branch because the view may be recycled from
                // a row whose delay fee was in the other state.
                holder.text22.setText(NumberFormatter.formatAmount(record.getDelayFee()));
                holder.text22.setTextColor(ResourceUtils.getTrendColor(context,record.getDelayFee()));
            } else {
                holder.text22.setText("--");
                // White replaces any trend color left on this recycled view by an earlier record.
                holder.text22.setTextColor(Color.WHITE);
            }
            //每拖的盈利点数金额
            if (!TextUtils.isEmpty(record.getPointProfitAmount())) {
                // The same present-or-blank handling as the delay fee, applied to the point profit
                // amount.
                holder.text24.setText(NumberFormatter.formatAmount(record.getPointProfitAmount()));
                holder.text24.setTextColor(ResourceUtils.getTrendColor(context,record.getPointProfitAmount()));
            } else {
                holder.text24.setText("--");
                // Resetting to white here keeps a blank amount from inheriting a recycled row's
                // trend color.
                holder.text24.setTextColor(Color.WHITE);
            }

        }

        // The row is returned even when position is past count, unchanged apart from any new
        // inflation.
        return convertView;
    }

}
