/*
 * Supplies the storage-fee details to V3InvoiceApplyListActivity: the title, a warehouse-fee query
 * built from the filter extras, the parsing of the reply as delivery records, getWfId as the
 * record id, and the labels of each row. type() tells V3SettlementInvoiceApplyBaseSubmitActivity
 * to send a warehouse-fee apply.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.DeliveryRecord2;
import com.midalin.core.model.http.DeliveryReply;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The storage fees that pass the filters (layout v3_custom_list_activity); those not yet applied
 * can be picked and go on to V3SettlementInvoiceApplyBaseSubmitActivity.
 */
public class V3SettlementInvoiceApplyStorageListActivity extends V3InvoiceApplyListActivity<DeliveryRecord2> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The four extras are those that V3SettlementInvoiceApplyStorageActivity puts in
		// requestSettlementListQuery.
		open("仓储费发票申请", new InvoiceApplyStorageListSubmitListener(this), new InvoiceApplyStorageListCheckable(this),
				SettlementProtocol.buildWarehouseFeeQuery(extra("warehouseName"), extra("flag"), extra("startTime"),
						extra("stopTime")));
	}

	@Override
	String type() {
		return V3SettlementInvoiceApplyBaseSubmitActivity.TYPE_STORAGE;
	}

	@Override
	BaseResponse parse(byte[] data) {
		return ProtocolResponseParser.parseDeliveryRecords(data);
	}

	@Override
	List<DeliveryRecord2> records(BaseResponse reply) {
		// The cast holds because parse in this class returns the result of parseDeliveryRecords.
		return ((DeliveryReply) reply).getRecords();
	}

	@Override
	String id(DeliveryRecord2 record) {
		return record.getWfId();
	}

	@Override
	LinkedHashMap<String, String> row(DeliveryRecord2 record) {
		LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
		row.put("仓库", record.getSName());
		row.put("交收单号", record.getSeNo());
		// Weight and unit are joined with no space, so "5" and "t" give "5t".
		row.put("重量", record.getWeight() + record.getUnit());
		row.put("计费开始", record.getBeginTime());
		row.put("计费结束", record.getEndTime());
		row.put("仓储费", record.getMoney());
		// Only "0" shows as not applied; any other flag, null included, shows as applied.
		row.put("状态", "0".equals(record.getFlag()) ? "未申请" : "已申请");
		return row;
	}
}
