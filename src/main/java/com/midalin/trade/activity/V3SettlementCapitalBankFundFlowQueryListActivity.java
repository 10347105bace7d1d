/*
 * Loads the settlement account's bank fund flow for the range passed as extras and lists it.
 * onCreate builds the list screen and sends one query for bank "01". onFinish stores the records
 * in the static list and sets a new adapter. The detail screen reads that same list by position.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.StatementEntry;
import com.midalin.core.model.http.StatementReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.BankFundFlowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The settlement account's bank fund flow (layout v3_settlement_capital_bank_fund_flow_query_list);
 * a row opens its detail by position.
 */
public class V3SettlementCapitalBankFundFlowQueryListActivity extends V3BaseActivity {

	/** The flows shown, read by the detail screen. */
	static List<StatementEntry> records = new ArrayList<StatementEntry>();

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.layout.v3_settlement_capital_bank_fund_flow_query_list, new SettlementCapitalFlowQueryListClickListener(this), new SettlementCapitalBankFundFlowQueryItemClickListener(this));
		// The range comes straight from the query screen's extras, which may be empty.
		conn.sendRequest(SettlementProtocol.buildSettlementIoFundQuery("01", extra("startTime"), extra("stopTime"), "1",
				"100"), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		StatementReply reply = ProtocolResponseParser.parseAccountStatement(data);
		// On a non-zero code, the previous records stay in the static list.
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// The static list is replaced before the adapter is built, so a row's position indexes the
		// same list that the detail screen reads; a missing list becomes empty.
		records = reply.getRecords() == null ? new ArrayList<StatementEntry>() : reply.getRecords();
		listView.setAdapter(new BankFundFlowAdapter(this, records));
	}
}
