/*
 * Lets the user pick the day for the bank fund flow query and opens the result list with it. One
 * listener handles back, confirm and the start time text. showTimerPicker opens a date picker on
 * startCalendar, and its set listener gets this activity and the tapped view.
 * requestSettlementBankIOFundFlowQuery passes startTime and stopTime as extras, which are empty
 * unless set.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.midalin.trade.R;

import java.util.Calendar;

/**
 * The day of the bank fund flow to query (layout v3_settlement_capital_bank_fund_flow_query); no
 * day picked queries every day. The query opens V3SettlementCapitalBankFundFlowQueryListActivity.
 */
public class V3SettlementCapitalBankFundFlowQueryActivity extends V3BaseActivity {

	TextView startText;
	/**
	 * Kept across picks so the picker reopens on the last chosen day.
	 */
	Calendar startCalendar = Calendar.getInstance();
	/**
	 * Empty until a date is set; empty extras reach the list screen as they are.
	 */
	String startTime = "";
	String stopTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_capital_bank_fund_flow_query);
		startText = (TextView) findViewById(R.id.start_time_text);
		SettlementCapitalBankFundFlowQueryClickListener listener = new SettlementCapitalBankFundFlowQueryClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.confirm_btn, R.id.start_time_text }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	void showTimerPicker(TextView view) {
		showDatePicker(startCalendar, new SettlementCapitalBankFundFlowQueryDateSetListener(this, view));
	}

	void requestSettlementBankIOFundFlowQuery() {
		Intent intent = new Intent(this, V3SettlementCapitalBankFundFlowQueryListActivity.class);
		intent.putExtra("startTime", startTime);
		intent.putExtra("stopTime", stopTime);
		startActivity(intent);
	}

	/**
	 * This screen sends no network request, so there is nothing to handle.
	 */
	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
