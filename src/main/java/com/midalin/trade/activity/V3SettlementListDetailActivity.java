/*
 * Loads one settlement order by the "settlementId" extra, shows its fields and warehouse receipts,
 * and lets the user confirm it or view its fund flow. The buttons row stays hidden until a detail
 * reply fills mSettlementDetailModel. The confirm reads that model, so it can only be reached
 * after the detail has loaded. onFinish routes replies by the three request codes: a detail fills
 * both lists, a successful confirm hides the buttons again, and a fund flow opens a dialog of
 * field rows.
 */
package com.midalin.trade.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.FundOperation;
import com.midalin.core.model.http.FundOperationReply;
import com.midalin.core.model.http.ReceiptItem;
import com.midalin.core.model.http.StorageDetail;
import com.midalin.core.model.http.StorageDetailReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.DictionaryUtils;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.SettlementDetailAdapter;
import com.midalin.trade.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One settlement order (layout v3_settlement_list_detail): its fields and warehouse receipts; the
 * confirm (buyer or seller, after a risk alert) and its capital flow.
 */
public class V3SettlementListDetailActivity extends V3BaseActivity {

	private static final int REQUEST_DETAIL = 0;
	private static final int REQUEST_CONFIRM = 1;
	private static final int REQUEST_FUND_FLOW = 2;

	/**
	 * Null until a detail reply arrives, then the first entry of its list.
	 */
	StorageDetail mSettlementDetailModel;
	Dialog mRiskDialog;
	ListView infoList;
	ListView receiptList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_list_detail);
		SettlementListDetailClickListener listener = new SettlementListDetailClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(listener);
		findViewById(R.id.btn_settled_confirm).setOnClickListener(listener);
		findViewById(R.id.btn_capital_flow).setOnClickListener(listener);
		// Hidden until showDetail has a model for the buttons to act on.
		findViewById(R.id.llayout_buttons).setVisibility(View.GONE);
		infoList = (ListView) findViewById(R.id.list);
		receiptList = (ListView) findViewById(R.id.list_view);
		showDialog();
		requestSettlementDetail();
	}

	private void requestSettlementDetail() {
		// A missing extra is sent as an empty id rather than null.
		String settlementId = getIntent().getStringExtra("settlementId");
		conn.sendRequest(SettlementProtocol.buildSettlementDetailQuery(settlementId == null ? "" : settlementId),
				AppConfig.settleUrl, REQUEST_DETAIL);
	}

	/** The buyer's or the seller's confirm, by the side of the order. */
	void requestSettlementConfirm() {
		// This needs mSettlementDetailModel to be loaded; the buttons that lead here stay hidden
		// until it is.
		showDialog();
		String settlementId = mSettlementDetailModel.getSettlementId();
		// Spot flag "B" picks the buyer's confirm; any other flag, null included, picks the
		// seller's.
		conn.sendRequest("B".equals(mSettlementDetailModel.getSpotFlag()) ? SettlementProtocol.buildBuyerConfirm(settlementId)
				: SettlementProtocol.buildSellerConfirm(settlementId), AppConfig.settleUrl, REQUEST_CONFIRM);
	}

	void requestSettlementListFundFlowQuery(String settlementId) {
		showDialog();
		conn.sendRequest(SettlementProtocol.buildSettlementFundQuery(settlementId), AppConfig.settleUrl, REQUEST_FUND_FLOW);
	}

	/** Type "1": the buyer's payment is taken; "2": the seller's warehouse receipts are handed over. */
	void settledConfirmRiskAlert(String riskType, String riskValue) {
		// Any type other than "1" gets the receipt hand-over text. riskValue fills the string's
		// format argument.
		String alert = getString("1".equals(riskType) ? R.string.v3_settle_risk_alert_payment
				: R.string.v3_settle_risk_alert_commit_warehouse_receipt, riskValue);
		mRiskDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.v3_settled_confirm), alert,
				getString(R.string.v3_confirm), new SettlementDetailConfirmSubmitListener(this),
				getString(R.string.v3_cancel), new SettlementDetailDismissRiskListener(this));
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		switch (requestCode) {
		case REQUEST_DETAIL: {
			StorageDetailReply reply = ProtocolResponseParser.parseStorageDetails(data);
			// An empty or missing detail list counts as failure, the same as a nonzero code, so
			// get(0) below always has an entry.
			if (reply.getRetCode() != 0 || reply.getDetailList() == null || reply.getDetailList().isEmpty()) {
				showError(true, reply.getMessage());
				return;
			}
			mSettlementDetailModel = reply.getDetailList().get(0);
			showDetail();
			break;
		}
		case REQUEST_CONFIRM: {
			// The message shows on both success and failure. On code 0 the buttons row hides, so
			// this screen offers no second confirm.
			BaseResponse reply = ProtocolParser.parseRetcodeOnly(data);
			showError(true, reply.getMessage());
			if (reply.getRetCode() == 0) {
				findViewById(R.id.llayout_buttons).setVisibility(View.GONE);
			}
			break;
		}
		case REQUEST_FUND_FLOW: {
			FundOperationReply reply = ProtocolResponseParser.parseFundOperations(data);
			if (reply.getRetCode() != 0) {
				showError(true, reply.getMessage());
				return;
			}
			// Every operation's fields are flattened into one row list. A reply with three
			// operations gives one dialog listing all their fields one after another, and a null
			// list gives an empty dialog.
			List<String[]> rows = new ArrayList<String[]>();
			if (reply.getOperationList() != null) {
				for (FundOperation op : reply.getOperationList()) {
					rows.addAll(FieldRowsAdapter.fieldsOf(op));
				}
			}
			new AlertDialog.Builder(this).setTitle("资金流水").setAdapter(new FieldRowsAdapter(this, rows), null)
					.setPositiveButton(getString(R.string.v3_confirm), null).show();
			break;
		}
		default:
			break;
		}
	}

	private void showDetail() {
		// Each row is a label and value pair for FieldRowsAdapter.
		StorageDetail d = mSettlementDetailModel;
		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "交收单号", d.getSettlementId() });
		rows.add(new String[] { "交收单状态", DictionaryUtils.getSettlementStatusName(d.getStatus()) });
		rows.add(new String[] { "商品名称", d.getCommodityName() });
		rows.add(new String[] { "交收方向", DictionaryUtils.getSettledDirectName(d.getSpotFlag()) });
		rows.add(new String[] { "品牌", d.getBrand() });
		rows.add(new String[] { "质量标准", d.getQuality() });
		// Weight and unit are joined with no space between them; for example, "20" and "t" give
		// "20t".
		rows.add(new String[] { "实际重量", d.getWeight() + d.getWeightUnit() });
		rows.add(new String[] { "实际货款", d.getPieces() });
		rows.add(new String[] { "申请交收时间", d.getArrivalTime() });
		rows.add(new String[] { "挂牌", d.getWarehouseName() });
		infoList.setAdapter(new FieldRowsAdapter(this, rows));
		// A null receipt list becomes empty, so the adapter always gets a list.
		receiptList.setAdapter(new SettlementDetailAdapter(this,
				d.getReceiptItems() == null ? new ArrayList<ReceiptItem>() : d.getReceiptItems()));
		// only an order still waiting for its confirm offers it
		findViewById(R.id.llayout_buttons).setVisibility(View.VISIBLE);
		// The row must be made visible first. The confirm button inside it then hides for any
		// status but "1", which leaves the capital flow button.
		findViewById(R.id.btn_settled_confirm).setVisibility("1".equals(d.getStatus()) ? View.VISIBLE : View.GONE);
	}
}
