/*
 * Fetches the exchange's listings with a progress dialog up. If the reply parses with return code
 * 0, it fills the list with two-field rows. Tapping a row opens the settlement apply screen and
 * passes that row's listing id.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange's listings to delist from (layout v3_layout_listing_filter): listing id, goods,
 * brand and latest delivery date; isFrom 2 from the trade menu, 3 from the settlement screens.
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
		// Request code 0 is the only one this screen sends, so onFinish does not check
		// requestCode.
		conn.sendRequest(RequestProtocol.listingInfo(""), AppConfig.tradeUrl, 0);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		// When replied(success) is false, the method returns at once and the list keeps no
		// adapter.
		if (!replied(success)) {
			return;
		}
		BaseResponse reply = ProtocolParser.parseListings(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		// The rows are built from the quote cache's quotesFor(99), not from the parsed reply. The
		// reply only decides, by its return code, whether the list is shown.
		List<String[]> rows = new ArrayList<String[]>();
		for (StockQuote listing : CacheManager.getInstance().getQuoteCache().quotesFor(99)) {
			// Field 0 holds the listing id, which the click handler reads back. Field 1 joins
			// commodity name, brand and latest delivery date, with two spaces between each.
			rows.add(new String[] { listing.getListingId(), listing.getCommodityName() + "  " + listing.getBrand() + "  "
					+ listing.getLatestDeliveryDate() });
		}
		listView.setAdapter(new FieldRowsAdapter(this, rows));
		// a listing opens its delisting and settlement apply
		listView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(this, V3SettlementApplyActivity.class);
			// position indexes rows directly because this list has no header view to offset it.
			intent.putExtra("listingId", rows.get(position)[0]);
			startActivity(intent);
		});
	}
}
