/*
 * Fetches one lading bill and the warehouse receipts it picks up, through two requests sent
 * together and told apart by request code. The bill request repeats the list screen's filtered
 * query with the same page arguments, then takes the bill at the "selectedPosion" extra. That
 * position only means the same bill if the query returns the same list in the same order. The
 * receipts request asks by the "selectedLadingBillNo" extra and fills the second list.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midalin.core.model.http.BillingListReply;
import com.midalin.core.model.http.BillingRecord;
import com.midalin.core.model.http.StorageBill;
import com.midalin.core.model.http.StorageBillListReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.LadingBillDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One lading bill (layout v3_settled_lading_bill_detail): the bill at selectedPosion of the list
 * that the list's filters give, and the warehouse receipts it picks up.
 */
public class V3SettledLadingBillDetailActivity extends V3BaseActivity {

	/**
	 * onFinish treats REQUEST_BILL as the bill reply and any other code as the receipt reply.
	 */
	private static final int REQUEST_BILL = 0;
	private static final int REQUEST_RECEIPTS = 1;

	ListView infoList;
	ListView receiptList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settled_lading_bill_detail);
		findViewById(R.id.back_btn).setOnClickListener(new SettledLadingBillDetailBackClickListener(this));
		infoList = (ListView) findViewById(R.id.list);
		receiptList = (ListView) findViewById(R.id.list_view);
		showDialog();
		conn.sendRequest(SettlementProtocol.buildBillLadingQueryDefault(extra("ladingBillId"), extra("warehouseName"),
				extra("ldBillStatusId"), extra("eStartTime"), extra("eEndTime"), extra("aStartTime"), extra("aEndTime"),
				"1", "100"), AppConfig.settleUrl, REQUEST_BILL);
		conn.sendRequest(SettlementProtocol.buildBillWarehouseQuery(extra("selectedLadingBillNo")), AppConfig.settleUrl,
				REQUEST_RECEIPTS);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		if (requestCode == REQUEST_BILL) {
			StorageBillListReply reply = ProtocolResponseParser.parseStorageBills(data);
			int position = getIntent().getIntExtra("selectedPosion", 0);
			// A position at or past the list size counts as a failure: with three bills, position
			// 3 shows the error.
			if (reply.getRetCode() != 0 || reply.getBillList() == null || reply.getBillList().size() <= position) {
				showError(true, reply.getMessage());
				return;
			}
			StorageBill bill = reply.getBillList().get(position);
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] { "提单编号", bill.getLadingBillId() });
			rows.add(new String[] { "仓库名称", bill.getWarehouseName() });
			// Weight and unit are joined with no space, so 25 and kg read 25kg.
			rows.add(new String[] { "实际重量", bill.getActualWeight() + bill.getWeightUnit() });
			rows.add(new String[] { "申请提货日期", bill.getApplyPickingDate() });
			rows.add(new String[] { "预计提货日期", bill.getEstimatePickingDate() });
			rows.add(new String[] { "实际提货日期", bill.getActualPickingDate() });
			infoList.setAdapter(new FieldRowsAdapter(this, rows));
		} else {
			BillingListReply reply = ProtocolResponseParser.parseBillingRecords(data);
			if (reply.getRetCode() != 0) {
				showError(true, reply.getMessage());
				return;
			}
			// A missing receipt list is shown as an empty one rather than leaving the list without
			// an adapter.
			receiptList.setAdapter(new LadingBillDetailAdapter(this, reply.getBillingList() == null
					? new ArrayList<BillingRecord>() : reply.getBillingList()));
		}
	}
}
