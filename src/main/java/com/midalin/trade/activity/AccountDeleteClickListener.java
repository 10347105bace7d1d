/*
 * Removes one saved account entry from shared preferences when its delete control is clicked, then
 * refreshes the owning activity's account list and closes its dialog. The view holder gives access
 * to the activity, whose preferences, adapter and dialog this listener updates in turn.
 */
package com.midalin.trade.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.midalin.core.model.business.AccountModel;
import com.midalin.core.utils.PreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Set;

class AccountDeleteClickListener implements View.OnClickListener {
    final AccountListViewHolder holder;
    final AccountModel account;

    AccountDeleteClickListener(AccountListViewHolder accountListViewHolder, AccountModel accountModel) {
        this.holder = accountListViewHolder;
        this.account = accountModel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Set<String> set = PreferenceUtils.getStringSet(this.holder.activity.spf, "account_tradeEnvironment", null);
        // Entries are stored as account and trade environment joined by a comma, so account 1001
        // in environment 0 is removed only if the text "1001,0" is in the set.
        set.remove(this.account.getAccount() + "," + this.account.getTradeEnvironment());
        SharedPreferences.Editor editor = this.holder.activity.spf.edit();
        PreferenceUtils.putStringSet(editor, "account_tradeEnvironment", set);
        editor.apply();
        editor.commit();
        // The order matters: the updated set is written first, then the activity's list is fetched
        // again, and only then is the adapter told to redraw.
        this.holder.activity.getAccountList();
        this.holder.activity.adapter.notifyDataSetChanged();
        if (this.holder.activity.mDialog != null && this.holder.activity.mDialog.isShowing()) {
            this.holder.activity.mDialog.dismiss();
            // Clearing the reference makes later null checks treat the dialog as gone.
            this.holder.activity.mDialog = null;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
