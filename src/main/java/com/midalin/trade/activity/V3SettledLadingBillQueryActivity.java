/*
 * Collects lading bill filters and hands them to the list screen as string extras. The two text
 * fields are read at query time. The status id and the four dates are held in fields that the
 * click, popup and date listeners fill. Each date field has its own Calendar, so its picker
 * reopens at the day last chosen. resetViews puts every filter back to empty and every calendar
 * back to now.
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
 * Lading bill filters (layout v3_settled_lading_bill_query): bill number, warehouse, status, the
 * estimated and the actual picking date ranges; the query opens
 * V3SettledLadingBillQueryListActivity with them. Empty filters match all.
 */
public class V3SettledLadingBillQueryActivity extends V3BaseActivity {

	EditText edit_lading_bill_id;
	EditText edit_warehouse_name;
	Button btn_lading_bill_status;
	TextView eStartTimeText;
	TextView eEndTimeText;
	TextView aStartTimeText;
	TextView aEndTimeText;
	/**
	 * Dates are kept as strings, with empty meaning not set, and are sent as they are.
	 */
	String eStartTime = "";
	String eEndTime = "";
	String aStartTime = "";
	String aEndTime = "";
	Calendar eStartCalendar = Calendar.getInstance();
	Calendar eEndCalendar = Calendar.getInstance();
	Calendar aStartCalendar = Calendar.getInstance();
	Calendar aEndCalendar = Calendar.getInstance();
	/**
	 * resetViews pairs this empty id with the first status label.
	 */
	String ldBillStatusId = "";
	String[] ladingBillStatusCN;
	String[] ladingBillStatusId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settled_lading_bill_query);
		ladingBillStatusCN = getResources().getStringArray(R.array.v3_lading_bill_status_cn);
		ladingBillStatusId = getResources().getStringArray(R.array.v3_lading_bill_status_id);
		edit_lading_bill_id = (EditText) findViewById(R.id.edit_lading_bill_id);
		edit_warehouse_name = (EditText) findViewById(R.id.edit_warehouse_name);
		btn_lading_bill_status = (Button) findViewById(R.id.btn_lading_bill_status);
		eStartTimeText = (TextView) findViewById(R.id.tv_estimate_picking_start_date);
		eEndTimeText = (TextView) findViewById(R.id.tv_estimate_picking_end_date);
		aStartTimeText = (TextView) findViewById(R.id.tv_actual_picking_start_date);
		aEndTimeText = (TextView) findViewById(R.id.tv_actual_picking_end_date);
		SettledLadingBillQueryClickListener listener = new SettledLadingBillQueryClickListener(this);
		// All eight controls share one listener, which must tell them apart by view id.
		for (int id : new int[] { R.id.back_btn, R.id.query_button, R.id.reset_button, R.id.btn_lading_bill_status,
				R.id.tv_estimate_picking_start_date, R.id.tv_estimate_picking_end_date,
				R.id.tv_actual_picking_start_date, R.id.tv_actual_picking_end_date }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	void showPopupWindow(Button anchor, String[] items) {
		showPopupList(anchor, items, new SettledLadingBillQueryStatusItemClickListener(this, items));
	}

	void showTimerPicker(TextView view) {
		// The calendar is chosen by identity of the tapped view; any view other than the first
		// three gets the actual-end calendar.
		Calendar calendar = view == eStartTimeText ? eStartCalendar : view == eEndTimeText ? eEndCalendar
				: view == aStartTimeText ? aStartCalendar : aEndCalendar;
		// The listener gets the view so the chosen date is written back to the field that was
		// tapped.
		showDatePicker(calendar, new SettledLadingBillQueryDateSetListener(this, view));
	}

	void resetViews() {
		edit_lading_bill_id.setText("");
		edit_warehouse_name.setText("");
		ldBillStatusId = "";
		btn_lading_bill_status.setText(ladingBillStatusCN[0]);
		eStartTime = eEndTime = aStartTime = aEndTime = "";
		for (TextView view : new TextView[] { eStartTimeText, eEndTimeText, aStartTimeText, aEndTimeText }) {
			view.setText("");
		}
		for (Calendar calendar : new Calendar[] { eStartCalendar, eEndCalendar, aStartCalendar, aEndCalendar }) {
			// Calendars return to now so the next picker opens at today rather than at an earlier
			// pick.
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
	}

	void requestLadingBillQuery() {
		Intent intent = new Intent(this, V3SettledLadingBillQueryListActivity.class);
		// Free-text filters are trimmed, so input of only spaces is sent as an empty filter.
		intent.putExtra("ladingBillId", edit_lading_bill_id.getText().toString().trim());
		intent.putExtra("warehouseName", edit_warehouse_name.getText().toString().trim());
		intent.putExtra("ldBillStatusId", ldBillStatusId);
		intent.putExtra("eStartTime", eStartTime);
		intent.putExtra("eEndTime", eEndTime);
		intent.putExtra("aStartTime", aStartTime);
		intent.putExtra("aEndTime", aEndTime);
		startActivity(intent);
	}

	/**
	 * No request leaves this screen, so no reply ever reaches this method.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
