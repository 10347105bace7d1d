/*
 * Sends an order query as soon as the screen is created and fills the list from the reply that
 * arrives in onFinish. One TrustListClickListener serves both the list handed to showList and the
 * refresh button. Each reply replaces the whole adapter, so the list always shows only the latest
 * answer.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.OrderItem;
import com.midalin.core.model.http.OrderListResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders that pass the filters of V3OrderQueryActivity (layout v3_trust_list); a row opens
 * its detail.
 */
public class V3TrustQueryListActivity extends V3BaseActivity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrustListClickListener listener = new TrustListClickListener(this);
		listView = showList(R.layout.v3_trust_list, listener, new TrustListItemClickListener(this));
		findViewById(R.id.refresh_btn).setOnClickListener(listener);
		requestTrustQuery();
	}

	/**
	 * Request code 0 goes out on the base class's connection. The four extras goodsId, orderId,
	 * buyflag and entrustStatus are the query's filter values.
	 */
	void requestTrustQuery() {
		conn.sendRequest(RequestProtocol.trustQuery(extra("goodsId"), extra("orderId"), extra("buyflag"),
				extra("entrustStatus")), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// When replied returns false, nothing is parsed and the list keeps its earlier rows.
		if (!replied(success)) {
			return;
		}
		OrderListResponse orders = ProtocolParser.parseOrderHistory(data);
		List<String[]> rows = new ArrayList<String[]>();
		if (orders.getRetCode() == 0 && orders.getOrderItems() != null) {
			for (OrderItem item : orders.getOrderItems()) {
				// Each row is the order number plus a summary. For example, commodity AG at price
				// 5.2 with quantity 3 gives "AG  5.2 × 3".
				rows.add(new String[] { item.getOrderNo(), item.getCommodityId() + "  " + item.getPrice() + " × "
						+ item.getQuantity() });
			}
		} else {
			// A nonzero return code, or code 0 with no item list, shows the server's message and
			// leaves rows empty.
			showError(true, orders.getMessage());
		}
		// The adapter is set on both paths, so a failed reply clears any rows shown before.
		listView.setAdapter(new FieldRowsAdapter(this, rows));
	}
}
