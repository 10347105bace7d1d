/*
 * Adapts billing records into ListView rows using the holder pattern. A row is inflated and its
 * eight TextViews looked up only when no recycled view is offered, and the holder is kept as the
 * view's tag. getView copies the record's text fields into the cached views, joining weight and
 * unit into one string. setItems swaps the backing list; the caller must still ask the list to
 * redraw.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.BillingRecord;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class LadingBillDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * This empty default is overwritten by the constructor argument. If the constructor receives
     * null, getCount and getItem throw NullPointerException.
     */
    private List<BillingRecord> items = new ArrayList<BillingRecord>();

    public LadingBillDetailAdapter(Context context, List<BillingRecord> items) {
        super();
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces only the reference and calls no notifyDataSetChanged, so the caller must call it
     * afterwards for the new rows to be drawn.
     */
    public void setItems(List<BillingRecord> items) {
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
        LadingBillDetailHolder holder;
        if (convertView == null) {
            // Inflating with a null parent returns the row's root view itself, which is then
            // tagged and reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settled_lading_bill_detail_list_item, null);
            TextView tvWarehouseReceiptNum = (TextView) convertView.findViewById(R.id.tv_warehouse_receipt_num);
            TextView tvIngotMdos = (TextView) convertView.findViewById(R.id.tv_ingot_mdos);
            TextView tvVarieties = (TextView) convertView.findViewById(R.id.tv_varieties);
            TextView tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
            TextView tvActualWeight = (TextView) convertView.findViewById(R.id.tv_actual_weight);
            TextView tvGoodsAllocation = (TextView) convertView.findViewById(R.id.tv_goods_allocation);
            TextView tvGoodsType = (TextView) convertView.findViewById(R.id.tv_goods_type);
            TextView tvWarehouseReceiptNotes = (TextView) convertView.findViewById(R.id.tv_warehouse_receipt_notes);

            holder = new LadingBillDetailHolder(this, tvWarehouseReceiptNum, tvIngotMdos, tvVarieties, tvBrand, tvActualWeight, tvGoodsAllocation, tvGoodsType, tvWarehouseReceiptNotes);
            convertView.setTag(holder);

        } else {
            holder = (LadingBillDetailHolder) convertView.getTag();
        }

        // The position comes from the ListView and lies below getCount, so no bounds check is
        // made. Weight and unit are joined by plain string concatenation: for example "12.5" and
        // "t" give "12.5t".
        BillingRecord billingRecord = items.get(position);

        //仓单编号
        holder.tvWarehouseReceiptNum.setText(billingRecord.getWarehouseReceiptNo());
        //锭号吨
        holder.tvIngotMdos.setText(billingRecord.getIngotNo());
        //品种
        holder.tvVarieties.setText(billingRecord.getVariety());
        //品牌
        holder.tvBrand.setText(billingRecord.getBrand());
        //实际重量
        holder.tvActualWeight.setText(billingRecord.getActualWeight() + billingRecord.getWeightUnit());
        //货主
        holder.tvGoodsAllocation.setText(billingRecord.getGoodsAllocation());
        //商品分类
        holder.tvGoodsType.setText(billingRecord.getGoodsType());
        //仓单备注
        holder.tvWarehouseReceiptNotes.setText(billingRecord.getReceiptNotes());

        // Returns the recycled or newly inflated row, now bound to the record at position.
        return convertView;
    }

}
