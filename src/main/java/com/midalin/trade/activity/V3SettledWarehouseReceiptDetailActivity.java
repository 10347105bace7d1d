/*
 * Asks for one warehouse receipt by the "receiptId" extra, then lists the first receipt in the
 * reply as label and value rows. The parsed receipt is kept in mReceiptDetailQueryModel.
 * requestWarehouseReceiptFlow opens the flow screen, passing the id under the same "receiptId" key
 * that screen reads.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.ReceiptDetailReply;
import com.midalin.core.model.http.ReceiptItem;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.StringConverter;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One warehouse receipt (layout v3_settled_warehouse_receipt_detail): its fields and warehouse;
 * its flow opens V3SettledWarehouseReceiptFlowActivity.
 */
public class V3SettledWarehouseReceiptDetailActivity extends V3BaseActivity {

	ReceiptItem mReceiptDetailQueryModel;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settled_warehouse_receipt_detail);
		SettledWarehouseReceiptDetailClickListener listener = new SettledWarehouseReceiptDetailClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(listener);
		findViewById(R.id.btn_seek_warehouse_receipt_flow).setOnClickListener(listener);
		listView = (ListView) findViewById(R.id.list_view);
		String receiptId = getIntent().getStringExtra("receiptId");
		showDialog();
		// A missing id is sent as an empty string rather than null.
		conn.sendRequest(SettlementProtocol.buildWarehouseReceiptDetailQuery(receiptId == null ? "" : receiptId),
				AppConfig.settleUrl, 0);
	}

	void requestWarehouseReceiptFlow(String receiptId) {
		Intent intent = new Intent(this, V3SettledWarehouseReceiptFlowActivity.class);
		intent.putExtra("receiptId", receiptId);
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		ReceiptDetailReply reply = ProtocolResponseParser.parseReceiptDetails(data);
		// Only the first receipt is shown, so an empty list is handled like a failed reply.
		if (reply.getRetCode() != 0 || reply.getReceiptList() == null || reply.getReceiptList().isEmpty()) {
			showError(true, reply.getMessage());
			return;
		}
		mReceiptDetailQueryModel = reply.getReceiptList().get(0);
		ReceiptItem r = mReceiptDetailQueryModel;
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "仓单编号", r.getWarehouseReceiptId() });
		rows.add(new String[] { "品种", r.getVariety() });
		rows.add(new String[] { "品牌", r.getBrand() });
		rows.add(new String[] { "实际重量", r.getActualWeight() + r.getWeightUnit() });
		// Without store info the warehouse name is blank and the three contact rows below are left
		// out, giving six rows instead of nine.
		rows.add(new String[] { "仓库", r.getStoreInfo() == null ? "" : r.getStoreInfo().getName() });
		// The raw status is turned into a display label by StringConverter.labelForSource.
		rows.add(new String[] { "仓单状态", StringConverter.labelForSource(r.getStatus()) });
		if (r.getStoreInfo() != null) {
			rows.add(new String[] { "仓库地址", r.getStoreInfo().getAddress() });
			rows.add(new String[] { "仓库联系人", r.getStoreInfo().getContactName() });
			rows.add(new String[] { "仓库电话", r.getStoreInfo().getContactPhone() });
		}
		listView.setAdapter(new FieldRowsAdapter(this, rows));
	}
}
