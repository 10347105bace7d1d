package com.midalin.trade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midalin.core.model.http.IndexBoard;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.HoldListingAdapter;

/**
 * The listings the account holds, to delist from (layout v3_layout_listing_filter); isFrom 2 from
 * the trade menu, 3 from the settlement screens.
 */
public class V3ListingFilterActivity extends V3BaseActivity implements View.OnClickListener {

	int isFrom;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_layout_listing_filter);
		isFrom = getIntent().getIntExtra("isFrom", 2);
		findViewById(R.id.back_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		showDialog();
		conn.sendRequest(RequestProtocol.holdQuery("", "10000"), AppConfig.sessionToken, 0);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		dismissDialog();
		if (!success) {
			showError(false, "");
			return;
		}
		IndexBoard holdings = (IndexBoard) ProtocolParser.parseHoldingPositions(data);
		if (holdings.getRetCode() != 0) {
			showError(true, holdings.getMessage());
			return;
		}
		listView.setAdapter(new HoldListingAdapter(this, holdings.getItems()));
	}
}
