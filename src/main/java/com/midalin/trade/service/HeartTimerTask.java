/*
 * Sends one heartbeat per timer tick through the owning service's connection. It skips a tick
 * while the network is down, or while an earlier heartbeat is still unanswered and was sent under
 * 30 s ago. The static isRunning flag and the service's time field are shared with
 * V3HeartService.onFinish, which clears the flag once a reply is handled.
 */
package com.midalin.trade.service;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.procotol.RequestProtocol;

import java.util.TimerTask;

class HeartTimerTask extends TimerTask {

	final V3HeartService service;

	HeartTimerTask(V3HeartService heartservice) {
		this.service = heartservice;
	}

	@Override
	public void run() {
		try {
			if (!NumberFormatter.isNetworkAvailable(service.getApplicationContext()))
				return;

			// 上一次心跳未返回时，超过30秒才重新发送
			if (V3HeartService.isRunning && System.currentTimeMillis() - service.time < 30000) {
				return;
			}
			service.time = System.currentTimeMillis();
			V3HeartService.isRunning = true;
			service.conn.sendWithRetry(RequestProtocol.heartBeat((byte) service.firstHeartbeatFlag),
					AppConfig.tradeUrl, V3HeartService.HEART_REF);
			// The flag is cleared only after the send call returns, so if that call throws, the
			// next heartbeat still carries 1.
			if (service.firstHeartbeatFlag != 0) {
				service.firstHeartbeatFlag = 0;
			}
		} catch (Exception e) {
			// Clearing the flag on failure lets the next tick send again at once instead of
			// waiting out the 30 s window.
			V3HeartService.isRunning = false;
			e.printStackTrace();
		}
	}
}
