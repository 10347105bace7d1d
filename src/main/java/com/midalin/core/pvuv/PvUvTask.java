/*
 * A timer job that drains the buffered records and, when any names were recorded, sends them to a
 * fixed report endpoint through the service's connection. It shares the static isRunning flag and
 * the time field with V3PvUvService: the task sets them, and the service's onFinish clears the
 * flag.
 */
package com.midalin.core.pvuv;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.procotol.ModuleQueryBuilder;

import java.util.TimerTask;

class PvUvTask extends TimerTask {

	final V3PvUvService service;

	PvUvTask(V3PvUvService v3PvUvService) {
		super();
		service = v3PvUvService;
	}

	/**
	 * Skips the tick when offline, or when a send is still marked running and less than 30000 ms
	 * have passed since the last attempt. After that window it sends again even if the flag is
	 * still set.
	 */
	public void run() {
		try {
			if(NumberFormatter.isNetworkUnavailable(service.getApplicationContext()) 
					|| (V3PvUvService.isRunning && (System.currentTimeMillis() - service.time) < 30000)){
				return;
			}
			service.time = System.currentTimeMillis();
			String[] pvuvStrings = PvUvRecords.getInstance().drainReport();
			// No names means nothing was recorded; the drain has still cleared the buffer.
			if(!"".equals(pvuvStrings[0])){
				V3PvUvService.isRunning = true;
				String type = "";
				if("".equals(AppConfig.networkType)){
					type = "0";         				
				}else if("".equals(AppConfig.networkType)){
					type = "1"; 
				}
				RequestParams requestParams = CacheManager.getInstance().getRequestParams();
				// The last argument, 1, matches PVUV in the service, so its onFinish resets
				// isRunning.
				service.conn.sendRequest(ModuleQueryBuilder.buildClientTrailRequest(
						AppConfig.appId, 
						requestParams.getAccountId(), 
						pvuvStrings[0], 
						pvuvStrings[1], "", type),
						"http://report.example:10811/ospinterface/httpReportServlet",
						1);
			}
		} catch (Exception e) {
			// Clearing the flag here lets the next tick try again instead of waiting out the 30000
			// ms window.
			V3PvUvService.isRunning = false;
			e.printStackTrace();
		}
	}

}
