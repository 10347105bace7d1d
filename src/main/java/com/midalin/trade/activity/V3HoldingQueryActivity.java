/*
 * Queries the account's holdings on create and on each refresh, and shows them with
 * HoldQueryAdapter. The list is also redrawn whenever quotes arrive. The static type is set by the
 * query menu before this screen starts.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midalin.core.model.http.IndexBoard;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.HoldQueryAdapter;

/**
 * The account's holdings (layout v3_hold_query). type 1: with buy-back prices, 2: without.
 */
public class V3HoldingQueryActivity extends V3BaseActivity implements View.OnClickListener {

	/**
	 * Static, so every instance shares it and it keeps its last value until the query menu sets it
	 * again.
	 */
	public static int type = 1;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_hold_query);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.refresh_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView_hold_query);
		// Registers the quote receiver that the base class unregisters in onDestroy.
		redrawOnQuotes(listView);
		request();
	}

	private void request() {
		// Each request shows the progress dialog, and replied in onFinish closes it, so a refresh
		// shows progress again.
		showDialog();
		conn.sendRequest(RequestProtocol.holdQuery("", "10000"), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		} else if (v.getId() == R.id.refresh_btn) {
			request();
		}
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		IndexBoard holdings = (IndexBoard) ProtocolParser.parseHoldingPositions(data);
		if (holdings.getRetCode() != 0) {
			showError(true, holdings.getMessage());
			return;
		}
		// A new adapter replaces the old one on each successful reply, so a refresh shows only the
		// latest holdings. A failed reply keeps the previous list.
		listView.setAdapter(new HoldQueryAdapter(this, holdings.getItems()));
	}
}
