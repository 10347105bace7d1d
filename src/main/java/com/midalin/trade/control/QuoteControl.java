package com.midalin.trade.control;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.core.utils.procotol.SettlementProtocol;

/**
 * Refreshes the latest prices of every listing (packet type 16 with no ids) since the last
 * interval; the reply goes to the connection's listener under REFRESH.
 */
public class QuoteControl {

	public static final int REFRESH = 102;

	private static final QuoteControl INSTANCE = new QuoteControl();

	public static QuoteControl getInstance() {
		return INSTANCE;
	}

	public void refresh(Connection conn) {
		conn.send(SettlementProtocol.buildPacketType16(new short[0], CacheManager.getInstance().getIntervalTime()),
				AppConfig.tradeUrl, REFRESH);
	}
}
