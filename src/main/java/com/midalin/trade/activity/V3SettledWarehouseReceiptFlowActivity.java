/*
 * Sends one operation history query for the "receiptId" extra, with a missing id sent as an empty
 * string, and lists the returned operations through WarehouseReceiptFlowAdapter.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.OperationEntry;
import com.midalin.core.model.http.OperationHistoryReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.WarehouseReceiptFlowAdapter;

import java.util.ArrayList;

/**
 * The operations on one warehouse receipt (layout v3_settled_warehouse_receipt_flow).
 */
public class V3SettledWarehouseReceiptFlowActivity extends V3BaseActivity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settled_warehouse_receipt_flow);
		findViewById(R.id.back_btn).setOnClickListener(new SettledWarehouseReceiptFlowClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		String receiptId = getIntent().getStringExtra("receiptId");
		showDialog();
		conn.sendRequest(SettlementProtocol.buildReceiptFlowQuery(receiptId == null ? "" : receiptId), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// Nothing is parsed unless replied(success) returns true.
		if (!replied(success)) {
			return;
		}
		OperationHistoryReply reply = ProtocolResponseParser.parseOperationHistory(data);
		// A nonzero return code shows the server message instead of the list.
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// A missing operation list becomes an empty one, so the adapter is never given null.
		listView.setAdapter(new WarehouseReceiptFlowAdapter(this, reply.getOperationList() == null
				? new ArrayList<OperationEntry>() : reply.getOperationList()));
	}
}
