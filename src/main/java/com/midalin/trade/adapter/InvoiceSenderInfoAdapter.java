/*
 * Shows sender contact records as list rows. Each SendAddress supplies the contact name, phone and
 * postal address to a row whose text views are cached in an InvoiceSenderHolder tag. setItems
 * swaps the backing list and asks the view to redraw.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.SendAddress;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSenderInfoAdapter extends BaseAdapter {

    private Context context;
    private List<SendAddress> items = new ArrayList<>();

    /**
     * The list must be non-null, because getCount, getItem and getView use it without a check.
     */
    public InvoiceSenderInfoAdapter(Context context, List<SendAddress> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<SendAddress> items) {
        this.items = items;
        notifyDataSetChanged();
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
        InvoiceSenderHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settlement_invoice_sender_info_manage_list_item, null);

            TextView tvContactName = convertView.findViewById(R.id.tv_contact);
            TextView tvContactTel = convertView.findViewById(R.id.tv_contact_tel);
            TextView tvPostAddress = convertView.findViewById(R.id.tv_post_address);

            // The holder goes into the tag so the else branch can cast it back when the row is
            // recycled.
            holder = new InvoiceSenderHolder(this, tvContactName, tvContactTel, tvPostAddress);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceSenderHolder) convertView.getTag();
        }

        SendAddress sendAddress = items.get(position);
        holder.contactName.setText(sendAddress.getContact());
        holder.contactTel.setText(sendAddress.getContactTel());
        holder.postAddress.setText(sendAddress.getPostAddress());
        return convertView;
    }
}
