package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.SellOrder;
import com.midalin.core.model.http.SellOrderReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SelectableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The settlement payments that pass the filters (layout v3_custom_list_activity); those not yet
 * applied can be picked and go on to V3SettlementInvoiceApplyBaseSubmitActivity.
 */
public class V3SettlementInvoiceApplyPaymentListActivity extends V3BaseActivity {

	List<SellOrder> mList = new ArrayList<SellOrder>();
	List<String> selectedList = new ArrayList<String>();
	SelectableListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_custom_list_activity);
		((android.widget.TextView) findViewById(R.id.title_text)).setText("货款发票申请");
		findViewById(R.id.back_btn).setOnClickListener(v -> finish());
		findViewById(R.id.btn_submit).setOnClickListener(new InvoiceApplyPaymentListSubmitListener(this));
		adapter = new SelectableListAdapter(this);
		adapter.setCheckListener(new InvoiceApplyPaymentListCheckable(this));
		showDialog();
		conn.sendRequest(SettlementProtocol.buildSettlementPaymentQuery(extra("settlementId"), extra("goodsId"),
				extra("flag"), extra("sellerNo"), extra("sellerName"), extra("startTime"), extra("stopTime")),
				AppConfig.imei, 0);
	}

	/** The settlement numbers of the picked rows. */
	List<String> getIdsData() {
		List<String> ids = new ArrayList<String>();
		boolean[] selected = adapter.getSelected();
		for (int i = 0; selected != null && i < selected.length; i++) {
			if (selected[i]) {
				ids.add(mList.get(i).getSellId());
			}
		}
		return ids;
	}

	void requestInvoiceInfo() {
		Intent intent = new Intent(this, V3SettlementInvoiceApplyBaseSubmitActivity.class);
		intent.putExtra("type", V3SettlementInvoiceApplyBaseSubmitActivity.TYPE_PAYMENT);
		intent.putStringArrayListExtra("ids", new ArrayList<String>(selectedList));
		startActivity(intent);
		finish();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		SellOrderReply reply = ProtocolResponseParser.parseSellOrders(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		mList = reply.getOrderList() == null ? new ArrayList<SellOrder>() : reply.getOrderList();
		List<LinkedHashMap<String, String>> rows = new ArrayList<LinkedHashMap<String, String>>();
		for (SellOrder order : mList) {
			LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
			row.put("交收单号", order.getSellId());
			row.put("商品", order.getCommodityName());
			row.put("交收数量", order.getSellQuantity());
			row.put("重量", order.getWeight() + order.getUnit());
			row.put("货款", order.getPayment());
			row.put("卖方", order.getSellerName());
			row.put("状态", "0".equals(order.getFlag()) ? "未申请" : "已申请");
			rows.add(row);
		}
		adapter.setRows(rows);
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
	}
}
