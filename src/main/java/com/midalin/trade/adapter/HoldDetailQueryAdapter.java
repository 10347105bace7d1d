/*
 * Feeds a ListView with one row per holding-position record. A row layout is inflated only when
 * the list offers no recycled view, and its nine TextViews are cached in a holder stored as the
 * view's tag. getView then fills those cached views from the record at the requested position. The
 * trade number, quantity, order amount and profit are formatted through NumberFormatter, and the
 * profit's text color comes from ResourceUtils. The list given to the constructor is kept by
 * reference, so its size and contents are read afresh on each call.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.HoldingPositionRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;
import com.midalin.trade.utils.ResourceUtils;

import java.util.List;

/**
 * 订单查询(适配器)
 *
 */
public class HoldDetailQueryAdapter extends BaseAdapter {

    /**
     * Assigned only when the constructor receives a non-null list. With a null list it stays null,
     * and getView is not reached because getCount then reports zero rows.
     */
    private Context context;
    private List<HoldingPositionRecord> items;
    /**
     * List size taken once at construction; the methods below read the live list instead.
     */
    private int count = 0;

    public HoldDetailQueryAdapter(Context context, List<HoldingPositionRecord> items) {
        super();
        if (items != null) {
            this.context = context;
            this.items = items;
            count = items.size();
        }
    }

    @Override
    public int getCount() {
        // Reads the live size, so records added to the shared list appear after the list is told
        // the data changed, without building a new adapter.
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
        HoldDetailHolder holder;
        // First use of this row: inflate it and look up each view once. Tagging the holder lets
        // later recycles of the same view skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_report_hold_detail_query_list_item, null);
            TextView text2 = (TextView) convertView.findViewById(R.id.text2);
            TextView text4 = (TextView) convertView.findViewById(R.id.text4);
            TextView text6 = (TextView) convertView.findViewById(R.id.text6);
            TextView text7 = (TextView) convertView.findViewById(R.id.text7);
            TextView text8 = (TextView) convertView.findViewById(R.id.text8);
            TextView text10 = (TextView) convertView.findViewById(R.id.text10);
            TextView text12 = (TextView) convertView.findViewById(R.id.text12);
            TextView text14 = (TextView) convertView.findViewById(R.id.text14);
            TextView text16 = (TextView) convertView.findViewById(R.id.text16);
            holder = new HoldDetailHolder(text2, text4, text6, text7, text8, text10, text12, text14, text16);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates is tagged with its holder above, so the cast holds
            // for any view it gets back.
            holder = (HoldDetailHolder) convertView.getTag();
        }

        // Positions at or past the live size leave the recycled text as it was. The trade number
        // and quantity go through Long.valueOf, so they must be decimal integer strings; anything
        // else throws NumberFormatException out of getView.
        if (position < items.size()) {

            //成交单号
            holder.text2.setText(NumberFormatter.formatSerialNumber(Long.valueOf(items.get(position).getTradeNo()).longValue()));
            //持仓类别
            holder.text4.setText(items.get(position).getHoldingType());
            //交易类型
            holder.text6.setText(items.get(position).getTradeType());
            //品种代码
            holder.text7.setText(items.get(position).getCommodityCode());
            //成交价格
            holder.text8.setText(items.get(position).getTradePrice());
            //成交数量
            holder.text10.setText(NumberFormatter.formatQuantity(Long.valueOf(items.get(position).getTradeQuantity()).longValue()));
            //成交日期
            holder.text12.setText(items.get(position).getTradeDate());

            //订单金额
            holder.text14.setText(NumberFormatter.formatDecimal(items.get(position).getOrderAmount(), "0.00"));
            //收益
            holder.text16.setText(NumberFormatter.formatDecimal(items.get(position).getProfit(), "0.00"));
            // The color is chosen from the same raw profit string that was formatted on the line
            // above, so the text and its color always describe the same value.
            holder.text16.setTextColor(ResourceUtils.getTrendColor(context, items.get(position).getProfit()));
        }

        return convertView;
    }


}
