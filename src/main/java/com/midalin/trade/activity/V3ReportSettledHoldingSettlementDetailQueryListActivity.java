/*
 * Lists the delivery report. onCreate hands open the list layout, its header, the number 4 and
 * both the back and row listeners. show parses the reply into delivery records. The records are
 * shown through SettledHoldingDetailAdapter and also stored in
 * V3ReportSettledHoldingSettlementDetailActivity.records, which that detail screen indexes by its
 * "number" extra.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.DeliveryRecord;
import com.midalin.core.model.http.DeliveryResponse;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SettledHoldingDetailAdapter;

import java.util.List;

/**
 * Delivery report (layout v3_report_settled_holding_settlement_detail_query_list): the report the query screen asked for; a row opens its detail.
 */
public class V3ReportSettledHoldingSettlementDetailQueryListActivity extends V3ReportListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_report_settled_holding_settlement_detail_query_list, R.layout.v3_report_settled_holding_settlement_detail_query_list_header, 4,
				new SettledHoldingSettlementDetailQueryBackClickListener(this), new SettledHoldingSettlementDetailQueryItemClickListener(this));
	}

	@Override
	void show(byte[] data) {
		DeliveryResponse reply = ResponseParser2.parseDeliveries(data);
		List<DeliveryRecord> records = counted(reply);
		if (records != null) {
			// Stored before the adapter is set so any row a user can tap already has its record;
			// each new delivery report replaces the list.
			V3ReportSettledHoldingSettlementDetailActivity.records = records;
			listView.setAdapter(new SettledHoldingDetailAdapter(this, records));
		}
	}
}
