/*
 * Shows the invoice info and sender of the invoice whose detail
 * V3SettlementInvoicePaymentDetailActivity last loaded, read from that class's static field. It
 * builds label/value rows, six for the invoice info and then three for the sender, and lists them.
 * It sends no request of its own, so it relies on the detail screen having loaded first.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.InvoiceDetailReply;
import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.model.http.SendAddress;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice info and the sender of the invoice shown by V3SettlementInvoicePaymentDetailActivity
 * (layout v3_custom_activity).
 */
public class V3SettlementInvoiceAndSenderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_custom_activity);
		findViewById(R.id.back_btn).setOnClickListener(v -> finish());
		List<String[]> rows = new ArrayList<String[]>();
		// Null until the detail screen has stored a successful reply; in that case neither section
		// is added and the list is empty.
		InvoiceDetailReply detail = V3SettlementInvoicePaymentDetailActivity.detail;
		InvoiceInfo info = detail == null ? null : detail.getInvoiceInfo();
		// Each section is skipped on its own; for example a present info with a null sender gives
		// just the six invoice rows.
		if (info != null) {
			// Values are passed as they come, nulls included, to FieldRowsAdapter.
			rows.add(new String[] { "公司名称", info.getCompanyName() });
			rows.add(new String[] { "纳税人识别号", info.getTaxpayerRegistrationId() });
			rows.add(new String[] { "地址", info.getAddress() });
			rows.add(new String[] { "电话", info.getTel() });
			rows.add(new String[] { "开户银行", info.getOpenAccountBank() });
			rows.add(new String[] { "银行账号", info.getAccountId() });
		}
		SendAddress sender = detail == null ? null : detail.getSendInfo();
		if (sender != null) {
			rows.add(new String[] { "收件人", sender.getContact() });
			rows.add(new String[] { "联系电话", sender.getContactTel() });
			rows.add(new String[] { "邮寄地址", sender.getPostAddress() });
		}
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, rows));
	}
}
