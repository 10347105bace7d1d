/*
 * Loads one invoice to issue for the sid extra and lists its settlements, each with weight and
 * payment, followed by a total row. A good reply is stored in the static detail field, where
 * V3SettlementInvoiceAndSenderActivity reads the invoice info and sender. The button's listener
 * gets this activity.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.InvoiceDetailReply;
import com.midalin.core.model.http.SellItem;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One invoice to issue (layout v3_settlement_invoice_payment_detail; extra sid): the settlements it
 * covers and their total; the invoice info and sender open V3SettlementInvoiceAndSenderActivity.
 */
public class V3SettlementInvoicePaymentDetailActivity extends V3BaseActivity {

	/**
	 * Keeps the last reply that had return code 0; it is static, so
	 * V3SettlementInvoiceAndSenderActivity can read it.
	 */
	static InvoiceDetailReply detail;

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_payment_detail);
		findViewById(R.id.back_btn).setOnClickListener(v -> finish());
		findViewById(R.id.btn_common).setOnClickListener(new PaymentDetailClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		String sid = getIntent().getStringExtra("sid");
		showDialog();
		// A missing sid is sent as "".
		conn.sendRequest(SettlementProtocol.buildNeedInvoicingFeeDetail(sid == null ? "" : sid), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		InvoiceDetailReply reply = ProtocolResponseParser.parseInvoiceDetail(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// Stored before the rows are built, and only after the return code check.
		detail = reply;
		List<String[]> rows = new ArrayList<String[]>();
		if (reply.getSellList() != null) {
			for (SellItem item : reply.getSellList()) {
				// For example, sell id "S1", goods "X", weight "5", unit "t" and payment "100"
				// give "S1 X" and "5t  100".
				rows.add(new String[] { item.getSellId() + " " + item.getCommodityName(),
						item.getWeight() + item.getUnit() + "  " + item.getPayment() });
			}
		}
		// The total row is always added, so even a reply with no items shows one row.
		rows.add(new String[] { "合计(" + reply.getTotalCount() + ")", reply.getTotalPayment() });
		listView.setAdapter(new FieldRowsAdapter(this, rows));
	}
}
