/*
 * Binds settlement list entries to rows. Each row shows the settlement id, dictionary names for
 * status and settled direction, goods name, weight with unit, actual payment, apply time,
 * delisting party id and name, and listing number and name. Text views are looked up once per
 * inflated row and kept in a SettlementListHolder tag. Numeric fields go through setPriceText and
 * setPriceWithUnit, which show non-positive values as "--" and fall back to the raw text when the
 * value is not a number.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.SettlementListItem;
import com.midalin.core.utils.AmountFormatter;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class SettlementListAdapter extends BaseAdapter {

    private List<SettlementListItem> items = new ArrayList<>();
    private Context context;

    /**
     * items must be non-null, because getCount, getItem and getView read it directly.
     */
    public SettlementListAdapter(Context context, List<SettlementListItem> items){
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
        SettlementListHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settlement_list_list_item, null);

            TextView tvSettlementListId = convertView.findViewById(R.id.tv_settlement_list_id);
            TextView tvSettlementListStatus = convertView.findViewById(R.id.tv_settlement_list_status);
            TextView tvCommodityType = convertView.findViewById(R.id.tv_goods_name);
            TextView tvActualWeight = convertView.findViewById(R.id.tv_actual_weight);
            TextView tvActualPayment = convertView.findViewById(R.id.tv_actual_payment);
            TextView tvSettlementTime = convertView.findViewById(R.id.tv_apply_settled_time);
            TextView tvReceiver = convertView.findViewById(R.id.tv_delisting_party_settled_direct);
            TextView tvCustomerId = convertView.findViewById(R.id.tv_delisting_party_id);
            TextView tvCustomerName = convertView.findViewById(R.id.tv_delisting_party_name);
            TextView tvListNo = convertView.findViewById(R.id.tv_listing_no);
            TextView tvListingOrg = convertView.findViewById(R.id.tv_listing_name);

            holder = new SettlementListHolder(this,
                    tvSettlementListId, tvSettlementListStatus,
                    tvCommodityType, tvActualWeight, tvActualPayment,
                    tvSettlementTime, tvReceiver, tvCustomerId,
                    tvCustomerName, tvListNo, tvListingOrg);

            convertView.setTag(holder);
        } else {
            holder = (SettlementListHolder) convertView.getTag();
        }

        SettlementListItem listItem = items.get(position);
        holder.settlementListId.setText(listItem.getSettlementListId());
        holder.settlementListStatus.setText(DictionaryUtils.getSettlementStatusName(listItem.getStatus()));
        holder.goodsName.setText(listItem.getGoodsName());
        setPriceWithUnit(holder.actualWeight, listItem.getActualWeight(), listItem.getWeightUnit());
        setPriceText(holder.actualPayment, listItem.getActualPayment());
        // Every hyphen in the apply time becomes a slash, and other characters are left as they
        // are. Empty or null shows "--".
        if (!TextUtils.isEmpty(listItem.getApplySettledTime())) {
            holder.applySettledTime.setText(listItem.getApplySettledTime().replace("-", "/"));
        } else {
            holder.applySettledTime.setText("--");
        }

        holder.settledDirect.setText(DictionaryUtils.getSettledDirectName(listItem.getSettledDirect()));
        holder.delistingPartyId.setText(listItem.getDelistingPartyId());
        holder.delistingPartyName.setText(listItem.getDelistingPartyName());
        holder.listingNo.setText(listItem.getListingNo());
        holder.listingName.setText(listItem.getListingName());

        return convertView;
    }

    /**
     * A positive payment is formatted by AmountFormatter, and zero or negative shows "--". For "0"
     * the check fails and "--" appears, while non-numeric text such as "abc" makes parseDouble
     * throw and is shown unchanged.
     */
    private void setPriceText(TextView tv, String amount) {
        try {
            if (!TextUtils.isEmpty(amount) && Double.parseDouble(amount) > 0) {
                tv.setText(AmountFormatter.formatAmount(amount));
            } else {
                tv.setText("--");
            }
        } catch (Exception e) {
            tv.setText(amount);
        }
    }

    /**
     * Same checks as setPriceText, with the unit text appended both after formatting and in the
     * raw fallback.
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
