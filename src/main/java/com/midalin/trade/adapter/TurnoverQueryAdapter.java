/*
 * Renders close-position records as rows of a turnover query list, reusing recycled rows through a
 * TurnoverHolder kept in each view's tag. getView copies the record's time, number, type and code
 * fields as given. It formats the order price and total amount with "0.00" and shows the order
 * quantity unchanged. The deal quantity is parsed as a long before formatting. The constructor
 * keeps the caller's list by reference, and a null list yields zero rows.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.ClosePositionRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;

import java.util.List;

/**
 * 平仓查询(适配器)
 *
 */
public class TurnoverQueryAdapter extends BaseAdapter {

    private Context context;
    private List<ClosePositionRecord> items;
    /**
     * Construction-time size; getView binds only positions below it.
     */
    private int count = 0;

    public TurnoverQueryAdapter(Context context, List<ClosePositionRecord> items) {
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
        TurnoverHolder holder;
        // New row: ten views, including text5 and text7 between the even-numbered ids, are looked
        // up once and cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_report_turnover_query_list_item, null);
            TextView text2 = (TextView) convertView.findViewById(R.id.text2);
            TextView text4 = (TextView) convertView.findViewById(R.id.text4);
            TextView text5 = (TextView) convertView.findViewById(R.id.text5);
            TextView text6 = (TextView) convertView.findViewById(R.id.text6);
            TextView text7 = (TextView) convertView.findViewById(R.id.text7);
            TextView text8 = (TextView) convertView.findViewById(R.id.text8);
            TextView text10 = (TextView) convertView.findViewById(R.id.text10);
            TextView text12 = (TextView) convertView.findViewById(R.id.text12);
            TextView text14 = (TextView) convertView.findViewById(R.id.text14);
            TextView text16 = (TextView) convertView.findViewById(R.id.text16);
            holder = new TurnoverHolder(text2, text4, text5, text6, text7, text8, text10, text12, text14, text16);
            convertView.setTag(holder);
        } else {
            holder = (TurnoverHolder) convertView.getTag();
        }

        // The deal quantity goes through Long.valueOf and must be a decimal integer string; a
        // blank or non-numeric value throws NumberFormatException. Positions at or past count are
        // not rebound.
        if (position < count) {
            //平仓时间
            holder.text2.setText(items.get(position).getCloseTime());
            //平仓编号
            holder.text4.setText(items.get(position).getCloseNo());
            //平仓类型
            holder.text5.setText(items.get(position).getCloseType());
            //交易类型
            holder.text6.setText(items.get(position).getTradeType());
            //品种代码
            holder.text7.setText(items.get(position).getCommodityCode());
            //合约代码
            holder.text8.setText(items.get(position).getContractCode());

            //委托价格
            holder.text10.setText(NumberFormatter.formatDecimal(items.get(position).getOrderPrice(), "0.00"));
            //委托数量
            holder.text12.setText(items.get(position).getOrderQuantity());

            //总金额
            holder.text14.setText(NumberFormatter.formatDecimal(items.get(position).getTotalAmount(), "0.00"));

            //成交数量
            holder.text16.setText(NumberFormatter.formatQuantity(Long.valueOf(items.get(position).getDealQuantity()).longValue()));

        }

        // The row is returned after binding, or unchanged when position is past count.
        return convertView;
    }


}
