package com.midalin.trade.activity;

import android.app.Activity;
import android.os.Bundle;

import com.midalin.trade.R;

/**
 * The settlement module's entry (layout v3_settlement_manage), opened from the trade menu. Its
 * screens are another part's work; this holds the entry until they land.
 */
public class V3SettlementManageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_manage);
	}
}
