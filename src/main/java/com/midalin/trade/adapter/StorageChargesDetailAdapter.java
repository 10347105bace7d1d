/*
 * Binds margin records to rows of a storage-charge detail list. A row is inflated, and its eight
 * TextViews cached in a tagged holder, only when no recycled view is given. Contract, commodity
 * and holding fields are copied as text, and the delay level goes through
 * StringConverter.labelForDelay. The two quantities are parsed as longs and formatted, and the
 * delay fee is formatted with the "0.00" pattern. Blank quantity or fee fields show "--" instead
 * of being parsed.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.MarginRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.List;

/**
 * 仓单费明细(适配器)
 *
 */
public class StorageChargesDetailAdapter extends BaseAdapter {

    /**
     * Set only for a non-null list; a null list gives zero rows, so getView never needs it.
     */
    private Context context;
    private List<MarginRecord> items;
    /**
     * Record count at construction. getView binds only positions below it, while getCount reports
     * the live list size.
     */
    private int count = 0;

    public StorageChargesDetailAdapter(Context context, List<MarginRecord> items) {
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
        StorageChargesDetailHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_report_settled_storagecharges_detail_list_item, null);
            TextView text2 = (TextView) convertView.findViewById(R.id.text2);
            TextView text4 = (TextView) convertView.findViewById(R.id.text4);
            TextView text6 = (TextView) convertView.findViewById(R.id.text6);
            TextView text8 = (TextView) convertView.findViewById(R.id.text8);
            TextView text10 = (TextView) convertView.findViewById(R.id.text10);
            TextView text12 = (TextView) convertView.findViewById(R.id.text12);
            TextView text14 = (TextView) convertView.findViewById(R.id.text14);
            TextView text16 = (TextView) convertView.findViewById(R.id.text16);
            holder = new StorageChargesDetailHolder(text2, text4, text6, text8, text10, text12, text14, text16);
            convertView.setTag(holder);

        } else {
            holder = (StorageChargesDetailHolder) convertView.getTag();
        }

        // Rows at or past the construction-time count keep whatever text the recycled view last
        // showed.
        if (position < count) {
            //合同单号
            holder.text2.setText(items.get(position).getContractNo());

            //品种代码
            holder.text4.setText(items.get(position).getCommodityCode());

            //合约代码
            holder.text6.setText(items.get(position).getContractCode());
            //持仓类别
            holder.text8.setText(items.get(position).getHoldingType());

            //本次操作手数
            if (TextUtils.isEmpty(items.get(position).getOperationQuantity())) {
                // A null or "" quantity shows "--" rather than reaching Long.valueOf, which would
                // throw NumberFormatException on it.
                holder.text10.setText("--");
            } else {
                // A non-blank quantity must be a decimal integer string: "15" becomes 15L before
                // formatting, while "1.5" would throw.
                holder.text10.setText(NumberFormatter.formatQuantity(Long.valueOf(items.get(position).getOperationQuantity()).longValue()));
            }

            //当前持仓手数
            if (TextUtils.isEmpty(items.get(position).getCurrentQuantity())) {
                // The same blank guard and long parsing apply to the current holding quantity.
                holder.text12.setText("--");
            } else {
                holder.text12.setText(NumberFormatter.formatQuantity(Long.valueOf(items.get(position).getCurrentQuantity()).longValue()));
            }

            //延期段
            holder.text14.setText(StringConverter.labelForDelay(items.get(position).getDelayLevel()));
            //延期费
            if (TextUtils.isEmpty(items.get(position).getDelayFee())) {
                // A blank delay fee is shown as "--" and never passed to the formatter.
                holder.text16.setText("--");
            } else {
                // The fee string and the "0.00" pattern go to NumberFormatter.formatNumber
                // together.
                holder.text16.setText(NumberFormatter.formatNumber(items.get(position).getDelayFee(),"0.00" ));
            }

        }

        // The row is returned whether it was freshly inflated or recycled.
        return convertView;
    }


}
