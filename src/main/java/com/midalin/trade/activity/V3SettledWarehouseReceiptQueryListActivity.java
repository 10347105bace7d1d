/*
 * Runs the warehouse receipt query with the four filters received as extras and shows the result
 * rows. onCreate builds the list screen with a click listener and an item listener, then sends one
 * request. onFinish parses the reply and sets a new adapter on each success. canClick is set back
 * to true on each resume, and requestWarehouseReceiptDetailQuery opens the detail screen for one
 * receipt id.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.ReceiptItem;
import com.midalin.core.model.http.ReceiptListReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.WarehouseReceiptAdapter;

import java.util.ArrayList;

/**
 * The warehouse receipts that pass the filters of V3SettledWarehouseReceiptQueryActivity (layout
 * v3_settled_warehouse_receipt_query_list); a row opens its detail (one at a time).
 */
public class V3SettledWarehouseReceiptQueryListActivity extends V3BaseActivity {

	WarehouseReceiptAdapter adapter;
	/**
	 * Starts true and is reset in onResume, so a row can be opened again after coming back from a
	 * detail.
	 */
	boolean canClick = true;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.layout.v3_settled_warehouse_receipt_query_list, new SettledWarehouseReceiptQueryListClickListener(this), new SettledWarehouseReceiptQueryItemClickListener(this));
		// The extras come straight from the filter screen; an empty one is passed through as
		// empty.
		conn.sendRequest(SettlementProtocol.buildWarehouseReceiptQuery(extra("receiptId"), extra("commodityType"),
				extra("storageName"), extra("receiptStatus"), "1", "100"), AppConfig.settleUrl, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		canClick = true;
	}

	void requestWarehouseReceiptDetailQuery(String receiptId) {
		Intent intent = new Intent(this, V3SettledWarehouseReceiptDetailActivity.class);
		intent.putExtra("receiptId", receiptId);
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		ReceiptListReply reply = ProtocolResponseParser.parseReceiptList(data);
		// A non-zero code shows the server message and keeps the list as it was.
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// A missing list becomes an empty one, so the adapter is always given a list and then
		// shows no rows.
		adapter = new WarehouseReceiptAdapter(this, reply.getReceiptList() == null ? new ArrayList<ReceiptItem>()
				: reply.getReceiptList());
		listView.setAdapter(adapter);
	}
}
