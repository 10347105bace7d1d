/*
 * Binds a list of fund transfer records to rows of fixed label/value pairs. getView inflates the
 * row layout once per recycled view and caches its twelve text views in a holder stored as the
 * view's tag. It then fills them from the record at that position, turning the direction code into
 * a word and reformatting the time string.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.CapitalFlowItem;
import com.midalin.trade.R;

import java.util.List;

public class CapitalFlowAdapter extends BaseAdapter {

    private Context context;
    private List<CapitalFlowItem> flows;

    public CapitalFlowAdapter(Context context, List<CapitalFlowItem> flows) {
        this.context = context;
        this.flows = flows;
    }

    @Override
    public int getCount() {
        return flows.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the record itself and getItemId its position, so ids follow list order
        // rather than the record.
        return flows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This field persists across getView calls. An item whose direction is neither "I" nor "O"
     * shows no direction text.
     */
    private String lastDirection = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CapitalFlowViewHolder viewHolder = null;
        // A new view is inflated and its children looked up only here. A recycled view brings its
        // holder back through the tag set below, so the lookups run once per row view rather than
        // once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.v3_captial_list_item, null);
            TextView serialLabel = (TextView) convertView
                    .findViewById(R.id.text1);
            TextView serialText = (TextView) convertView
                    .findViewById(R.id.text2);
            TextView bankLabel = (TextView) convertView
                    .findViewById(R.id.text3);
            TextView bankText = (TextView) convertView.findViewById(R.id.text4);
            TextView directionText = (TextView) convertView
                    .findViewById(R.id.text5);
            TextView amountText = (TextView) convertView
                    .findViewById(R.id.text6);
            TextView statusLabel = (TextView) convertView
                    .findViewById(R.id.text7);
            TextView statusText = (TextView) convertView
                    .findViewById(R.id.text8);
            TextView timeLabel = (TextView) convertView
                    .findViewById(R.id.text9);
            TextView timeText = (TextView) convertView
                    .findViewById(R.id.text10);
            TextView remarkLabel = (TextView) convertView
                    .findViewById(R.id.text11);
            TextView remarkText = (TextView) convertView
                    .findViewById(R.id.text12);

            viewHolder = new CapitalFlowViewHolder(this, serialLabel, serialText,
                    bankLabel, bankText, directionText, amountText,
                    statusLabel, statusText, timeLabel, timeText,
                    remarkLabel, remarkText);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CapitalFlowViewHolder) convertView.getTag();

        }
        CapitalFlowItem item = flows.get(position);

        viewHolder.serialLabel.setText("流水号");
        viewHolder.serialText.setText(item.getSerialNo());
        viewHolder.bankLabel.setText("银行");
        viewHolder.bankText.setText(item.getBank());
        if (item.getDirection().equals("I")) {
            lastDirection = "入金";
        } else if (item.getDirection().equals("O")) {
            lastDirection = "出金";
        } else {
            lastDirection = "";
        }
        viewHolder.directionText.setText(lastDirection);
        viewHolder.amountText.setText(item.getAmount());
        viewHolder.statusLabel.setText("状态");
        viewHolder.statusText.setText(item.getStatus());
        viewHolder.timeLabel.setText("操作时间");
        // Every hyphen in the time becomes a slash, so a value such as x-y-z shows as x/y/z; the
        // time must not be null.
        viewHolder.timeText.setText(item.getTime().replace("-", "/"));
        viewHolder.remarkLabel.setText("备注");

        viewHolder.remarkText.setText(item.getRemark());

        return convertView;
    }

}
