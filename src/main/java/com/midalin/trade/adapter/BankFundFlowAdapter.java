/*
 * Feeds a list view with bank fund flow rows, one row for each StatementEntry in the supplied
 * list. Each row shows a 1-based number, both accounts, the formatted amount and balance,
 * dictionary names for the loan flag and trade type, and one combined date-time. getView inflates
 * a row once, keeps its text views in a BankFundFlowHolder stored as the view's tag, and rebinds
 * that holder when the view is reused. Amounts go through setNumberText and times through
 * formatDateTime, and both fall back to "--" or raw text instead of throwing.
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

public class BankFundFlowAdapter extends BaseAdapter {

    private Context context;

    List<StatementEntry> items;

    /**
     * Snapshot of the list size, taken in the constructor. getView binds only positions below it,
     * while getCount reads the live list size.
     */
    int count = 0;

    /**
     * A null list leaves context, items and count unset, so getCount reports 0 and no row is ever
     * requested.
     */
    public BankFundFlowAdapter(Context context, List<StatementEntry> items) {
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
        // Returns null instead of throwing when no list was given; a position outside a non-null
        // list still throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankFundFlowHolder holder = null;
        // On first use of a row view, inflate it and look up its text views once. Later calls get
        // them back from the tag instead of searching the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.v3_settlement_capital_bank_fund_flow_query_list_item, null);
            TextView tvNo = convertView.findViewById(R.id.tv_no);
            TextView tvReciprocalAccount = convertView.findViewById(R.id.tv_reciprocal_account);
            TextView tvAffiliatedAccount = convertView.findViewById(R.id.tv_affiliated_account);
            TextView tvTradeAmount = convertView.findViewById(R.id.tv_trade_amount);
            TextView tvAccountBalance = convertView.findViewById(R.id.tv_account_balance);
            TextView tvDirection = convertView.findViewById(R.id.tv_loan_flag);
            TextView tvTradeType = convertView.findViewById(R.id.tv_trade_type);
            TextView tvTradeTime = convertView.findViewById(R.id.tv_trade_time);
            holder = new BankFundFlowHolder(
                    tvNo,
                    tvReciprocalAccount,
                    tvAffiliatedAccount,
                    tvTradeAmount,
                    tvAccountBalance,
                    tvDirection,
                    tvTradeType,
                    tvTradeTime
            );
            // The else branch casts this tag back, so any convertView passed in must have been
            // made by this adapter.
            convertView.setTag(holder);
        } else {
            holder = (BankFundFlowHolder) convertView.getTag();
        }

        // Besides showing the number, the bind writes it back into the StatementEntry through
        // setNo, so the entry at position 0 carries "1" once its row has been drawn.
        if (position < count) {
            // rows are numbered from 1
            items.get(position).setNo(position + 1 + "");
            holder.no.setText((position + 1) + "");
            holder.reciprocalAccount.setText(items.get(position).getReciprocalAccount());
            holder.affiliatedAccount.setText(items.get(position).getAffiliatedAccount());
            setNumberText(holder.tradeAmount, items.get(position).getTradeAmount());
            setNumberText(holder.accountBalance, items.get(position).getAccountBalance());
            holder.loanFlag.setText(DictionaryUtils.getLoanFlagName(items.get(position).getLoanFlag()));
            holder.tradeType.setText(DictionaryUtils.getTradeTypeName(items.get(position).getTradeType()));
            holder.tradeTime.setText(formatDateTime(items.get(position).getTradeDate(), items.get(position).getTradeTime()));
        }
        return convertView;
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDateTime (String date, String time) {
        String strTime = "--";
        try {
            if (TextUtils.isEmpty(date) && TextUtils.isEmpty(time)) {
                strTime = "--";
            } else if (TextUtils.isEmpty(date) == false && TextUtils.isEmpty(time) == false) {
                // Date and time are read as one concatenated string, so date must be exactly eight
                // digits for the time digits to land on the hour, minute and second fields.
                SimpleDateFormat readFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date dt = readFormat.parse(date + time);

                SimpleDateFormat shownFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                strTime = shownFormat.format(dt);
            } else if (TextUtils.isEmpty(date) && TextUtils.isEmpty(time) == false) {
                SimpleDateFormat readFormat = new SimpleDateFormat("HHmmss");
                Date dt = readFormat.parse(time);

                SimpleDateFormat shownFormat = new SimpleDateFormat("HH:mm:ss");
                strTime = shownFormat.format(dt);
            } else if (TextUtils.isEmpty(date) == false && TextUtils.isEmpty(time)) {
                SimpleDateFormat readFormat = new SimpleDateFormat("yyyyMMdd");
                Date dt = readFormat.parse(date);

                SimpleDateFormat shownFormat = new SimpleDateFormat("yyyy/MM/dd");
                strTime = shownFormat.format(dt);
            } else {
                strTime = "--";
            }
        } catch (Exception e) {
            strTime = "--";
        }
        return strTime;
    }

    /**
     * An empty or null amount shows "--". Otherwise AmountFormatter formats the text, and if that
     * throws, the unformatted amount is shown as it is.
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
}
