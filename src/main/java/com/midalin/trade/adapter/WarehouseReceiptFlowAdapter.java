/*
 * Shows a warehouse receipt's operation history, one row per OperationEntry, with each new row's
 * four TextViews cached in a tagged WarehouseReceiptFlowHolder. Each row shows the flow number, an
 * operate-type label from StringConverter.labelForChannel, the operator, and the operate time. The
 * time has its dashes turned into slashes, or shows "--" when blank.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.OperationEntry;
import com.midalin.core.utils.StringConverter;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class WarehouseReceiptFlowAdapter extends BaseAdapter {

    private Context context;
    private List<OperationEntry> items = new ArrayList<OperationEntry>();

    public WarehouseReceiptFlowAdapter(Context context, List<OperationEntry> items) {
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
        WarehouseReceiptFlowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settled_warehouse_receipt_flow_list_item, null);
            TextView tvSettlementListId = (TextView) convertView.findViewById(R.id.tv_settlement_list_id);
            TextView tvOperateType = (TextView) convertView.findViewById(R.id.tv_operate_type);
            TextView tvOperateTime = (TextView) convertView.findViewById(R.id.tv_operate_time);
            TextView tvOperator = (TextView) convertView.findViewById(R.id.tv_operator);

            // Views are passed in id, type, time, operator order to match the holder's
            // constructor. The binding below reads them back by field name.
            holder = new WarehouseReceiptFlowHolder(this, tvSettlementListId, tvOperateType, tvOperateTime, tvOperator);
            convertView.setTag(holder);
        } else {
            holder = (WarehouseReceiptFlowHolder) convertView.getTag();
        }

        // The position comes from the ListView within getCount; the list is read with no bounds or
        // null check.
        OperationEntry operationEntry = items.get(position);
        //流转单号
        holder.idText.setText(operationEntry.getFlowNo());
        //操作类型
        holder.typeText.setText(StringConverter.labelForChannel(operationEntry.getOperateType()));
        //操作人
        holder.operatorText.setText(operationEntry.getOperator());
        //操作时间
        if (!TextUtils.isEmpty(operationEntry.getOperateTime())) {
            // Only dashes change: "yyyy-MM-dd HH:mm" becomes "yyyy/MM/dd HH:mm", with the space
            // and colon kept.
            holder.timeText.setText(operationEntry.getOperateTime().replace("-", "/"));
        } else {
            // Both null and "" count as blank here.
            holder.timeText.setText("--");
        }

        return convertView;
    }

}
