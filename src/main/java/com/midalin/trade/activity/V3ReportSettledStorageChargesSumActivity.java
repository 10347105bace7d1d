/*
 * Lists storage charges by warehouse. onCreate passes open the layout, its header, the number 8
 * and only a back listener, so rows are not tappable. show turns the reply into SubsidiaryRecord
 * entries for StorageChargesSumAdapter.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.SubsidiaryRecord;
import com.midalin.core.model.http.SubsidiaryResponse;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StorageChargesSumAdapter;

import java.util.List;

/**
 * Storage charges by warehouse (layout v3_report_settled_storagecharges_sum): the report the query screen asked for.
 */
public class V3ReportSettledStorageChargesSumActivity extends V3ReportListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_report_settled_storagecharges_sum, R.layout.v3_report_settled_storagecharges_sum_list_header, 8,
				new SettledStorageChargesSumBackClickListener(this), null);
	}

	@Override
	void show(byte[] data) {
		SubsidiaryResponse reply = ResponseParser2.parseSubsidiaries(data);
		List<SubsidiaryRecord> records = counted(reply);
		// Rows are exactly what counted returns, and nothing here keeps them for a detail screen.
		if (records != null) {
			listView.setAdapter(new StorageChargesSumAdapter(this, records));
		}
	}
}
