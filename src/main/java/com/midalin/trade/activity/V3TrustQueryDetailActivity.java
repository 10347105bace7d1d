/*
 * Takes the order list held by the CacheManager singleton and picks the entry at the "index"
 * extra. It passes that entry's fields to a FieldRowsAdapter on the list view. The back button
 * gets its own listener.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.OrderListResponse;
import com.midalin.trade.R;

/**
 * One order of the last order query ("index"), field by field (layout v3_trust_query_detail).
 */
public class V3TrustQueryDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_trust_query_detail);
		findViewById(R.id.back_btn).setOnClickListener(new TrustDetailBackClickListener(this));
		OrderListResponse orders = CacheManager.getInstance().getOrderListResponse();
		// A missing extra gives index 0. A null item list, or an index at or past the list size,
		// leaves item null instead of throwing, and fieldsOf then receives null.
		int index = getIntent().getIntExtra("index", 0);
		Object item = orders.getOrderItems() != null && index < orders.getOrderItems().size()
				? orders.getOrderItems().get(index) : null;
		((ListView) findViewById(R.id.list_view)).setAdapter(new FieldRowsAdapter(this, FieldRowsAdapter.fieldsOf(item)));
	}
}
