package com.midalin.trade.activity;

import android.view.View;
import android.widget.Button;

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
 * What the order and trade query filters share: goods, order number and direction, each "全部" or one value; the
 * goods to pick from are the cached catalog's, the order numbers every order of the account.
 */
abstract class V3QueryFilterActivity extends V3BaseActivity {

	String goodsId = "";
	String order_id = "";
	String buyflag = "";
	String tradeType = "";
	List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	List<String> orderList = new ArrayList<String>();
	String[] goodsNames = { "全部" };
	String[] orderIds = { "全部" };
	String[] directions = { "全部", "买入", "卖出" };
	Button goods_name_btn;
	Button order_id_btn;

	/** The layout with its buttons (the common ones and more), which go to the listener; then asks for the picks. */
	void open(int layout, View.OnClickListener listener, int... more) {
		setContentView(layout);
		goods_name_btn = (Button) findViewById(R.id.goods_name_btn);
		order_id_btn = (Button) findViewById(R.id.order_id_btn);
		for (int id : new int[] { R.id.back_btn, R.id.query_button, R.id.reset_button, R.id.goods_name_btn,
				R.id.order_id_btn, R.id.btn_direction, R.id.btn_type }) {
			findViewById(id).setOnClickListener(listener);
		}
		for (int id : more) {
			findViewById(id).setOnClickListener(listener);
		}
		goodsList = CacheManager.getInstance().getContractCatalog().getGoods();
		goodsNames = new String[goodsList.size() + 1];
		goodsNames[0] = "全部";
		for (int i = 0; i < goodsList.size(); i++) {
			goodsNames[i + 1] = goodsList.get(i).getName();
		}
		conn.sendRequest(RequestProtocol.trustQuery("", "", "", ""), AppConfig.tradeUrl, 0);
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
