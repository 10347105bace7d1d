/*
 * Shows the bank receipts page by page over its own connection. The adapter wraps
 * mFlowQueryModelList, so the list shown is the list kept. requestPage asks for the next PAGE rows
 * after the ones already held, and ReceiptQueryListResponseCallback gets the replies, so onFinish
 * here is empty. Refresh clears the list and starts again from row 1; load more asks for the
 * following page.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.model.http.StatementEntry;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.adapter.BankFundReceiptAdapter;
import com.midalin.trade.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank receipts of the chosen range (layout v3_settlement_capital_bank_fund_receipt_query_list),
 * ten a page; the footer loads the next page. Replies go to ReceiptQueryListResponseCallback.
 */
public class V3SettlementCapitalBankFundReceiptQueryListActivity extends V3BaseActivity
		implements XListView.IXListViewListener {

	/**
	 * Rows asked for per request.
	 */
	private static final int PAGE = 10;

	XListView mListView;
	BankFundReceiptAdapter mAdapter;
	List<StatementEntry> mFlowQueryModelList = new ArrayList<StatementEntry>();
	/**
	 * Separate from conn, so its replies go to the callback instead of onFinish.
	 */
	private Connection receiptConn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_capital_bank_fund_receipt_query_list);
		findViewById(R.id.back_btn).setOnClickListener(new SettlementCapitalReceiptQueryListClickListener(this));
		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setXListViewListener(this);
		// Wraps the same list instance, so rows added to it appear after notifyDataSetChanged.
		mAdapter = new BankFundReceiptAdapter(this, mFlowQueryModelList);
		mListView.setAdapter(mAdapter);
		receiptConn = new Connection(this, new ReceiptQueryListResponseCallback(this));
		showDialog();
		requestPage();
	}

	private void requestPage() {
		// The start row is one past the rows already held: with 20 loaded it asks for 10 rows from
		// row 21, and with none loaded it starts at row 1.
		receiptConn.sendRequest(SettlementProtocol.buildQueryReceiptPrint("01", extra("startTime"), extra("stopTime"),
				String.valueOf(mFlowQueryModelList.size() + 1), String.valueOf(PAGE)), AppConfig.settleUrl, 0);
	}

	void showNetError() {
		// Shows the error view with no message.
		showError(false, "");
	}

	@Override
	public void onRefresh() {
		// Clearing first resets the start row to 1 and empties the view before the first page
		// arrives.
		mFlowQueryModelList.clear();
		mAdapter.notifyDataSetChanged();
		requestPage();
	}

	@Override
	public void onLoadMore() {
		requestPage();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
	}
}
