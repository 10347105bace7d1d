/*
 * Shows one row per subsidiary record in a storage-charges summary list. Each row has the item
 * name, a delay-level label from StringConverter.labelForDelay, and the charge amount formatted
 * with "0.00". Rows are inflated once, and their three TextViews cached in a
 * StorageChargesSumHolder stored as the view tag. getView reads that holder back whenever the list
 * recycles a view.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.SubsidiaryRecord;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.List;

public class StorageChargesSumAdapter extends BaseAdapter {

    private Context context;
    private List<SubsidiaryRecord> items;
    /**
     * Size at construction; getView binds only positions below it, even if the shared list later
     * grows.
     */
    private int count = 0;

    public StorageChargesSumAdapter(Context context, List<SubsidiaryRecord> items) {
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
        StorageChargesSumHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_report_settled_storagecharges_sum_list_item, null);
            // Layout ids text2, text4 and text6 fill the holder's first, second and third fields
            // in that order.
            TextView firstText = (TextView) convertView.findViewById(R.id.text2);
            TextView secondText = (TextView) convertView.findViewById(R.id.text4);
            TextView thirdText = (TextView) convertView.findViewById(R.id.text6);

            holder = new StorageChargesSumHolder(firstText, secondText, thirdText);
            convertView.setTag(holder);
        } else {
            holder = (StorageChargesSumHolder) convertView.getTag();
        }

        // Positions at or past the construction-time count keep their recycled content.
        if (position < count) {
            holder.firstText.setText(items.get(position).getItemName());
            holder.secondText.setText(StringConverter.labelForDelay(items.get(position).getDelayLevel()));
            holder.thirdText.setText(NumberFormatter.formatDecimal(items.get(position).getChargeAmount(), "0.00"));
        }

        return convertView;
    }


}
