package com.midalin.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.http.SubsidiaryResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StorageChargesSumAdapter;

/**
 * Storage charges by warehouse (layout v3_report_settled_storagecharges_sum): the report the query screen asked for.
 */
public class V3ReportSettledStorageChargesSumActivity extends V3BaseActivity {

	int index;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_report_settled_storagecharges_sum);
		index = getIntent().getIntExtra("type", 8);
		findViewById(R.id.back_btn).setOnClickListener(new SettledStorageChargesSumBackClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		listView.addHeaderView(View.inflate(this, R.layout.v3_report_settled_storagecharges_sum_list_header, null), null, false);
		showDialog();
		conn.sendRequest(V3ReportQueryActivity.reportRequest(getIntent()), AppConfig.sessionToken, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		SubsidiaryResponse reply = ResponseParser2.parseSubsidiaries(data);
		if (reply.getRetCode() != 0 || reply.getRecords() == null) {
			showError(true, reply.getMessage());
			return;
		}
		((TextView) findViewById(R.id.txvsumnumber)).setText("共 " + reply.getRecords().size() + " 条");
		listView.setAdapter(new StorageChargesSumAdapter(this, reply.getRecords()));
	}
}
