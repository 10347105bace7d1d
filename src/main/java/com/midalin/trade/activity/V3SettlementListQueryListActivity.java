/*
 * Queries settlement orders with the four filter extras, lists them, and opens
 * V3SettlementListDetailActivity for a chosen order. The query goes out in onCreate and again on
 * each later onResume, and every reply builds a fresh adapter. adapter stays null until a reply
 * has arrived, and onResume sends only once it is set.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.SettlementListItem;
import com.midalin.core.model.http.WarehouseReceiptReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SettlementListAdapter;

import java.util.ArrayList;

/**
 * The settlement orders that pass the filters of V3SettlementListQueryActivity (layout
 * v3_settlement_list_query_list); a row opens its detail.
 */
public class V3SettlementListQueryListActivity extends V3BaseActivity {

	ListView listView;
	SettlementListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = showList(R.layout.v3_settlement_list_query_list, new SettlementListBackClickListener(this), new SettlementListItemClickListener(this));
		// Request code 0. The call in onResume uses the same arguments, so a refreshed list keeps
		// these filters.
		conn.sendRequest(SettlementProtocol.buildSettlementListQueryDefault(extra("settlementId"), extra("goodsId"),
				extra("startTime"), extra("stopTime"), "1", "100"), AppConfig.settleUrl, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// a confirm on the detail moves the order on: the list shows it when it comes back
		if (adapter != null) {
			conn.sendRequest(SettlementProtocol.buildSettlementListQueryDefault(extra("settlementId"),
					extra("goodsId"), extra("startTime"), extra("stopTime"), "1", "100"), AppConfig.settleUrl, 0);
		}
	}

	void requestSettlementDetailQuery(String settlementId) {
		Intent intent = new Intent(this, V3SettlementListDetailActivity.class);
		intent.putExtra("settlementId", settlementId);
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		// Every reply is parsed this way, since both requests use code 0.
		WarehouseReceiptReply reply = ProtocolResponseParser.parseWarehouseReceipts(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// A missing list gives an empty adapter, which clears any rows shown before.
		adapter = new SettlementListAdapter(this, reply.getReceiptList() == null ? new ArrayList<SettlementListItem>()
				: reply.getReceiptList());
		listView.setAdapter(adapter);
	}
}
