package com.midalin.trade.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.midalin.core.utils.Connection;
import com.midalin.core.utils.ResponseListener;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.trade.control.HoldControl;
import com.midalin.trade.control.QuoteControl;

import java.util.Timer;

/**
 * Refreshes holdings and quotes every {@link #time} ms while the trade module is logged in (local
 * broadcast "v3QuoteUpdate" when prices came); the setting screen restarts it after changing the interval.
 */
public class V3TradeQuotationService extends Service implements ResponseListener {

	/** Refresh interval in ms (StringConverter.delayForLevel of the setting). */
	public static long time = 3000;

	Connection conn;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		conn = new Connection(this);
		timer = new Timer();
		timer.schedule(new TradeQuotationTimerTask(this), 0, time);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!success) {
			return;
		}
		try {
			if (requestCode == HoldControl.REFRESH) {
				ProtocolParser.parseHoldingPositions(data);
			} else if (requestCode == QuoteControl.REFRESH) {
				ProtocolResponseParser.parseBinaryQuotes(data);
				// the shown holdings draw the new prices
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("v3QuoteUpdate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
