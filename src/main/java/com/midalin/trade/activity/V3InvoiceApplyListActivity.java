/*
 * A base class for invoice-apply lists. open shows the screen and sends the subclass's request to
 * the settlement url. onFinish parses the reply through parse and records, turns each record into
 * a row map through row, and shows the rows in a SelectableListAdapter. getIdsData maps picked
 * rows back to record ids. requestInvoiceInfo hands selectedList and type() to the submit screen,
 * then closes this one.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.trade.R;
import com.midalin.trade.adapter.CheckableProvider;
import com.midalin.trade.adapter.SelectableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What the invoice-apply lists share (layout v3_custom_list_activity): the records that pass the filters, those
 * not yet applied can be picked and go on to V3SettlementInvoiceApplyBaseSubmitActivity (of the list's type).
 */
abstract class V3InvoiceApplyListActivity<T> extends V3BaseActivity {

	/**
	 * Replaced by each successful reply. Index i matches adapter row i, which getIdsData relies
	 * on.
	 */
	List<T> mList = new ArrayList<T>();
	/**
	 * requestInvoiceInfo sends a copy of this list as the "ids" extra, so later changes to it do
	 * not reach the submit screen.
	 */
	List<String> selectedList = new ArrayList<String>();
	SelectableListAdapter adapter;

	void open(String title, View.OnClickListener submit, CheckableProvider checkable, byte[] request) {
		setContentView(R.layout.v3_custom_list_activity);
		((TextView) findViewById(R.id.title_text)).setText(title);
		findViewById(R.id.back_btn).setOnClickListener(v -> finish());
		findViewById(R.id.btn_submit).setOnClickListener(submit);
		adapter = new SelectableListAdapter(this);
		adapter.setCheckListener(checkable);
		showDialog();
		conn.sendRequest(request, AppConfig.settleUrl, 0);
	}

	/** The submit screen's type (V3SettlementInvoiceApplyBaseSubmitActivity.TYPE_*). */
	abstract String type();

	abstract BaseResponse parse(byte[] data);

	abstract List<T> records(BaseResponse reply);

	abstract String id(T record);

	abstract LinkedHashMap<String, String> row(T record);

	/** The numbers of the picked rows. */
	List<String> getIdsData() {
		List<String> ids = new ArrayList<String>();
		// A null selection array gives an empty list. For example, selected [false, true, true]
		// returns the ids of records 1 and 2, in row order.
		boolean[] selected = adapter.getSelected();
		for (int i = 0; selected != null && i < selected.length; i++) {
			if (selected[i]) {
				ids.add(id(mList.get(i)));
			}
		}
		return ids;
	}

	void requestInvoiceInfo() {
		Intent intent = new Intent(this, V3SettlementInvoiceApplyBaseSubmitActivity.class);
		intent.putExtra("type", type());
		intent.putStringArrayListExtra("ids", new ArrayList<String>(selectedList));
		startActivity(intent);
		// This screen closes once the submit screen is started, so going back from that screen
		// does not return here.
		finish();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		BaseResponse reply = parse(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		List<T> records = records(reply);
		// A null record list becomes an empty one, so the loop below and later index lookups do
		// not fail.
		mList = records == null ? new ArrayList<T>() : records;
		List<LinkedHashMap<String, String>> rows = new ArrayList<LinkedHashMap<String, String>>();
		for (T record : mList) {
			rows.add(row(record));
		}
		// The adapter is attached to the list only after a successful reply; until then the list
		// shows nothing.
		adapter.setRows(rows);
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
	}
}
