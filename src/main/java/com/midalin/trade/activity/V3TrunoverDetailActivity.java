/*
 * Reads the trade records cached in CacheManager and lists the fields of the record at the "index"
 * extra through FieldRowsAdapter.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.TradeRecordsResponse;
import com.midalin.trade.R;

/**
 * One trade of the last trade query ("index"), field by field (layout v3_trunover_detail).
 */
public class V3TrunoverDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_trunover_detail);
		findViewById(R.id.back_btn).setOnClickListener(new TurnoverDetailBackClickListener(this));
		TradeRecordsResponse trades = CacheManager.getInstance().getTradeRecordsResponse();
		// A missing extra means the first record. An index at or past the end, or no record list
		// at all, passes null to fieldsOf.
		int index = getIntent().getIntExtra("index", 0);
		Object item = trades.getTradeRecords() != null && index < trades.getTradeRecords().size()
				? trades.getTradeRecords().get(index) : null;
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, FieldRowsAdapter.fieldsOf(item)));
	}
}
