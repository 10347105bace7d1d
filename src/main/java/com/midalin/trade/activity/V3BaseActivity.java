package com.midalin.trade.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midalin.core.utils.Connection;
import com.midalin.core.utils.ResponseListener;
import com.midalin.trade.R;
import com.midalin.trade.adapter.StringArrayAdapter;
import com.midalin.trade.utils.DialogUtils;

import java.util.Calendar;

/**
 * What every screen of the module shares: its connection to the exchange (replies arrive in
 * onFinish), the progress dialog, the filter popup under a button, the date dialog, and closing
 * itself when the session ends (local broadcast "v3_finish").
 */
abstract class V3BaseActivity extends Activity implements ResponseListener {

	Connection conn;
	Dialog progressDialog;
	PopupWindow popupWindow;

	private BroadcastReceiver quoteReceiver;

	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conn = new Connection(this);
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver,
				new IntentFilter("v3_finish"));
	}

	/** Draws the list again when the quote service's prices came (local broadcast "v3QuoteUpdate"). */
	void redrawOnQuotes(final ListView list) {
		quoteReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				list.invalidateViews();
			}
		};
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(quoteReceiver,
				new IntentFilter("v3QuoteUpdate"));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
		if (quoteReceiver != null) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(quoteReceiver);
		}
		dismissDialog();
		super.onDestroy();
	}

	/** Shows the progress dialog while a request is out. */
	public void showDialog() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = DialogUtils.showProgressDialog(this);
		}
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** Local broadcast with the given action. */
	public void sendBrocast(String action) {
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(action));
	}

	/** The list of items under the button; a pick goes to the listener. */
	void showPopupList(Button anchor, String[] items, AdapterView.OnItemClickListener listener) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		View v = View.inflate(this, R.layout.v3_select_popupwindow, null);
		ListView lv = (ListView) v.findViewById(R.id.listview);
		lv.setAdapter(new StringArrayAdapter(this, items));
		lv.setOnItemClickListener(listener);
		popupWindow = new PopupWindow(v, Math.max(anchor.getWidth(), 300),
				getResources().getDimensionPixelOffset(R.dimen.v3_row_height) * Math.min(items.length, 6));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAsDropDown(anchor);
	}

	/** The date dialog at the calendar's date; the pick goes to the listener. */
	void showDatePicker(Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
		new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** The reply's message, or a plain one when the exchange could not be reached. */
	void showError(boolean success, String message) {
		DialogUtils.showToast(this, success ? message : "网络连接失败，请稍后再试");
	}

	/** A reply came: the dialog closes; false (and the network error shown) when the exchange could not be reached. */
	boolean replied(boolean success) {
		dismissDialog();
		if (!success) {
			showError(false, "");
		}
		return success;
	}

	/** Shows the layout, its back button and list (a row goes to the listener) and the dialog for the request. */
	ListView showList(int layout, View.OnClickListener back, AdapterView.OnItemClickListener rows) {
		setContentView(layout);
		findViewById(R.id.back_btn).setOnClickListener(back);
		ListView list = (ListView) findViewById(R.id.list_view);
		list.setOnItemClickListener(rows);
		showDialog();
		return list;
	}

	/** The intent's string extra, "" when absent. */
	String extra(String key) {
		String value = getIntent().getStringExtra(key);
		return value == null ? "" : value;
	}
}
