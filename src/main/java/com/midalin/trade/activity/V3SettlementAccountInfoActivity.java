/*
 * Shows the settlement account summary as label and value rows. onCreate wires back and refresh to
 * one listener, shows the progress dialog and sends the sign info request. onFinish turns a
 * successful reply into eight rows for FieldRowsAdapter, or shows the server message on a non-zero
 * code.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.AccountSummary;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The settlement account (layout v3_settlement_account_info): account, name, today's payments in
 * and out, fees, frozen margin and penalty, from the settlement server's sign info.
 */
public class V3SettlementAccountInfoActivity extends V3BaseActivity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_account_info);
		SettlementAccountInfoClickListener listener = new SettlementAccountInfoClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(listener);
		findViewById(R.id.refresh_btn).setOnClickListener(listener);
		listView = (ListView) findViewById(R.id.list_view);
		showDialog();
		requestSettlementAccountInfo();
	}

	void requestSettlementAccountInfo() {
		// Sent with request code 0, the only code this screen uses, so onFinish does not switch on
		// it; calling this again re-queries the same data.
		conn.sendRequest(SettlementProtocol.buildSignInfoQuery(), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		AccountSummary info = ProtocolResponseParser.parseAccountSummary(data);
		// On a non-zero code the list keeps whatever rows it showed before.
		if (info.getRetCode() != 0) {
			showError(true, info.getMessage());
			return;
		}
		// Each row is a label and its value, in this fixed order: account number, account name,
		// firm code, payments in and out today, today's settlement fee, frozen settlement margin
		// and today's penalty.
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "结算账号", info.getAccountNo() });
		rows.add(new String[] { "账户名称", info.getAccountName() });
		rows.add(new String[] { "交易商代码", info.getFirmId() });
		rows.add(new String[] { "当日入金", info.getTodayPaymentIn() });
		rows.add(new String[] { "当日出金", info.getTodayPaymentOut() });
		rows.add(new String[] { "当日交收手续费", info.getTodaySettleFee() });
		rows.add(new String[] { "冻结交收履约保证金", info.getFrozenMargin() });
		rows.add(new String[] { "当日违约金", info.getTodayPenalty() });
		// A new adapter replaces the rows on each successful reply instead of adding to them.
		listView.setAdapter(new FieldRowsAdapter(this, rows));
	}
}
