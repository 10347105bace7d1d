/*
 * Holds the filters for the storage fees to invoice: the warehouse name, an invoice state picked
 * in a popup, and a billing date range set through date pickers. One click listener serves back,
 * query, reset, the state button and both date texts. resetViews returns every filter to its
 * default. requestSettlementListQuery puts the filters into extras and opens
 * V3SettlementInvoiceApplyStorageListActivity; no request is sent here, so onFinish does nothing.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.trade.R;

import java.util.Calendar;

/**
 * Filters of the storage fees to invoice (layout v3_settlement_invoice_apply_storage): warehouse,
 * invoice state and the billing date range; the query opens
 * V3SettlementInvoiceApplyStorageListActivity with them.
 */
public class V3SettlementInvoiceApplyStorageActivity extends V3BaseActivity {

	EditText edit_warehouse_name;
	Button btn_invoice_status;
	TextView startTimeText;
	TextView stopTimeText;
	Calendar startCalendar = Calendar.getInstance();
	Calendar stopCalendar = Calendar.getInstance();
	/**
	 * Empty until a date is picked, and sent as empty extras when left so.
	 */
	String startTime = "";
	String stopTime = "";
	/**
	 * Sent as the "flag" extra; "" means all states.
	 */
	String invoiceStatusVal = "";
	/**
	 * Parallel arrays: the name at index i is shown, and the value at the same index is stored.
	 */
	String[] InvoiceStatusVals = { "", "0", "1" };
	String[] InvoiceStatusNames = { "全部", "未申请", "已申请" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_apply_storage);
		edit_warehouse_name = (EditText) findViewById(R.id.edit_warehouse_name);
		btn_invoice_status = (Button) findViewById(R.id.btn_invoice_status);
		startTimeText = (TextView) findViewById(R.id.start_time_text);
		stopTimeText = (TextView) findViewById(R.id.stop_time_text);
		InvoiceApplyStorageClickListener listener = new InvoiceApplyStorageClickListener(this);
		for (int id : new int[] { R.id.btn_back, R.id.query_button, R.id.reset_button, R.id.btn_invoice_status,
				R.id.start_time_text, R.id.stop_time_text }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	void showPopupWindow(Button anchor, String[] items) {
		showPopupList(anchor, items, new InvoiceApplyStorageStatusItemListener(this, items));
	}

	void showTimerPicker(TextView view) {
		// The start text picks startCalendar, and any other view picks stopCalendar.
		showDatePicker(view == startTimeText ? startCalendar : stopCalendar, new InvoiceApplyStorageDateSetListener(this, view));
	}

	/**
	 * Sets every filter back to what the query would send untouched: no warehouse, state "全部" with
	 * value "", and no dates. Both calendars go back to now, so the next picker opens at today.
	 */
	void resetViews() {
		edit_warehouse_name.setText("");
		invoiceStatusVal = "";
		btn_invoice_status.setText(InvoiceStatusNames[0]);
		startTime = stopTime = "";
		startTimeText.setText("");
		stopTimeText.setText("");
		startCalendar.setTimeInMillis(System.currentTimeMillis());
		stopCalendar.setTimeInMillis(System.currentTimeMillis());
	}

	void requestSettlementListQuery() {
		Intent intent = new Intent(this, V3SettlementInvoiceApplyStorageListActivity.class);
		// The extra keys match those that V3SettlementInvoiceApplyStorageListActivity reads when
		// building its query.
		intent.putExtra("warehouseName", edit_warehouse_name.getText().toString().trim());
		intent.putExtra("flag", invoiceStatusVal);
		intent.putExtra("startTime", startTime);
		intent.putExtra("stopTime", stopTime);
		startActivity(intent);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
