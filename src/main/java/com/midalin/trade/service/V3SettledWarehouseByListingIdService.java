/*
 * Polls settlement data for the one listing named by the static listingId. onCreate sends a
 * warehouse query once when that listing is in the quote cache and copies its rescindFlag. It then
 * starts a timer running SettledWarehouseTimerTask every 3000 ms. Replies arrive in onFinish,
 * update CacheManager and send local broadcasts. A change in the number of voucher entries
 * triggers a fresh warehouse query. Callers must set listingId before starting the service.
 */
package com.midalin.trade.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BinaryEntryReply;
import com.midalin.core.model.http.BrandListReply;
import com.midalin.core.model.http.ServerTimeReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.core.utils.ResponseListener;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;

import java.util.Timer;
import java.util.TimerTask;

public class V3SettledWarehouseByListingIdService extends Service implements ResponseListener {

	private static final CacheManager CACHE_MANAGER = CacheManager.getInstance();
	private Timer timer;
	private TimerTask task;
	/**
	 * The voucher and amount requests parse this with Short.valueOf, so a value such as "40000" or
	 * a non-numeric one throws; the warehouse query sends the string as it stands.
	 */
	public static String listingId = "";
	private final int REQUEST_WAREHOUSE = 0;
	private final int REQUEST_WAREHOUSE_SNUM = 1;
	private final int REQUEST_LEFT_SETTLEMENT_AMOUNT = 2;
	private Connection conn;
	/**
	 * Timer period in milliseconds.
	 */
	private static long time = 3000;
	public static boolean isRunning = false;
	/**
	 * Static, so when onCreate finds no cached quote for the listing, this keeps the value it held
	 * before; only "1" enables the daily amount request.
	 */
	public static String rescindFlag = "-1";

	final void requestWarehouseVoucherNumByListingId() {
		// A retried send to AppConfig.settleUrl, unlike the plain send used for the warehouse
		// query.
		conn.sendWithRetry(SettlementProtocol.warehouseVoucherNum(Short.valueOf(listingId)), AppConfig.settleUrl,
				REQUEST_WAREHOUSE_SNUM);
	}

	final void requestDayLeftSettlementAmount() {
		conn.sendWithRetry(SettlementProtocol.dayLeftSettlementAmount(Short.valueOf(listingId)), AppConfig.settleUrl,
				REQUEST_LEFT_SETTLEMENT_AMOUNT);
	}

	private void requestWarehouseQueryByListingId() {
		conn.send(SettlementProtocol.warehouseQuery(listingId), AppConfig.settleUrl, REQUEST_WAREHOUSE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		conn = new Connection(this);
		if (null != task) {
			try {
				task.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (null != timer) {
			try {
				timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The one-time warehouse query and the flag copy both need the listing present in the
		// quote cache.
		if (!TextUtils.isEmpty(listingId) && CACHE_MANAGER.getQuoteCache().quoteOf(listingId) != null) {
			requestWarehouseQueryByListingId();
			rescindFlag = CACHE_MANAGER.getQuoteCache().quoteOf(listingId).getRescindFlag();
		}
		timer = new Timer();
		TimerTask timerTask = new SettledWarehouseTimerTask(this);
		// A zero delay makes the first poll run immediately.
		timer.scheduleAtFixedRate(timerTask, 0, time);
		isRunning = true;
	}

	@Override
	public void onDestroy() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		isRunning = false;
		super.onDestroy();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		switch (requestCode) {
		case REQUEST_LEFT_SETTLEMENT_AMOUNT:
			try {
				if (success) {
					ServerTimeReply amountReply = ProtocolResponseParser.parseDayLeftAmount(data);
					// The reply is tagged with the current listingId before it is cached.
					amountReply.setListingId(listingId);
					if (amountReply.getRetCode() == 0) {
						CACHE_MANAGER.updateDayLeftAmount(amountReply);
						sendBrocast("v3settledDayLeftSettlementAmount");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_WAREHOUSE_SNUM:
			try {
				if (success) {
					BinaryEntryReply voucherReply = ProtocolResponseParser.parseBinaryEntries(data);
					if (voucherReply.getRetCode() == 0) {
						// the cached count is read before the update replaces it
						boolean countChanged = CACHE_MANAGER.getBinaryEntries().getEntries().size() != voucherReply.getEntries().size();
						CACHE_MANAGER.updateBinaryEntries(voucherReply);
						// When the count changes, a warehouse query goes out and the count
						// broadcast is skipped; that query's reply then sends the warehouse update
						// broadcast. For example, 3 cached entries against 4 received triggers the
						// query, while 3 against 3 only broadcasts.
						if (countChanged) {
							requestWarehouseQueryByListingId();
							return;
						}
						sendBrocast("v3settledWarehouseSNumUpdate");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_WAREHOUSE:
			try {
				if (success) {
					BrandListReply brandListReply = ProtocolResponseParser.parseBrandList(data);
					if (brandListReply.getRetCode() == 0) {
						CACHE_MANAGER.updateBrandList(brandListReply);
						sendBrocast("v3settledWarehouseUpdate");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system will not recreate this service on its own after killing it.
		return Service.START_NOT_STICKY;
	}

	/**
	 * A local broadcast reaches only receivers inside this app, and the action string is its only
	 * content.
	 */
	public void sendBrocast(String ref) {
		Intent intent = new Intent();
		intent.setAction(ref);
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}
}
