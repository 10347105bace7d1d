/*
 * Posts each order report to the heart service's handler as message 101, one every 3 s, so the
 * handler shows them one after another. For example, three reports are posted at 0, 3 and 6 s, and
 * the thread ends near 9 s after its final pause.
 */
package com.midalin.trade.service;

import com.midalin.core.model.http.OrderReport;

import java.util.List;

class ShowOrderThread extends Thread {
    final V3HeartService service;
    final List orders;
    
    ShowOrderThread(V3HeartService heartservice, List list){
        this.service = heartservice;
        this.orders = list;
    }

	public void run() {
		for (int i = 0; i < orders.size(); i++) {
			OrderReport obj = (OrderReport) orders.get(i);
			service.handler.sendMessage(service.handler.obtainMessage(101, obj));
			try {
				sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
