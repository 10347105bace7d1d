/*
 * Lists the warehouse and spec options of a listing for selection, one row per SpecInfo. Each row
 * shows the warehouse type name, warehouse name, brand, settled voucher text, premiums or
 * discounts, and a settled count. The count comes from settledMap and is shown only when the
 * static rescindFlag on V3SettledWarehouseByListingIdService is "0". That flag is read at bind
 * time, so it must be set before rows are drawn. Rows cache their views in a WarehouseSelectHolder
 * tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.BinaryEntry;
import com.midalin.core.model.http.SpecInfo;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.trade.R;
import com.midalin.trade.service.V3SettledWarehouseByListingIdService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseSelectAdapter extends BaseAdapter {

    private List<SpecInfo> items = new ArrayList<>();
    private Context context;
    private int layoutId;
    /**
     * Map from warehouse id plus spec id to the settled entry. The constructor replaces the empty
     * default with the caller's map, which must be non-null because getView calls get on it.
     */
    private Map<String, BinaryEntry> settledMap = new HashMap<>();

    public WarehouseSelectAdapter(Context context, List<SpecInfo> items, Map<String, BinaryEntry> settledMap){
        this.context = context;
        this.items = items;
        this.settledMap = settledMap;
        // The row layout is fixed here instead of being passed in, and getView inflates from this
        // field.
        this.layoutId = R.layout.v3_settlement_warehouse_select_list_item;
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
        WarehouseSelectHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);

            TextView tvWarehouseType = convertView.findViewById(R.id.tv_warehouse_type);
            TextView tvWarehouseName = convertView.findViewById(R.id.tv_warehouse_name);
            TextView tvRangeAmount = convertView.findViewById(R.id.tv_premiums_discounts);
            TextView tvBrandName = convertView.findViewById(R.id.tv_brand);
            TextView tvPlace = convertView.findViewById(R.id.tv_amount);
            TextView tvRealWeight = convertView.findViewById(R.id.tv_settled_voucher);

            holder = new WarehouseSelectHolder(this,
                    tvWarehouseType, tvWarehouseName,
                    tvRealWeight, tvRangeAmount, tvBrandName, tvPlace);

            convertView.setTag(holder);
        } else {
            holder = (WarehouseSelectHolder) convertView.getTag();
        }

        // The map key is the plain concatenation of warehouse id and spec id, so ids "W1" and "S2"
        // look up "W1S2".
        SpecInfo specInfo = items.get(position);
        holder.warehouseType.setText(DictionaryUtils.getWarehouseTypeName(specInfo.getWarehouseType()));
        holder.warehouseName.setText(specInfo.getWarehouseName());
        holder.brand.setText(specInfo.getBrand());
        // An empty or null voucher shows "--"; otherwise the text comes from DictionaryUtils, not
        // the raw value.
        if (TextUtils.isEmpty(specInfo.getSettledVoucher())) {
            holder.settledVoucher.setText("--");
        } else {
            holder.settledVoucher.setText(DictionaryUtils.getSettledVoucherText(specInfo.getSettledVoucher()));
        }

        if (TextUtils.isEmpty(specInfo.getPremiumsDiscounts())) {
            holder.premiumsDiscounts.setText("--");
        } else {
            holder.premiumsDiscounts.setText(specInfo.getPremiumsDiscounts());
        }

        // the settled count is only shown when the listing is not rescinded
        if(settledMap.get(specInfo.getWarehouseId() + specInfo.getSpecId()) != null){
            // The flag is a static field read on each bind, so a change to it appears only after
            // the list redraws. Any value other than "0" shows "--", even when a settled entry
            // exists.
            if("0".equals(V3SettledWarehouseByListingIdService.rescindFlag)){
                holder.amount.setText(settledMap.get(specInfo.getWarehouseId() + specInfo.getSpecId()).getSettledCount()+"");
            }else{
                holder.amount.setText("--");
            }
        }else{
            holder.amount.setText("--");
        }
        return convertView;
    }
}
