package com.midalin.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midalin.trade.R;

/**
 * The settlement module's entry (layout v3_settlement_manage), opened from the trade menu: delist
 * and settle, the settlement list, warehouse receipts, lading bills, settlement capital, invoices
 * and the settlement account.
 */
public class V3SettlementManageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_manage);
		SettlementManageClickListener listener = new SettlementManageClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.rlayout_delist_settle, R.id.rlayout_settlement_list_query,
				R.id.rlayout_warehouse_list_query, R.id.rlayout_lading_bill_query, R.id.rlayout_settlement_money_manage,
				R.id.rlayout_settlement_invoice_manage, R.id.rlayout_settlement_account_info }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	/** The settlement account screen queries the account when it opens. */
	void requestSettlementAccountInfo() {
		startActivity(new Intent(this, V3SettlementAccountInfoActivity.class));
	}
}
