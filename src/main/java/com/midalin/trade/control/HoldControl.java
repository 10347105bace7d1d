package com.midalin.trade.control;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.core.utils.procotol.RequestProtocol;

/**
 * Refreshes the holding summary; the reply goes to the connection's listener under REFRESH.
 */
public class HoldControl {

	public static final int REFRESH = 101;

	private static final HoldControl INSTANCE = new HoldControl();

	public static HoldControl getInstance() {
		return INSTANCE;
	}

	public void refresh(Connection conn) {
		conn.send(RequestProtocol.holdQuery("", "10000"), AppConfig.tradeUrl, REFRESH);
	}
}
