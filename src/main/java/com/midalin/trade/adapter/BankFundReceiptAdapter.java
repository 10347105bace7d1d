/*
 * Backs a list view of bank fund receipt rows built from StatementEntry objects. Each row shows
 * the affiliated account, the formatted trade amount, dictionary names for trade type and loan
 * flag, a separately formatted date and time, the reciprocal account and its name, and the verify
 * code. Rows are inflated once, with a BankFundReceiptHolder stored as the tag, and rebound on
 * reuse. The data can be replaced later through setItems, which refreshes the size snapshot and
 * tells the view to redraw.
 */
package com.midalin.trade.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.StatementEntry;
import com.midalin.core.utils.AmountFormatter;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.trade.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BankFundReceiptAdapter extends BaseAdapter {

    private Context context;
    private List<StatementEntry> items;
    /**
     * List size captured whenever a list is set; getView binds only positions below it.
     */
    int count = 0;

    /**
     * With a null list nothing is stored, not even the context, so getCount returns 0.
     */
    public BankFundReceiptAdapter(Context context, List<StatementEntry> items) {
        if (items != null) {
            this.context = context;
            this.items = items;
            count = this.items.size();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument is ignored and the current list stays in place. Otherwise count is refreshed
     * before notifyDataSetChanged, so the redraw it triggers binds every position of the new list.
     */
    public void setItems(List<StatementEntry> items) {
        if (items != null) {
            this.items = items;
            count = this.items.size();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankFundReceiptHolder holder = null;
        // Each text view is found once per inflated row and kept in the holder, which the else
        // branch reads back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.v3_settlement_capital_bank_fund_receipt_query_list_item, null);
            TextView tvBankCompany = convertView.findViewById(R.id.tv_affiliated_account);
            TextView tvTransactionAmount = convertView.findViewById(R.id.tv_trade_amount);
            TextView tvBusinessName = convertView.findViewById(R.id.tv_trade_type);
            TextView tvDirection = convertView.findViewById(R.id.tv_loan_flag);
            TextView tvTransactionDate = convertView.findViewById(R.id.tv_trade_date);
            TextView tvTransactionTime = convertView.findViewById(R.id.tv_trade_time);
            TextView tvOppositeSide = convertView.findViewById(R.id.tv_reciprocal_account);
            TextView tvOppositeName = convertView.findViewById(R.id.tv_reciprocal_account_name);
            TextView tvTransactionCode = convertView.findViewById(R.id.tv_verify_code);
            holder = new BankFundReceiptHolder(
                    tvBankCompany,
                    tvTransactionAmount,
                    tvBusinessName,
                    tvDirection,
                    tvTransactionDate,
                    tvTransactionTime,
                    tvOppositeSide,
                    tvOppositeName,
                    tvTransactionCode
            );
            convertView.setTag(holder);
        } else {
            holder = (BankFundReceiptHolder) convertView.getTag();
        }
        // Binding is limited to positions below count, the size seen at the last constructor or
        // setItems call.
        if (position < count) {
            holder.affiliatedAccount.setText(items.get(position).getAffiliatedAccount());
            setNumberText(holder.tradeAmount, items.get(position).getTradeAmount());
            holder.tradeType.setText(DictionaryUtils.getTradeTypeName(items.get(position).getTradeType()));
            holder.loanFlag.setText(DictionaryUtils.getLoanFlagName(items.get(position).getLoanFlag()));
            holder.tradeDate.setText(formatDate(items.get(position).getTradeDate()));
            holder.tradeTime.setText(formatTime(items.get(position).getTradeTime()));
            holder.reciprocalAccount.setText(items.get(position).getReciprocalAccount());
            holder.reciprocalAccountName.setText(items.get(position).getReciprocalAccountName());
            holder.verifyCode.setText(items.get(position).getVerifyCode());
        }

        return convertView;
    }

    /**
     * An empty or null amount shows "--"; if AmountFormatter throws on the text, the raw amount is
     * shown instead.
     */
    private void setNumberText(TextView tv, String amount) {
        try {
            if (!TextUtils.isEmpty(amount)) {
                tv.setText(AmountFormatter.formatAmount(amount));
            } else {
                tv.setText("--");
            }
        } catch (Exception e) {
            tv.setText(amount);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate (String date) {
        String strTime = "--";
        try {
            if (TextUtils.isEmpty(date)) {
                strTime = "--";
            } else {
                SimpleDateFormat readFormat = new SimpleDateFormat("yyyyMMdd");
                Date dt = readFormat.parse(date);

                SimpleDateFormat shownFormat = new SimpleDateFormat("yyyy/MM/dd");
                strTime = shownFormat.format(dt);
            }
        } catch (Exception e) {
            strTime = "--";
        }
        return strTime;
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime (String time) {
        String strTime = "--";
        try {
            if (TextUtils.isEmpty(time)) {
                strTime = "--";
            } else {
                SimpleDateFormat readFormat = new SimpleDateFormat("HHmmss");
                Date dt = readFormat.parse(time);

                SimpleDateFormat shownFormat = new SimpleDateFormat("HH:mm:ss");
                strTime = shownFormat.format(dt);
            }
        } catch (Exception e) {
            strTime = "--";
        }
        return strTime;
    }
}
