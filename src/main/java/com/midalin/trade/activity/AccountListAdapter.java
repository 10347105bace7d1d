/*
 * Feeds the account manager's list straight from the activity's accountList, so changes there show
 * only after notifyDataSetChanged. Each row shows the account, with （当前） appended when its type is
 * "1", and its environment. The row's delete button opens a yes/no dialog, stored in
 * activity.mDialog. Its yes listener depends on the account's type, and its no listener is
 * DialogDismissClickListener2.
 */
package com.midalin.trade.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.midalin.core.model.business.AccountModel;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * The saved accounts (layout v3_account_manager_item1). Deleting the logged-in account removes it
 * and logs off (AccountRemoveClickListener); any other is only removed (AccountDeleteClickListener).
 */
class AccountListAdapter extends BaseAdapter {

	final V3AccountManagerActivity activity;

	AccountListAdapter(V3AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountListViewHolder holder;
		// Rows are reused. A fresh row is inflated and its views are cached in a holder kept as
		// the row's tag. A recycled row takes its holder back from the tag instead of looking up
		// the views again.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.v3_account_manager_item1, null);
			holder = new AccountListViewHolder(activity);
			holder.accountText = (TextView) convertView.findViewById(R.id.account_text);
			holder.environmentText = (TextView) convertView.findViewById(R.id.environment_text);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_Delete);
			convertView.setTag(holder);
		} else {
			holder = (AccountListViewHolder) convertView.getTag();
		}
		final AccountModel account = activity.accountList.get(position);
		holder.accountText.setText(account.getAccount() + ("1".equals(account.getType()) ? "（当前）" : ""));
		holder.environmentText.setText(account.getTradeEnvironment());
		final AccountListViewHolder rowHolder = holder;
		// The listener is set on every bind, not only on inflate, so a recycled button acts on the
		// account now shown rather than on the one the row was first built for.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The type is read at click time. For example, type "1" (the logged-in account)
				// picks AccountRemoveClickListener, and type "0" picks AccountDeleteClickListener.
				View.OnClickListener confirm = "1".equals(account.getType())
						? new AccountRemoveClickListener(AccountListAdapter.this, account)
						: new AccountDeleteClickListener(rowHolder, account);
				activity.mDialog = DialogUtils.showDoubleButtonDialog(activity, activity.getString(R.string.v3_reminder),
						"确定删除账号 " + account.getAccount() + " 吗？", activity.getString(R.string.v3_yes), confirm,
						activity.getString(R.string.v3_no), new DialogDismissClickListener2(AccountListAdapter.this));
			}
		});
		return convertView;
	}
}
