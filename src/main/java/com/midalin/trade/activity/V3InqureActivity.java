/*
 * A menu screen in which each row starts one query screen. The two holding rows start the same
 * V3HoldingQueryActivity and differ only in the static type they set first: 1 for
 * hold_query_layout, 2 for hold_total_layout. It extends plain Activity, so it has no exchange
 * connection or session-end receiver.
 */
package com.midalin.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midalin.trade.R;

/**
 * The query menu (layout v3_inqure): orders, trades, holdings (summary or total) and the account's
 * status.
 */
public class V3InqureActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_inqure);
		// One listener serves all six views, and onClick tells them apart by id.
		for (int id : new int[] { R.id.back_btn, R.id.trust_query_layout, R.id.deal_query_layout,
				R.id.hold_query_layout, R.id.hold_total_layout, R.id.status_layout }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.trust_query_layout) {
			startActivity(new Intent(this, V3OrderQueryActivity.class));
		} else if (id == R.id.deal_query_layout) {
			startActivity(new Intent(this, V3TrunoverQueryActivity.class));
		} else if (id == R.id.hold_query_layout) {
			// Set before startActivity, so the new screen already sees the value when it is
			// created.
			V3HoldingQueryActivity.type = 1;
			startActivity(new Intent(this, V3HoldingQueryActivity.class));
		} else if (id == R.id.hold_total_layout) {
			V3HoldingQueryActivity.type = 2;
			startActivity(new Intent(this, V3HoldingQueryActivity.class));
		} else if (id == R.id.status_layout) {
			startActivity(new Intent(this, V3NowStatusActivity.class));
		}
	}
}
