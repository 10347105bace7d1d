/*
 * Lists the trade report. onCreate passes open the layout, its header, the number 0 and the back
 * and row listeners, and show parses the reply into close-position records. These go through
 * TurnoverQueryAdapter and into V3ReportQueryListDetailActivity.records. The funds status report
 * writes that same static list, so the detail screen shows whichever of the two was listed last.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.ClosePositionRecord;
import com.midalin.core.model.http.ClosePositionResponse;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.TurnoverQueryAdapter;

import java.util.List;

/**
 * Trade report (layout v3_report_turnover_query_list): the report the query screen asked for; a row opens its detail.
 */
public class V3ReportTurnoverQueryListActivity extends V3ReportListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_report_turnover_query_list, R.layout.v3_report_turnover_query_list_header, 0,
				new TurnoverQueryBackClickListener(this), new TurnoverQueryItemClickListener(this));
	}

	@Override
	void show(byte[] data) {
		ClosePositionResponse reply = ResponseParser2.parseClosePositions(data);
		List<ClosePositionRecord> records = counted(reply);
		if (records != null) {
			V3ReportQueryListDetailActivity.records = records;
			listView.setAdapter(new TurnoverQueryAdapter(this, records));
		}
	}
}
