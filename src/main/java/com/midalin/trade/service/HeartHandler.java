package com.midalin.trade.service;

import android.os.Handler;
import android.os.Message;

import com.midalin.core.model.http.OrderReport;
import com.midalin.core.utils.AppConfig;
import com.midalin.trade.utils.DialogUtils;
import com.midalin.trade.utils.ResourceUtils;

/**
 * Shows order reports on the thread that created the service. Message 101 must match
 * ShowOrderThread.
 */
class HeartHandler extends Handler {
	
    final V3HeartService service;
    
    HeartHandler(V3HeartService heartservice){
        service = heartservice;
    }

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			// A deal remind type of 0 shows a toast and plays a sound, 1 shows the toast only, and any
			// other value does nothing.
			if (AppConfig.dealRemindType == 0 || AppConfig.dealRemindType == 1) {
				DialogUtils.showToast(((OrderReport) msg.obj).toString(), service, 2000);
			}
			if (AppConfig.dealRemindType == 0) {
				ResourceUtils.playSound(service);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
