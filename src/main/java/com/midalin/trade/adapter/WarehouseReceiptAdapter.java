/*
 * Lists warehouse receipts, one row per ReceiptItem, inflating new rows and caching their six
 * TextViews in a tagged WarehouseReceiptHolder. Each row shows the receipt id, variety, brand,
 * weight joined with its unit, the name of the receipt's store, and a status label from
 * StringConverter.labelForSource. The list passed in is used directly for counting and item
 * lookups, so it must not be null.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.ReceiptItem;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class WarehouseReceiptAdapter extends BaseAdapter {

    private Context context;
    /**
     * This empty default is overwritten by the constructor argument, whatever that is.
     */
    private List<ReceiptItem> items = new ArrayList<ReceiptItem>();

    public WarehouseReceiptAdapter(Context context, List<ReceiptItem> items) {
        super();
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
        WarehouseReceiptHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settled_warehouse_receipt_list_item, null);
            TextView tvWarehouseReceiptId = (TextView) convertView.findViewById(R.id.tv_warehouse_receipt_id);
            TextView tvVarieties = (TextView) convertView.findViewById(R.id.tv_varieties);
            TextView tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            TextView tvActualWeight = (TextView) convertView.findViewById(R.id.tv_actual_weight);
            TextView tvWarehouseName = (TextView) convertView.findViewById(R.id.tv_warehouse_name);
            TextView tvWarehouseReceiptStatus = (TextView) convertView.findViewById(R.id.tv_warehouse_receipt_status);

            holder = new WarehouseReceiptHolder(this, tvWarehouseReceiptId, tvVarieties, tvBrand, tvActualWeight, tvWarehouseName, tvWarehouseReceiptStatus);
            convertView.setTag(holder);
        } else {
            holder = (WarehouseReceiptHolder) convertView.getTag();
        }

        // The position lies within getCount, so no bounds check is made. Weight and unit are
        // concatenated, so "20" and "t" give "20t". The store name is read through getStoreInfo(),
        // so a receipt whose store info is null throws NullPointerException during binding.
        ReceiptItem receiptItem = items.get(position);


        //仓单编号
        holder.tvWarehouseReceiptId.setText(receiptItem.getReceiptId());
        //品种
        holder.tvVarieties.setText(receiptItem.getVariety());
        //品牌
        holder.tvBrand.setText(receiptItem.getBrand());
        //实际重量
        holder.tvActualWeight.setText(receiptItem.getActualWeight() + receiptItem.getWeightUnit());
        //仓库名称
        holder.tvWarehouseName.setText(receiptItem.getStoreInfo().getName());
        //仓单状态
        holder.tvWarehouseReceiptStatus.setText(StringConverter.labelForSource(receiptItem.getStatus()));

        // The row is returned bound to the receipt at position.
        return convertView;
    }

}
