/*
 * Supplies the payment details to V3InvoiceApplyListActivity: the title, a query built from the
 * filter extras, the parsing of the reply as sell orders, the sell id as the record id, and the
 * labels of each row. type() tells V3SettlementInvoiceApplyBaseSubmitActivity to send a payment
 * apply.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.SellOrder;
import com.midalin.core.model.http.SellOrderReply;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The settlement payments that pass the filters (layout v3_custom_list_activity); those not yet
 * applied can be picked and go on to V3SettlementInvoiceApplyBaseSubmitActivity.
 */
public class V3SettlementInvoiceApplyPaymentListActivity extends V3InvoiceApplyListActivity<SellOrder> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra keys match those that V3SettlementInvoiceApplyPaymentActivity puts in
		// requestListQuery.
		open("货款发票申请", new InvoiceApplyPaymentListSubmitListener(this), new InvoiceApplyPaymentListCheckable(this),
				SettlementProtocol.buildSettlementPaymentQuery(extra("settlementId"), extra("goodsId"), extra("flag"),
						extra("sellerNo"), extra("sellerName"), extra("startTime"), extra("stopTime")));
	}

	@Override
	String type() {
		return V3SettlementInvoiceApplyBaseSubmitActivity.TYPE_PAYMENT;
	}

	@Override
	BaseResponse parse(byte[] data) {
		return ProtocolResponseParser.parseSellOrders(data);
	}

	@Override
	List<SellOrder> records(BaseResponse reply) {
		// The cast holds because parse in this class returns the result of parseSellOrders.
		return ((SellOrderReply) reply).getOrderList();
	}

	@Override
	String id(SellOrder order) {
		return order.getSellId();
	}

	@Override
	LinkedHashMap<String, String> row(SellOrder order) {
		LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
		row.put("交收单号", order.getSellId());
		row.put("商品", order.getCommodityName());
		row.put("交收数量", order.getSellQuantity());
		// Weight and unit are joined with no space, so "10" and "t" give "10t".
		row.put("重量", order.getWeight() + order.getUnit());
		row.put("货款", order.getPayment());
		row.put("卖方", order.getSellerName());
		// Only "0" reads as not applied; any other flag, null included, shows as applied.
		row.put("状态", "0".equals(order.getFlag()) ? "未申请" : "已申请");
		return row;
	}
}
