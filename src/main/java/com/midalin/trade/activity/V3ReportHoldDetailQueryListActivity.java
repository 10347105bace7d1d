/*
 * The holding detail report screen. open sets the layout and header, defaults the type to 1 and
 * sends the request built from this screen's intent. show parses the holding positions reply. When
 * counted accepts it, show stores the records in V3ReportQueryListDetailActivity's static records
 * and lists them.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.HoldingPositionRecord;
import com.midalin.core.model.http.HoldingPositionResponse;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.HoldDetailQueryAdapter;

import java.util.List;

/**
 * Holding report (layout v3_report_hold_detail_query_list): the report the query screen asked for; a row opens its detail.
 */
public class V3ReportHoldDetailQueryListActivity extends V3ReportListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_report_hold_detail_query_list, R.layout.v3_report_hold_detail_query_list_header, 1,
				new HoldDetailQueryBackClickListener(this), new HoldDetailQueryItemClickListener(this));
	}

	@Override
	void show(byte[] data) {
		HoldingPositionResponse reply = ResponseParser2.parseHoldingPositions(data);
		List<HoldingPositionRecord> records = counted(reply);
		// Null means counted has already shown the error, and the list keeps its previous adapter.
		if (records != null) {
			// The static field shares these records with V3ReportQueryListDetailActivity and is
			// replaced on each accepted reply.
			V3ReportQueryListDetailActivity.records = records;
			listView.setAdapter(new HoldDetailQueryAdapter(this, records));
		}
	}
}
