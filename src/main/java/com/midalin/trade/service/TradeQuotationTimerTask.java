/*
 * On each tick it skips when offline, otherwise refreshes held positions and then quotes through
 * the owning service's connection. An exception from the holdings refresh also skips the quote
 * refresh for that tick.
 */
package com.midalin.trade.service;

import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.control.HoldControl;
import com.midalin.trade.control.QuoteControl;

import java.util.TimerTask;

class TradeQuotationTimerTask extends TimerTask {
	final V3TradeQuotationService service;

	TradeQuotationTimerTask(V3TradeQuotationService tradequotationservice) {
		service = tradequotationservice;
	}

	public void run() {
		try {
			if (!NumberFormatter.isNetworkAvailable(service.getApplicationContext()))
				return;
			HoldControl.getInstance().refresh(service.conn);
			QuoteControl.getInstance().refresh(service.conn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
