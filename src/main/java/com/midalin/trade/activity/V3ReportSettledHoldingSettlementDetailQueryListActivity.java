package com.midalin.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.http.DeliveryResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ResponseParser2;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SettledHoldingDetailAdapter;

/**
 * Delivery report (layout v3_report_settled_holding_settlement_detail_query_list): the report the query screen asked for; a row opens its detail.
 */
public class V3ReportSettledHoldingSettlementDetailQueryListActivity extends V3BaseActivity {

	int index;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_report_settled_holding_settlement_detail_query_list);
		index = getIntent().getIntExtra("type", 4);
		findViewById(R.id.back_btn).setOnClickListener(new SettledHoldingSettlementDetailQueryBackClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		listView.addHeaderView(View.inflate(this, R.layout.v3_report_settled_holding_settlement_detail_query_list_header, null), null, false);
		listView.setOnItemClickListener(new SettledHoldingSettlementDetailQueryItemClickListener(this));
		showDialog();
		conn.sendRequest(V3ReportQueryActivity.reportRequest(getIntent()), AppConfig.sessionToken, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		DeliveryResponse reply = ResponseParser2.parseDeliveries(data);
		if (reply.getRetCode() != 0 || reply.getRecords() == null) {
			showError(true, reply.getMessage());
			return;
		}
		V3ReportSettledHoldingSettlementDetailActivity.records = reply.getRecords();
		((TextView) findViewById(R.id.txvsumnumber)).setText("共 " + reply.getRecords().size() + " 条");
		listView.setAdapter(new SettledHoldingDetailAdapter(this, reply.getRecords()));
	}
}
