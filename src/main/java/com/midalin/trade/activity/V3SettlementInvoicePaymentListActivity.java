/*
 * Lists the invoicing applications, one buyer row each, queried with four empty filters. Rows can
 * be selected and an item opens its detail. getIdsData turns the adapter's selection flags into
 * sids by position. apply sends whatever selectedList holds, and its click listener gets this
 * activity. A good apply reloads the list, and each load replaces mList and the rows together.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.DeliveryApply;
import com.midalin.core.model.http.DeliveryApplyReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SelectableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The invoices to issue for the buyers (layout v3_custom_list_activity): picked rows are invoiced,
 * a row opens its detail.
 */
public class V3SettlementInvoicePaymentListActivity extends V3BaseActivity {

	private static final int REQUEST_LIST = 0;
	private static final int REQUEST_APPLY = 1;

	/**
	 * Its positions match the adapter rows, since the rows are built from it in order; getIdsData
	 * and requestDetail rely on that.
	 */
	List<DeliveryApply> mList = new ArrayList<DeliveryApply>();
	/**
	 * The sids that apply sends.
	 */
	List<String> selectedList = new ArrayList<String>();
	SelectableListAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_custom_list_activity);
		((TextView) findViewById(R.id.title_text)).setText("货款开票");
		findViewById(R.id.back_btn).setOnClickListener(v -> finish());
		findViewById(R.id.btn_submit).setOnClickListener(new PaymentListApplyClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new PaymentListItemClickListener(this));
		adapter = new SelectableListAdapter(this);
		adapter.setDisplayFlags(true, true);
		// The adapter is set on the list only when a list reply arrives.
		requestList();
	}

	private void requestList() {
		showDialog();
		// All four filters are empty.
		conn.sendRequest(SettlementProtocol.buildNeedInvoicingQuery("", "", "", ""), AppConfig.settleUrl, REQUEST_LIST);
	}

	List<String> getIdsData() {
		List<String> ids = new ArrayList<String>();
		boolean[] selected = adapter.getSelected();
		// Null flags give an empty list; flags {false, true, true} give the sids of items 1 and 2.
		for (int i = 0; selected != null && i < selected.length; i++) {
			if (selected[i]) {
				// Index i must be inside mList, which holds while the flags belong to rows built
				// from the current mList.
				ids.add(mList.get(i).getSid());
			}
		}
		return ids;
	}

	void apply() {
		showDialog();
		// The reply returns with REQUEST_APPLY and is handled first in onFinish.
		conn.sendRequest(SettlementProtocol.buildPaymentInvoicing(selectedList), AppConfig.settleUrl, REQUEST_APPLY);
	}

	void requestDetail(int position) {
		Intent intent = new Intent(this, V3SettlementInvoicePaymentDetailActivity.class);
		// The position comes from the item click and indexes the same mList that built the rows.
		intent.putExtra("sid", mList.get(position).getSid());
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		// The apply reply shows its message either way; only return code 0 reloads the list.
		if (requestCode == REQUEST_APPLY) {
			BaseResponse reply = ResponseParser.parseStatus(data);
			showError(true, reply.getMessage());
			if (reply.getRetCode() == 0) {
				requestList();
			}
			return;
		}
		DeliveryApplyReply reply = ProtocolResponseParser.parseDeliveryApplications(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// A null list becomes empty, so the rows and mList stay the same size.
		mList = reply.getApplyList() == null ? new ArrayList<DeliveryApply>() : reply.getApplyList();
		List<LinkedHashMap<String, String>> rows = new ArrayList<LinkedHashMap<String, String>>();
		for (DeliveryApply apply : mList) {
			LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
			row.put("买方代码", apply.getBuyerId());
			row.put("买方名称", apply.getBuyerName());
			row.put("金额", apply.getAmount());
			row.put("申请时间", apply.getApplyTime());
			rows.add(row);
		}
		adapter.setRows(rows);
		// The adapter is set again on each reply; the first reply is what attaches it.
		listView.setAdapter(adapter);
	}
}
