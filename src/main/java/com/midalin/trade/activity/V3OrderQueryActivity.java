package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.core.model.http.OrderItem;
import com.midalin.core.model.http.OrderListResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order query filters (layout v3_order_query): goods, order number, direction, type, entrust type
 * and status, each "全部" or one value; the query opens V3TrustQueryListActivity with them.
 */
public class V3OrderQueryActivity extends V3BaseActivity {

	String goodsId = "";
	String order_id = "";
	String buyflag = "";
	String tradeType = "";
	String entrustType = "";
	String entrustStatus = "";
	List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	List<String> orderList = new ArrayList<String>();
	String[] goodsNames = { "全部" };
	String[] orderIds = { "全部" };
	String[] directions = { "全部", "买入", "卖出" };
	String[] types = { "全部", "摘牌", "回购" };
	String[] entrust = { "全部", "市价", "限价" };
	String[] status = { "全部", "未成交", "部分成交", "全部成交", "已撤单" };
	Button goods_name_btn;
	Button order_id_btn;
	TextView mvDirection;
	TextView mvType;
	TextView mvEntrust;
	TextView mvStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_order_query);
		goods_name_btn = (Button) findViewById(R.id.goods_name_btn);
		order_id_btn = (Button) findViewById(R.id.order_id_btn);
		mvDirection = (TextView) findViewById(R.id.btn_direction);
		mvType = (TextView) findViewById(R.id.btn_type);
		mvEntrust = (TextView) findViewById(R.id.btn_entrust);
		mvStatus = (TextView) findViewById(R.id.btn_status);
		OrderQueryClickListener listener = new OrderQueryClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.query_button, R.id.reset_button, R.id.goods_name_btn,
				R.id.order_id_btn, R.id.btn_direction, R.id.btn_type, R.id.btn_entrust, R.id.btn_status }) {
			findViewById(id).setOnClickListener(listener);
		}
		goodsList = CacheManager.getInstance().getContractCatalog().getGoods();
		goodsNames = new String[goodsList.size() + 1];
		goodsNames[0] = "全部";
		for (int i = 0; i < goodsList.size(); i++) {
			goodsNames[i + 1] = goodsList.get(i).getName();
		}
		// the order numbers to pick from: every order of the account
		conn.sendRequest(RequestProtocol.trustQuery("", "", "", ""), AppConfig.sessionToken, 0);
	}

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

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!success) {
			return;
		}
		OrderListResponse orders = ProtocolParser.parseOrderHistory(data);
		orderList = new ArrayList<String>();
		if (orders.getRetCode() == 0 && orders.getOrderItems() != null) {
			for (OrderItem item : orders.getOrderItems()) {
				orderList.add(item.getOrderNo());
			}
		}
		orderIds = new String[orderList.size() + 1];
		orderIds[0] = "全部";
		for (int i = 0; i < orderList.size(); i++) {
			orderIds[i + 1] = orderList.get(i);
		}
	}
}
