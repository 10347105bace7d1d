/*
 * A menu of five entries, each opening one invoice screen: the payment apply filters, the
 * storage-fee apply filters, the invoices to issue, the invoice infos and the senders. It holds no
 * state and sends no request.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midalin.trade.R;

/**
 * Invoices (layout v3_settlement_invoice_manage): apply for the payment or the storage fee invoice,
 * the invoices to issue, the invoice infos and the senders.
 */
public class V3SettlementInvoiceManageActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_manage);
		// Back and the five entries share this one listener.
		for (int id : new int[] { R.id.back_btn, R.id.llayout_content1, R.id.llayout_content2, R.id.llayout_content3,
				R.id.llayout_content4, R.id.llayout_content5 }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any id not listed here falls through and does nothing.
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.llayout_content1) {
			startActivity(new Intent(this, V3SettlementInvoiceApplyPaymentActivity.class));
		} else if (id == R.id.llayout_content2) {
			startActivity(new Intent(this, V3SettlementInvoiceApplyStorageActivity.class));
		} else if (id == R.id.llayout_content3) {
			startActivity(new Intent(this, V3SettlementInvoicePaymentListActivity.class));
		} else if (id == R.id.llayout_content4) {
			startActivity(new Intent(this, V3SettlementInvoiceInfoManageActivity.class));
		} else if (id == R.id.llayout_content5) {
			startActivity(new Intent(this, V3SettlementInvoiceSenderInfoManageActivity.class));
		}
	}
}
