/*
 * Lists the account's invoice senders from the settlement server and deletes one on request,
 * reloading the list after each successful delete. onCreate wires the buttons, the swipe menu and
 * an adapter over mList, then sends the first query. onFinish tells the two replies apart by
 * request code. The adapter and mList start out sharing one list, and each list reply replaces
 * mList and hands the new list to the adapter.
 */
package com.midalin.trade.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.SendAddress;
import com.midalin.core.model.http.SettleDetailReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.InvoiceSenderInfoAdapter;
import com.midalin.trade.swipemenu.V3SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The senders (layout v3_settlement_invoice_sender_info_manage); a row swiped left offers delete
 * (confirmed in a dialog); add opens V3SettlementInvoiceSenderInfoAddActivity and the list
 * refreshes when it comes back with an added sender.
 */
public class V3SettlementInvoiceSenderInfoManageActivity extends V3BaseActivity {

	private static final int REQUEST_LIST = 0;
	private static final int REQUEST_DELETE = 1;

	List<SendAddress> mList = new ArrayList<SendAddress>();
	Dialog mDialog;
	int deleteIndex = -1;
	InvoiceSenderInfoAdapter adapter;
	V3SwipeMenuListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_sender_info_manage);
		SenderInfoManageClickListener listener = new SenderInfoManageClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(listener);
		findViewById(R.id.btn_add_sender_info).setOnClickListener(listener);
		listView = (V3SwipeMenuListView) findViewById(R.id.list_view);
		listView.setMenuCreator(new SenderInfoManageMenuCreator(this));
		listView.setOnMenuItemClickListener(new SenderInfoManageMenuItemClickListener(this));
		adapter = new InvoiceSenderInfoAdapter(this, mList);
		listView.setAdapter(adapter);
		refreshList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK reloads, so a cancelled add leaves the rows as they
		// are.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refreshList();
		}
	}

	private void refreshList() {
		showDialog();
		conn.sendRequest(SettlementProtocol.buildSenderInfoQuery(), AppConfig.settleUrl, REQUEST_LIST);
	}

	/**
	 * Operation "3" carries just the sender id; the other three fields go out empty.
	 */
	void requestDeleteSenderInfo(String senderId) {
		showDialog();
		conn.sendRequest(SettlementProtocol.buildSenderInfoOper("3", senderId, "", "", ""), AppConfig.settleUrl,
				REQUEST_DELETE);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		// The delete reply's message is shown whatever its code. Only code 0 reloads the list, so
		// a failed delete leaves the rows untouched.
		if (requestCode == REQUEST_DELETE) {
			BaseResponse reply = ResponseParser.parseStatus(data);
			showError(true, reply.getMessage());
			if (reply.getRetCode() == 0) {
				refreshList();
			}
			return;
		}
		// Any request code other than REQUEST_DELETE is read as a sender list.
		SettleDetailReply reply = ProtocolResponseParser.parseSenderList(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// A missing list becomes an empty one, so the adapter never gets null and the rows clear.
		mList = reply.getAddressList() == null ? new ArrayList<SendAddress>() : reply.getAddressList();
		adapter.setItems(mList);
	}
}
