/*
 * Shows account funds as a flat list of label/value rows: a first block of six rows for the first
 * account (a section header plus five fields), then eight rows for each further account (a
 * bank-name header plus seven fields). getCount sizes the list from the account count. getView
 * maps each position back to an account index and a field offset with the same arithmetic, and
 * picks either a one-text header layout or a two-text attribute layout.
 */
package com.midalin.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.core.model.http.BankAccountItem;
import com.midalin.trade.R;

import java.util.List;

public class AccountInfoAdapter extends BaseAdapter {

    private List<BankAccountItem> accounts;
    private LayoutInflater inflater;

    public AccountInfoAdapter(Context context, List<BankAccountItem> accounts) {
        this.accounts = accounts;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Expects at least one account. With three accounts the count is 6 + (3 - 1) * 8 = 22
        // rows: positions 0 to 5 for the first account, 6 to 13 for the second and 14 to 21 for
        // the third.
        return 6 + (accounts.size() - 1) * 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder sectionHolder = null;
        AttributeViewHolder attrHolder = null;
        // Header rows are position 0 and every eighth position from 6 (6, 14, 22, ...); every
        // other position is an attribute row.
        if (position == 0 || (position - 6) % 8 == 0) {
            // The view id (1 for header, 2 for attribute) records which layout a recycled view was
            // built from. A header view is therefore never reused for an attribute row, or the
            // reverse; a view that doesn't match is dropped and a fresh one is inflated.
            if (convertView != null && convertView.getId() == 1) {
                sectionHolder = (SectionViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.v3_stuff_info_list_item2, null);
                sectionHolder = new SectionViewHolder();
                sectionHolder.attrText = (TextView) convertView.findViewById(R.id.tvAttribute);
                convertView.setId(1);
                convertView.setTag(sectionHolder);
            }
        } else {
            if (convertView != null && convertView.getId() == 2) {
                attrHolder = (AttributeViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.v3_stuff_info_list_item, null);
                attrHolder = new AttributeViewHolder();
                attrHolder.attrText = (TextView) convertView.findViewById(R.id.tvAttribute);
                attrHolder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
                convertView.setId(2);
                convertView.setTag(attrHolder);
            }
        }
        // Positions 1 to 5 read their fields from accounts.get(0) only.
        if (position == 0) {
            // 交易账户资金信息
            sectionHolder.attrText.setText("交易账户资金信息");
        } else if (position == 1) {
            // 交易账号
            attrHolder.attrText.setText("交易账号");
            attrHolder.contentText.setText(accounts.get(0).getTradeAccount());
        } else if (position == 2) {
            // 交易期初权益
            attrHolder.attrText.setText("交易期初权益");
            attrHolder.contentText.setText(accounts.get(0).getInitialEquity());
        } else if (position == 3) {
            // 当日出入金合计
            attrHolder.attrText.setText("当日出入金合计");
            attrHolder.contentText.setText(accounts.get(0).getDailyTransferTotal());
        } else if (position == 4) {
            // 当前可出金额
            attrHolder.attrText.setText("当前可出金额");
            attrHolder.contentText.setText(accounts.get(0).getWithdrawable());
        } else if (position == 5) {
            // 交易可用资金
            attrHolder.attrText.setText("交易可用资金");
            attrHolder.contentText.setText(accounts.get(0).getAvailableFunds());

        } else if ((position - 6) % 8 == 0) {
            sectionHolder.attrText
                    .setText(accounts.get((position - 6) / 8 + 1).getBankName());
        } else {
            BankAccountItem accountInfo = accounts.get((position - 6) / 8 + 1);
            switch ((position - 6) % 8) {
            case 1:
                attrHolder.attrText.setText("银行账户");
                attrHolder.contentText.setText(accountInfo.getBankAccount());
                break;
            case 2:
                attrHolder.attrText.setText("银行");
                attrHolder.contentText.setText(accountInfo.getBankName());
                break;
            case 3:
                attrHolder.attrText.setText("账户属性");
                String attrValue = "";
                // Only the codes V, M and S map to a label; any other type, or null, shows an
                // empty value.
                if ("V".equals(accountInfo.getAccountType())) {
                    attrValue = "虚拟账户";
                } else if ("M".equals(accountInfo.getAccountType())) {
                    attrValue = "主账户";
                } else if ("S".equals(accountInfo.getAccountType())) {
                    attrValue = "次账户";
                }
                attrHolder.contentText.setText(attrValue);
                break;
            case 4:
                attrHolder.attrText.setText("交易期初权益");
                attrHolder.contentText.setText(accountInfo.getInitialEquity());
                break;
            case 5:
                attrHolder.attrText.setText("当日出入金合计");
                attrHolder.contentText.setText(accountInfo.getDailyTransferTotal());
                break;
            case 6:
                attrHolder.attrText.setText("当前最大可出金额");
                attrHolder.contentText.setText(accountInfo.getWithdrawable());
                break;
            case 7:
                attrHolder.attrText.setText("在途资金");
                attrHolder.contentText.setText(accountInfo.getInTransitFunds());
                break;
            default:
                break;
            }
        }
        return convertView;
    }

}
