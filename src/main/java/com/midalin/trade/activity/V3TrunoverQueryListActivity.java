/*
 * Runs the trade query with the filter extras and lists each trade as its number plus a summary
 * line. A tapped row goes to the item listener, and the refresh button reruns the same query.
 * Every reply, good or bad, replaces the list's adapter.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.TradeRecord;
import com.midalin.core.model.http.TradeRecordsResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The trades that pass the filters of V3TrunoverQueryActivity (layout v3_trunover_query_list); a
 * row opens its detail.
 */
public class V3TrunoverQueryListActivity extends V3BaseActivity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TurnoverListClickListener listener = new TurnoverListClickListener(this);
		listView = showList(R.layout.v3_trunover_query_list, listener, new TurnoverListItemClickListener(this));
		// The refresh button shares the listener given to showList for the back button.
		findViewById(R.id.refresh_btn).setOnClickListener(listener);
		requestTurnoverDeatil();
	}

	void requestTurnoverDeatil() {
		// Request code 0; onFinish treats every reply as a trade list.
		conn.sendRequest(RequestProtocol.turnoverQuery(extra("goodsId"), extra("orderId"), extra("buyflag"),
				extra("tradeType")), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		TradeRecordsResponse trades = ProtocolParser.parseSettlementRecords(data);
		List<String[]> rows = new ArrayList<String[]>();
		if (trades.getRetCode() == 0 && trades.getTradeRecords() != null) {
			for (TradeRecord item : trades.getTradeRecords()) {
				// The value joins commodity, price and quantity; for example, "C1", 12.5 and 3
				// give "C1  12.5 × 3".
				rows.add(new String[] { item.getTradeNo(), item.getCommodityId() + "  " + item.getPrice() + " × "
						+ item.getQuantity() });
			}
		} else {
			// A failed reply still reaches setAdapter with no rows, so the old list clears.
			showError(true, trades.getMessage());
		}
		listView.setAdapter(new FieldRowsAdapter(this, rows));
	}
}
