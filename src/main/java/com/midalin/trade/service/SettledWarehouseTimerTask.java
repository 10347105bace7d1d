/*
 * On each tick, while the network is up and a listing id is set, requests that listing's voucher
 * count. When the service recorded a rescindFlag of "1", it also requests the day's remaining
 * settlement amount.
 */
package com.midalin.trade.service;

import android.text.TextUtils;

import com.midalin.core.utils.NumberFormatter;

import java.util.TimerTask;

class SettledWarehouseTimerTask extends TimerTask {
	final V3SettledWarehouseByListingIdService service;

	SettledWarehouseTimerTask(V3SettledWarehouseByListingIdService warehouseService) {
		service = warehouseService;
	}

	@Override
	public void run() {
		try {
			if (NumberFormatter.isNetworkUnavailable(service.getApplicationContext()))
				return;

			if (TextUtils.isEmpty(V3SettledWarehouseByListingIdService.listingId))
				return;
			service.requestWarehouseVoucherNumByListingId();
			if ("1".equals(V3SettledWarehouseByListingIdService.rescindFlag)) {
				service.requestDayLeftSettlementAmount();// 查询当日可提点数
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
