/*
 * Runs the lading bill query with the filters it got as extras and lists the bills. The filters
 * stay in fields, along with selectedPosion and selectedLadingBillNo for the tapped row, so the
 * item listener can give the detail screen the same filters plus the row's place and number. The
 * query asks for page "1" of "100", and the detail screen repeats exactly this query to find the
 * bill again by position.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.StorageBill;
import com.midalin.core.model.http.StorageBillListReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.LadingBillQueryAdapter;

import java.util.ArrayList;

/**
 * The lading bills that pass the filters of V3SettledLadingBillQueryActivity (layout
 * v3_settled_lading_bill_query_list); a row opens its detail with the same filters and its place.
 */
public class V3SettledLadingBillQueryListActivity extends V3BaseActivity {

	String ladingBillId;
	String warehouseName;
	String ldBillStatusId;
	String eStartTime;
	String eEndTime;
	String aStartTime;
	String aEndTime;
	/**
	 * Index of the tapped row; the detail screen uses it as an index into its own copy of the same
	 * query's results.
	 */
	int selectedPosion;
	String selectedLadingBillNo;
	LadingBillQueryAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settled_lading_bill_query_list);
		ladingBillId = extra("ladingBillId");
		warehouseName = extra("warehouseName");
		ldBillStatusId = extra("ldBillStatusId");
		eStartTime = extra("eStartTime");
		eEndTime = extra("eEndTime");
		aStartTime = extra("aStartTime");
		aEndTime = extra("aEndTime");
		findViewById(R.id.back_btn).setOnClickListener(new SettledLadingBillQueryListClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new SettledLadingBillQueryItemClickListener(this));
		showDialog();
		// These page arguments must match the detail screen's, or a position would point at a
		// different bill.
		conn.sendRequest(SettlementProtocol.buildBillLadingQueryDefault(ladingBillId, warehouseName, ldBillStatusId,
				eStartTime, eEndTime, aStartTime, aEndTime, "1", "100"), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		StorageBillListReply reply = ProtocolResponseParser.parseStorageBills(data);
		// A nonzero return code shows the server message and leaves the list without an adapter.
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// A missing bill list is shown as empty.
		adapter = new LadingBillQueryAdapter(this, reply.getBillList() == null ? new ArrayList<StorageBill>()
				: reply.getBillList());
		listView.setAdapter(adapter);
	}
}
