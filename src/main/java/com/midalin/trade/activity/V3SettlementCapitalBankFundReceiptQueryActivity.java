/*
 * Lets the user pick a start and stop date for the bank receipt query and opens the paged result
 * list with them. One listener handles back, confirm and both date texts. showTimerPicker chooses
 * the calendar by the tapped view and gives the date listener this activity and that view. The
 * query passes startTime and stopTime, which are empty when not picked.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.midalin.trade.R;

import java.util.Calendar;

/**
 * The date range of the bank receipts to query (layout
 * v3_settlement_capital_bank_fund_receipt_query); no dates picked queries all. The query opens
 * V3SettlementCapitalBankFundReceiptQueryListActivity.
 */
public class V3SettlementCapitalBankFundReceiptQueryActivity extends V3BaseActivity {

	TextView startText;
	TextView stopText;
	/**
	 * One calendar per end, so each picker reopens on its own last choice.
	 */
	Calendar startCalendar = Calendar.getInstance();
	Calendar stopCalendar = Calendar.getInstance();
	String startTime = "";
	String stopTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_capital_bank_fund_receipt_query);
		startText = (TextView) findViewById(R.id.start_time_text);
		stopText = (TextView) findViewById(R.id.stop_time_text);
		ReceiptQueryClickListener listener = new ReceiptQueryClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.confirm_btn, R.id.start_time_text, R.id.stop_time_text }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	void showTimerPicker(TextView view) {
		// Any view other than startText opens on stopCalendar.
		showDatePicker(view == startText ? startCalendar : stopCalendar, new ReceiptQueryDateSetListener(this, view));
	}

	void requestSettlementBankFundReceiptQuery() {
		Intent intent = new Intent(this, V3SettlementCapitalBankFundReceiptQueryListActivity.class);
		intent.putExtra("startTime", startTime);
		intent.putExtra("stopTime", stopTime);
		startActivity(intent);
	}

	/**
	 * No network request is made here, so there is no reply to handle.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
