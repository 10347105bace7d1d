/*
 * Routes clicks on the bank-fund receipt query screen. Back finishes the activity, and the two
 * date fields open a picker. Confirm checks the start/stop range with V3RangePickerView.check
 * before requesting the receipt query.
 */
package com.midalin.trade.activity;

import android.view.View;

import com.midalin.trade.R;
import com.midalin.trade.view.V3RangePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReceiptQueryClickListener implements View.OnClickListener {
	final V3SettlementCapitalBankFundReceiptQueryActivity activity;

	ReceiptQueryClickListener(
			V3SettlementCapitalBankFundReceiptQueryActivity v3SettlementCapitalBankFundReceiptQueryActivity) {
		this.activity = v3SettlementCapitalBankFundReceiptQueryActivity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.back_btn) {
			activity.finish();
		} else if (id == R.id.confirm_btn) {
			if (!V3RangePickerView.check(activity, activity.startCalendar,
					activity.stopCalendar)) {
				// The return would skip the exit call at the end, so exit is made here to keep the
				// trace pair matched.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			activity.requestSettlementBankFundReceiptQuery();// 请求
		} else if (id == R.id.start_time_text) {
			// The text view passed here is what ReceiptQueryDateSetListener later uses, by its id,
			// to choose the start or stop field.
			activity.showTimerPicker(activity.startText);
		} else if (id == R.id.stop_time_text) {
			activity.showTimerPicker(activity.stopText);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
