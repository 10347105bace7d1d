/*
 * Lists invoice information records, one inflated row per InvoiceInfo. Each row shows company,
 * taxpayer id, address, phone, bank, account and a dictionary-mapped status name. setItems swaps
 * the list reference and triggers a redraw, and getItem and getView both read the list through
 * itemAt. Rows reuse their InvoiceInfoHolder from the view tag.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceInfoAdapter extends BaseAdapter {

    private Context context;
    private List<InvoiceInfo> items = new ArrayList<>();

    /**
     * The given list replaces the empty default and must not be null, since getCount and itemAt
     * use it without a check.
     */
    public InvoiceInfoAdapter(Context context, List<InvoiceInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Typed access to the record at a position; throws for a position outside the list.
     */
    public InvoiceInfo itemAt(int position) {
        return items.get(position);
    }

    public void setItems(List<InvoiceInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceInfoHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v3_settlement_invoice_info_manage_list_item, null);

            TextView tvCompanyName = convertView.findViewById(R.id.tv_company_name);
            TextView tvTaxpayerRegistrationId = convertView.findViewById(R.id.tv_taxpayer_registration_id);
            TextView tvAddress = convertView.findViewById(R.id.tv_address);
            TextView tvTel = convertView.findViewById(R.id.tv_tel);
            TextView tvOpenAccountBank = convertView.findViewById(R.id.tv_open_account_bank);
            TextView tvAccountId = convertView.findViewById(R.id.tv_account_id);
            TextView tvStatus = convertView.findViewById(R.id.tv_status);
            holder = new InvoiceInfoHolder(this,
                    tvCompanyName, tvTaxpayerRegistrationId,
                    tvAddress, tvTel, tvOpenAccountBank, tvAccountId, tvStatus);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceInfoHolder) convertView.getTag();
        }

        InvoiceInfo invoiceInfo = itemAt(position);
        holder.companyName.setText(invoiceInfo.getCompanyName());
        holder.taxpayerRegistrationId.setText(invoiceInfo.getTaxpayerRegistrationId());
        holder.address.setText(invoiceInfo.getAddress());
        holder.tel.setText(invoiceInfo.getTel());
        holder.openAccountBank.setText(invoiceInfo.getOpenAccountBank());
        holder.accountId.setText(invoiceInfo.getAccountId());
        // The row shows the name DictionaryUtils maps the stored status code to, not the code
        // itself.
        holder.status.setText(DictionaryUtils.getInvoiceStatusName(invoiceInfo.getStatus()));
        return convertView;
    }
}
