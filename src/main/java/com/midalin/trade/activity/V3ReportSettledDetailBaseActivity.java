/*
 * Shows the report chosen by the "type" extra in one list. onCreate fixes the type, sets up the
 * list and sends the report request. show then gets the reply bytes, branches on that same type
 * and parses them with the matching ResponseParser2 call. Types 2 and 3 get their own adapters,
 * and every other type is listed field by field. For type 2 the records also go into
 * V3ReportQueryListDetailActivity.records, the static list the detail screen reads, so a tapped
 * row can open its record.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midalin.core.model.http.RecordListResponse;
import com.midalin.core.model.http.FundFlowResponse;
import com.midalin.core.model.http.FundSettlementResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.FundsFlowAdapter;
import com.midalin.trade.adapter.FundsStatusAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports without a screen of their own (layout v3_report_settled_detail_base): funds status
 * (a day's row opens its record) and funds flow in their rows, the settlement-side reports
 * (settlement lists, customer funds, in/out money, settlement account detail) record by record,
 * field by field.
 */
public class V3ReportSettledDetailBaseActivity extends V3ReportListActivity {

	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before anything else because the header setup below and show both branch on it; an
		// intent without "type" is treated as the funds status report.
		type = getIntent().getIntExtra("type", 2);
		listView = showList(R.layout.v3_report_settled_detail_base, new SettledDetailBaseBackClickListener(this), null);
		if (type == 2) {
			// a day's row opens its record, as the trade and holding reports' rows do
			listView.addHeaderView(View.inflate(this, R.layout.v3_report_funds_status_query_list_header, null), null, false);
			// ListView counts the header as position 0, so the first record sits at position 1 and
			// is sent as number 0; tapping the fourth row sends number 3.
			listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this,
					V3ReportQueryListDetailActivity.class).putExtra("type", type).putExtra("number", position - 1)));
		}
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.title_text)).setText(title == null ? "" : title);
		// The request is built from this screen's own intent, so the extras the query screen set
		// decide which report comes back.
		conn.sendRequest(V3ReportQueryActivity.reportRequest(getIntent()), AppConfig.tradeUrl, 0);
	}

	@Override
	void show(byte[] data) {
		RecordListResponse<?> reply;
		switch (type) {
		case 2:
			FundSettlementResponse status = ResponseParser2.parseFundSettlement(data);
			reply = status;
			if (status.getRecords() != null) {
				V3ReportQueryListDetailActivity.records = status.getRecords();
				listView.setAdapter(new FundsStatusAdapter(this, status.getRecords()));
			}
			break;
		case 3:
			FundFlowResponse flow = ResponseParser2.parseFundFlow(data);
			reply = flow;
			if (flow.getRecords() != null) {
				listView.setAdapter(new FundsFlowAdapter(this, flow.getRecords()));
			}
			break;
		case 5:
			reply = ResponseParser2.parseTradeDetails(data);
			break;
		case 6:
			reply = ResponseParser2.parseFundDetails(data);
			break;
		case 7:
			reply = ResponseParser2.parseOperators(data);
			break;
		default:
			reply = ResponseParser2.parseTransfers(data);
			break;
		}
		List<?> records = counted(reply);
		if (records != null && type != 2 && type != 3) {
			List<String[]> rows = new ArrayList<String[]>();
			for (Object record : records) {
				// A divider row goes ahead of each record so the flattened fields of neighbouring
				// records stay apart; two records of three fields each give eight rows.
				rows.add(new String[] { "——", "——" });
				rows.addAll(FieldRowsAdapter.fieldsOf(record));
			}
			listView.setAdapter(new FieldRowsAdapter(this, rows));
		}
	}
}
