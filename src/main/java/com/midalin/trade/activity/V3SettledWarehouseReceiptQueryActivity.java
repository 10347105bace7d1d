/*
 * Collects the filters for a warehouse receipt search and hands them to the result list screen. On
 * creation it reads the status ids and names from resources, wires one click listener to back,
 * query, variety and status, and asks the settlement server for commodity types. onFinish rebuilds
 * the variety arrays from that reply, keeping "全部" with an empty id first. showPopupWindow opens a
 * list whose item listener gets this activity and the popup type. requestWarehouseReceiptQuery
 * sends the two typed texts, trimmed, and the two selected ids as extras; the selected ids start
 * empty, so a query with nothing picked sends empty filters.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.midalin.core.model.http.ContractType;
import com.midalin.core.model.http.ContractTypeReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;

import java.util.List;

/**
 * Warehouse receipt filters (layout v3_settled_warehouse_receipt_query): receipt number, variety
 * (the settlement server's commodity types), warehouse and status; the query opens
 * V3SettledWarehouseReceiptQueryListActivity with them.
 */
public class V3SettledWarehouseReceiptQueryActivity extends V3BaseActivity {

	EditText edit_warehouse_receipt_id;
	EditText edit_warehouse_name;
	Button varietiesButton;
	Button statusButton;
	/**
	 * Until the commodity reply arrives, the variety list holds only the "全部" entry, whose id is
	 * empty; ids and names stay aligned by index.
	 */
	String[] commodityTypeId = { "" };
	String[] commodityTypeName = { "全部" };
	/**
	 * Filled from the two resource arrays in onCreate; an id and a name are taken as matching by
	 * index.
	 */
	String[] receiptStatusId;
	String[] receiptStatusName;
	/**
	 * Empty means no filter for that field, and it is what the query sends when nothing was
	 * picked.
	 */
	String selCommodityTypeId = "";
	String selReceiptStatusId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settled_warehouse_receipt_query);
		receiptStatusId = getResources().getStringArray(R.array.v3_warehouse_receipt_status_id);
		receiptStatusName = getResources().getStringArray(R.array.v3_warehouse_receipt_status_name);
		edit_warehouse_receipt_id = (EditText) findViewById(R.id.edit_warehouse_receipt_id);
		edit_warehouse_name = (EditText) findViewById(R.id.edit_warehouse_name);
		varietiesButton = (Button) findViewById(R.id.btn_varieties);
		statusButton = (Button) findViewById(R.id.btn_warehouse_receipt_status);
		SettledWarehouseReceiptQueryClickListener listener = new SettledWarehouseReceiptQueryClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.query_button, R.id.btn_varieties,
				R.id.btn_warehouse_receipt_status }) {
			findViewById(id).setOnClickListener(listener);
		}
		// Request code 0 is not checked in onFinish, since this is the only request the screen
		// sends.
		conn.sendRequest(SettlementProtocol.buildCommodityTypeQuery(), AppConfig.settleUrl, 0);
	}

	void showPopupWindow(Button anchor, String[] items, int type) {
		showPopupList(anchor, items, new SettledWarehouseReceiptQueryPopupItemClickListener(this, type));
	}

	void requestWarehouseReceiptQuery() {
		Intent intent = new Intent(this, V3SettledWarehouseReceiptQueryListActivity.class);
		intent.putExtra("receiptId", edit_warehouse_receipt_id.getText().toString().trim());
		intent.putExtra("commodityType", selCommodityTypeId);
		intent.putExtra("storageName", edit_warehouse_name.getText().toString().trim());
		intent.putExtra("receiptStatus", selReceiptStatusId);
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// A failed or non-zero reply leaves the previous variety arrays in place and shows no
		// message.
		if (!success) {
			return;
		}
		ContractTypeReply reply = ProtocolResponseParser.parseContractTypes(data);
		List<ContractType> types = reply.getContractTypeList();
		if (reply.getRetCode() != 0 || types == null) {
			return;
		}
		// One extra slot keeps "全部" at index 0; for example, 3 types give arrays of 4, with type i
		// at index i + 1.
		commodityTypeId = new String[types.size() + 1];
		commodityTypeName = new String[types.size() + 1];
		commodityTypeId[0] = "";
		commodityTypeName[0] = "全部";
		for (int i = 0; i < types.size(); i++) {
			commodityTypeId[i + 1] = types.get(i).getId();
			commodityTypeName[i + 1] = types.get(i).getName();
		}
	}
}
