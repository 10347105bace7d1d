/*
 * Lists storage charges, one margin record per row. onCreate passes open the layout, its header,
 * the number 9 and a back listener but no row listener, so tapping a row opens nothing. show
 * parses the reply into MarginRecord entries for StorageChargesDetailAdapter.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.MarginRecord;
import com.midalin.core.model.http.MarginResponse;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StorageChargesDetailAdapter;

import java.util.List;

/**
 * Storage charges in detail (layout v3_report_settled_storagecharges_detail): the report the query screen asked for.
 */
public class V3ReportSettledStorageChargesDetailActivity extends V3ReportListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_report_settled_storagecharges_detail, R.layout.v3_report_settled_storagecharges_detail_list_header, 9,
				new SettledStorageChargesDetailBackClickListener(this), null);
	}

	@Override
	void show(byte[] data) {
		MarginResponse reply = ResponseParser2.parseMargins(data);
		List<MarginRecord> records = counted(reply);
		// With no records the list keeps whatever adapter it had, so such a reply leaves the
		// screen as it was.
		if (records != null) {
			listView.setAdapter(new StorageChargesDetailAdapter(this, records));
		}
	}
}
