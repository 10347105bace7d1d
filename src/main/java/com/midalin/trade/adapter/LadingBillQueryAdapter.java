/*
 * Binds storage-bill records to ListView rows. New rows are inflated and their seven TextViews
 * cached in a tagged holder; recycled rows reuse that holder. Each row shows the bill id,
 * warehouse name and weight with its unit, plus three picking dates. Each date has its dashes
 * turned into slashes, or shows "--" when blank. The status label is looked up through a pair of
 * parallel string-array resources. The constructor's list is used directly for counting and
 * lookups, so it must be non-null.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.StorageBill;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LadingBillQueryAdapter extends BaseAdapter {

    private Context context;
    private List<StorageBill> items = new ArrayList<StorageBill>();

    public LadingBillQueryAdapter(Context context, List<StorageBill> items) {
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
        LadingBillQueryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settled_lading_bill_query_list_item, null);
            TextView tvLadingBillId = (TextView) convertView.findViewById(R.id.tv_lading_bill_id);
            TextView tvWarehouseName = (TextView) convertView.findViewById(R.id.tv_warehouse_name);
            TextView tvActualWeight = (TextView) convertView.findViewById(R.id.tv_actual_weight);
            TextView tvApplyPickingDate = (TextView) convertView.findViewById(R.id.tv_apply_picking_date);
            TextView tvEstimatePickingDate = (TextView) convertView.findViewById(R.id.tv_estimate_picking_date);
            TextView tvActualPickingDate = (TextView) convertView.findViewById(R.id.tv_actual_picking_date);
            TextView tvLadingBillStatus = (TextView) convertView.findViewById(R.id.tv_lading_bill_status);


            holder = new LadingBillQueryHolder(this, tvLadingBillId, tvWarehouseName, tvActualWeight, tvApplyPickingDate, tvEstimatePickingDate, tvActualPickingDate, tvLadingBillStatus);
            convertView.setTag(holder);
        } else {
            holder = (LadingBillQueryHolder) convertView.getTag();
        }

        // The position is within getCount, so the record is read without a bounds check.
        StorageBill storageBill = items.get(position);

        //提单编号
        holder.tvLadingBillId.setText(storageBill.getLadingBillId());
        //仓库名称
        holder.tvWarehouseName.setText(storageBill.getWarehouseName());
        //实际重量
        holder.tvActualWeight.setText(storageBill.getActualWeight() + storageBill.getWeightUnit());
        //申请提货日期
        if (!TextUtils.isEmpty(storageBill.getApplyPickingDate())) {
            // String.replace swaps every dash, so a "yyyy-MM-dd" value becomes "yyyy/MM/dd"; other
            // characters are kept.
            holder.tvApplyPickingDate.setText(storageBill.getApplyPickingDate().replace("-", "/"));
        } else {
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows "--".
            holder.tvApplyPickingDate.setText("--");
        }
        //预期提货日期
        if (!TextUtils.isEmpty(storageBill.getEstimatePickingDate())) {
            // The same blank check and dash-to-slash rewrite is applied to the estimated picking
            // date.
            holder.tvEstimatePickingDate.setText(storageBill.getEstimatePickingDate().replace("-", "/"));
        } else {
            holder.tvEstimatePickingDate.setText("--");
        }
        //实际提货日期
        if (!TextUtils.isEmpty(storageBill.getActualPickingDate())) {
            // The same rule again, this time for the actual picking date.
            holder.tvActualPickingDate.setText(storageBill.getActualPickingDate().replace("-", "/"));
        } else {
            holder.tvActualPickingDate.setText("--");
        }

        //提单状态
        int statusIndex = Arrays.asList(context.getResources().getStringArray(R.array.v3_lading_bill_status_id)).indexOf(storageBill.getStatus());
        // The status code is found in v3_lading_bill_status_id, and the element at the same index
        // of v3_lading_bill_status_cn is shown. The two arrays must therefore keep the same length
        // and order. Only an index above zero selects a label: a code found at index 2 shows label
        // element 2, while a code at index 0 or not found (-1) shows the raw status string.
        holder.tvLadingBillStatus.setText(statusIndex > 0 ? context.getResources().getStringArray(R.array.v3_lading_bill_status_cn)[statusIndex] : storageBill.getStatus());

        // The row is returned whether or not the status matched a label.
        return convertView;
    }

}
