/*
 * Renders the receipt items of a settlement as list rows. Each row shows the settled voucher
 * number, the actual weight with its unit, place, packaging and manufacturer. Rows keep their text
 * views in a SettlementDetailHolder tag and are rebound from the ReceiptItem at each position. The
 * list is set only in the constructor; there is no setter.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.ReceiptItem;
import com.midalin.core.utils.AmountFormatter;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class SettlementDetailAdapter extends BaseAdapter {

    private List<ReceiptItem> items = new ArrayList<>();
    private Context context;

    /**
     * items must be non-null, since every Adapter method here reads it without a check.
     */
    public SettlementDetailAdapter(Context context, List<ReceiptItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettlementDetailHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settlement_list_detail_query_list_item, null);
            TextView tvReceiptVoucherNum = convertView.findViewById(R.id.tv_settled_voucher_num);
            TextView tvActualWeight = convertView.findViewById(R.id.tv_actual_weight);
            TextView tvOrigin = convertView.findViewById(R.id.tv_place);
            TextView tvPackaging = convertView.findViewById(R.id.tv_packaging);
            TextView tvManufacturers = convertView.findViewById(R.id.tv_manufacturer);
            holder = new SettlementDetailHolder(this,
                    tvReceiptVoucherNum, tvActualWeight,
                    tvOrigin, tvPackaging, tvManufacturers);
            convertView.setTag(holder);
        } else {
            holder = (SettlementDetailHolder) convertView.getTag();
        }

        ReceiptItem receiptItem = items.get(position);
        // An empty or null voucher number is shown as "--" instead of a blank cell.
        if (TextUtils.isEmpty(receiptItem.getSettledVoucherNum())) {
            holder.settledVoucherNum.setText("--");
        } else {
            holder.settledVoucherNum.setText(receiptItem.getSettledVoucherNum());
        }
        setPriceWithUnit(holder.actualWeight, receiptItem.getActualWeight(), receiptItem.getWeightUnit());
        holder.place.setText(receiptItem.getPlace());
        holder.packaging.setText(receiptItem.getPackaging());
        holder.manufacturer.setText(receiptItem.getManufacturer());
        return convertView;
    }

    /**
     * A positive amount is formatted and the unit text appended; zero, negative, empty or null
     * amounts show "--". Text that Double.parseDouble rejects throws a NumberFormatException, and
     * the catch then shows amount and unit joined unformatted: "abc" with unit "x" gives "abcx".
     */
    private void setPriceWithUnit(TextView tv, String amount, String unit) {
        try {
            if (!TextUtils.isEmpty(amount) && Double.parseDouble(amount) > 0) {
                tv.setText(AmountFormatter.formatAmount(amount) + unit);
            } else {
                tv.setText("--");
            }
        } catch (Exception e) {
            tv.setText(amount + unit);
        }
    }
}
