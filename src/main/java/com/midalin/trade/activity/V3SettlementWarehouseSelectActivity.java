/*
 * Lists the warehouse specs held in CacheManager together with their settled entries, and redraws
 * whenever a local broadcast says either changed. Nothing is requested here; the screen only reads
 * the cache, when it opens and after each update broadcast. The receiver is registered in onCreate
 * and removed in onDestroy.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BinaryEntry;
import com.midalin.core.model.http.SpecInfo;
import com.midalin.trade.R;
import com.midalin.trade.adapter.WarehouseSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The warehouses that a listing can be settled from (layout v3_settlement_warehouse_select), as
 * V3SettledWarehouseByListingIdService keeps them, with their voucher counts; a pick returns
 * warehouseId and brandId to the apply screen.
 */
public class V3SettlementWarehouseSelectActivity extends Activity {

	static final CacheManager CACHE_MANAGER = CacheManager.getInstance();

	ListView listView;

	/**
	 * Either update action rebuilds the whole adapter from the cache.
	 */
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showWarehouses();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_warehouse_select);
		findViewById(R.id.back_btn).setOnClickListener(new WarehouseSelectBackClickListener(this));
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new WarehouseSelectItemClickListener(this));
		// Both the warehouse update and the count update come through this one filter.
		IntentFilter filter = new IntentFilter("v3settledWarehouseUpdate");
		filter.addAction("v3settledWarehouseSNumUpdate");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(updateReceiver, filter);
		showWarehouses();
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registration in onCreate. Without it, the broadcast manager would
		// keep holding this receiver after the screen closes.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	private void showWarehouses() {
		// A missing cache object or spec list gives an empty list, so the adapter never sees null.
		List<SpecInfo> specs = CACHE_MANAGER.getWarehouseSelectInfo() == null
				|| CACHE_MANAGER.getWarehouseSelectInfo().getSpecList() == null ? new ArrayList<SpecInfo>()
				: CACHE_MANAGER.getWarehouseSelectInfo().getSpecList();
		// the adapter looks a count up by warehouse id and spec id, both the storage id of the entry
		Map<String, BinaryEntry> settled = new HashMap<String, BinaryEntry>();
		if (CACHE_MANAGER.getBinaryEntries() != null && CACHE_MANAGER.getBinaryEntries().getEntries() != null) {
			for (BinaryEntry entry : CACHE_MANAGER.getBinaryEntries().getEntries()) {
				// Entries with the same storage id produce the same key, so a later entry replaces
				// an earlier one.
				settled.put(entry.getStorageId() + entry.getStorageId(), entry);
			}
		}
		listView.setAdapter(new WarehouseSelectAdapter(this, specs, settled));
	}
}
