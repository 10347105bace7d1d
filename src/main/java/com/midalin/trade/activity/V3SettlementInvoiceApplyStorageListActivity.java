package com.midalin.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.core.model.http.DeliveryRecord2;
import com.midalin.core.model.http.DeliveryReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SelectableListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The storage fees that pass the filters (layout v3_custom_list_activity); those not yet applied
 * can be picked and go on to V3SettlementInvoiceApplyBaseSubmitActivity.
 */
public class V3SettlementInvoiceApplyStorageListActivity extends V3BaseActivity {

	List<DeliveryRecord2> mList = new ArrayList<DeliveryRecord2>();
	List<String> selectedList = new ArrayList<String>();
	SelectableListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_custom_list_activity);
		((TextView) findViewById(R.id.title_text)).setText("仓储费发票申请");
		findViewById(R.id.back_btn).setOnClickListener(v -> finish());
		findViewById(R.id.btn_submit).setOnClickListener(new InvoiceApplyStorageListSubmitListener(this));
		adapter = new SelectableListAdapter(this);
		adapter.setCheckListener(new InvoiceApplyStorageListCheckable(this));
		showDialog();
		conn.sendRequest(SettlementProtocol.buildWarehouseFeeQuery(extra("warehouseName"), extra("flag"),
				extra("startTime"), extra("stopTime")), AppConfig.imei, 0);
	}

	/** The storage fee numbers of the picked rows. */
	List<String> getIdsData() {
		List<String> ids = new ArrayList<String>();
		boolean[] selected = adapter.getSelected();
		for (int i = 0; selected != null && i < selected.length; i++) {
			if (selected[i]) {
				ids.add(mList.get(i).getWfId());
			}
		}
		return ids;
	}

	void requestInvoiceInfo() {
		Intent intent = new Intent(this, V3SettlementInvoiceApplyBaseSubmitActivity.class);
		intent.putExtra("type", V3SettlementInvoiceApplyBaseSubmitActivity.TYPE_STORAGE);
		intent.putStringArrayListExtra("ids", new ArrayList<String>(selectedList));
		startActivity(intent);
		finish();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		DeliveryReply reply = ProtocolResponseParser.parseDeliveryRecords(data);
		if (reply.getRetCode() != 0) {
			showError(true, reply.getMessage());
			return;
		}
		mList = reply.getRecords() == null ? new ArrayList<DeliveryRecord2>() : reply.getRecords();
		List<LinkedHashMap<String, String>> rows = new ArrayList<LinkedHashMap<String, String>>();
		for (DeliveryRecord2 record : mList) {
			LinkedHashMap<String, String> row = new LinkedHashMap<String, String>();
			row.put("仓库", record.getSName());
			row.put("交收单号", record.getSeNo());
			row.put("重量", record.getWeight() + record.getUnit());
			row.put("计费开始", record.getBeginTime());
			row.put("计费结束", record.getEndTime());
			row.put("仓储费", record.getMoney());
			row.put("状态", "0".equals(record.getFlag()) ? "未申请" : "已申请");
			rows.add(row);
		}
		adapter.setRows(rows);
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
	}
}
