/*
 * Requests the holding details once on create, with the progress dialog shown. When the reply's
 * code is 0, the details are listed with HoldDetailAdapter.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midalin.core.model.http.SectorBoard;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.HoldDetailAdapter;

/**
 * The account's holding details, to buy back from (layout v3_buyback).
 */
public class V3BuyBackActivity extends V3BaseActivity implements View.OnClickListener {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_buyback);
		findViewById(R.id.back_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView_hold_Detail);
		showDialog();
		conn.sendRequest(RequestProtocol.holdDetail("", "", "10000"), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click here closes the screen.
		finish();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// replied has already closed the progress dialog and, when the exchange was unreachable,
		// shown the network error, so this branch only returns.
		if (!replied(success)) {
			return;
		}
		SectorBoard details = (SectorBoard) ProtocolParser.parseHoldingDetails(data);
		// A nonzero code shows the exchange's message and leaves the list without an adapter.
		if (details.getRetCode() != 0) {
			showError(true, details.getMessage());
			return;
		}
		listView.setAdapter(new HoldDetailAdapter(this, details.getItems()));
	}
}
