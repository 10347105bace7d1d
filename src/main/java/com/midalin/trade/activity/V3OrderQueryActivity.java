/*
 * An order query filter screen built on V3QueryFilterActivity. open sets the layout and wires the
 * shared buttons, plus the entrust and status buttons, to OrderQueryClickListener. showPopupWindow
 * lists one option array. requestTrustQuery passes the six chosen values to the trust query list
 * screen as string extras.
 */
package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.midalin.trade.R;

/**
 * Order query filters (layout v3_order_query): goods, order number, direction, type, entrust type
 * and status, each "全部" or one value; the query opens V3TrustQueryListActivity with them.
 */
public class V3OrderQueryActivity extends V3QueryFilterActivity {

	String entrustType = "";
	String entrustStatus = "";
	String[] types = { "全部", "摘牌", "回购" };
	String[] entrust = { "全部", "市价", "限价" };
	String[] status = { "全部", "未成交", "部分成交", "全部成交", "已撤单" };
	TextView mvDirection;
	TextView mvType;
	TextView mvEntrust;
	TextView mvStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra ids after the listener get the same listener as the shared buttons.
		open(R.layout.v3_order_query, new OrderQueryClickListener(this), R.id.btn_entrust, R.id.btn_status);
		mvDirection = (TextView) findViewById(R.id.btn_direction);
		mvType = (TextView) findViewById(R.id.btn_type);
		mvEntrust = (TextView) findViewById(R.id.btn_entrust);
		mvStatus = (TextView) findViewById(R.id.btn_status);
	}

	/**
	 * position tells the item listener which filter the popup belongs to.
	 */
	void showPopupWindow(Button anchor, String[] items, int position) {
		showPopupList(anchor, items, new OrderQueryItemClickListener(this, position));
	}

	void requestTrustQuery(String buyflag, String goodsId, String orderId, String tradeType, String entrustType,
			String entrustStatus) {
		Intent intent = new Intent(this, V3TrustQueryListActivity.class);
		intent.putExtra("buyflag", buyflag);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("tradeType", tradeType);
		intent.putExtra("entrustType", entrustType);
		intent.putExtra("entrustStatus", entrustStatus);
		startActivity(intent);
	}
}
