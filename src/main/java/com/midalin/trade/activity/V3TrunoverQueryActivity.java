/*
 * Lets the user pick trade query filters and starts V3TrunoverQueryListActivity with them. The
 * values buyflag, goodsId, order_id and tradeType live in the base class; this class adds the
 * direction and type buttons and their popup lists.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.midalin.trade.R;

/**
 * Trade query filters (layout v3_trunover_query): goods, order number, direction and trade type;
 * the query opens V3TrunoverQueryListActivity with them.
 */
public class V3TrunoverQueryActivity extends V3QueryFilterActivity {

	/**
	 * Trade type labels, with "all" first. What a picked position means is decided by the item
	 * listener.
	 */
	String[] types = { "全部", "摘牌", "回购", "交收" };
	Button mvBtnDirc;
	Button mvBtnType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_trunover_query, new TurnoverQueryClickListener(this));
		mvBtnDirc = (Button) findViewById(R.id.btn_direction);
		mvBtnType = (Button) findViewById(R.id.btn_type);
	}

	void showPopupWindow(Button anchor, String[] items, int kind) {
		// kind is passed to the listener, so one popup method can serve both the direction list
		// and the type list.
		showPopupList(anchor, items, new TurnoverFilterItemClickListener(this, kind));
	}

	void requestTurnoverDeatil() {
		Intent intent = new Intent(this, V3TrunoverQueryListActivity.class);
		intent.putExtra("buyflag", buyflag);
		intent.putExtra("goodsId", goodsId);
		// The extra name differs from the field: order_id goes out as "orderId", which is the name
		// the list screen reads.
		intent.putExtra("orderId", order_id);
		intent.putExtra("tradeType", tradeType);
		startActivity(intent);
	}
}
