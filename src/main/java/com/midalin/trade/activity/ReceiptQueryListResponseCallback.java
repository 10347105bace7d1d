/*
 * Handles replies to the bank-fund receipt list request; only flag 0 is handled, and other flags
 * are ignored. A successful reply is parsed into a StatementReply and the waiting dialog is
 * closed. On return code 0, the records are appended and shown, and load-more stays on only after
 * a full page. A non-zero code shows a toast, and a failed transfer shows the network error.
 */
package com.midalin.trade.activity;

import com.midalin.core.model.http.StatementReply;
import com.midalin.core.utils.ResponseListener;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.trade.utils.DialogUtils;

class ReceiptQueryListResponseCallback implements ResponseListener {
	final V3SettlementCapitalBankFundReceiptQueryListActivity activity;

	ReceiptQueryListResponseCallback(
			V3SettlementCapitalBankFundReceiptQueryListActivity v3SettlementCapitalBankFundReceiptQueryListActivity) {
		this.activity = v3SettlementCapitalBankFundReceiptQueryListActivity;
	}

	@Override
	public void onFinish(boolean success, byte[] data, int flag) {
		switch (flag) {
		case 0:
			if (success) {
				try {
					StatementReply reply = ProtocolResponseParser
							.parseAccountLedger(data);
					// Dismissed after parsing; if parsing throws, the catch block dismisses it
					// instead, so a parse error still closes it.
					activity.dismissDialog();
					if (reply.getRetCode() == 0L) {
						if (reply.getRecords().size() > 0) {
							// a full page means more records may follow
							if (reply.getRecords().size() >= 10) {
								activity.mListView.setIsLoadmore(true);
								activity.mListView.setPullLoadEnable(true);
							} else {
								activity.mListView.setIsLoadmore(false);
								activity.mListView.setPullLoadEnable(false);
							}
							// Records are appended, not replaced, so each page adds to those
							// already loaded; for example, pages of 10 and 4 leave 14 rows.
							activity.mFlowQueryModelList.addAll(reply.getRecords());
							activity.mAdapter
									.setItems(activity.mFlowQueryModelList);
							activity.mListView.setId(1);
							activity.mListView.stopRefresh();
							activity.mListView.stopLoadMore();
						} else {
							// An empty page sets the list view id to 0 and turns off both
							// load-more flags, so pulling up asks for no further pages.
							activity.mListView.setId(0);
							activity.mListView.stopRefresh();
							activity.mListView.stopLoadDid();
							activity.mListView.setIsLoadmore(false);
							activity.mListView.setPullLoadEnable(false);
						}
					} else {
						activity.mListView.setIsLoadmore(false);
						activity.mListView.setPullLoadEnable(false);
						// The code and message are joined with no separator between them.
						DialogUtils.showToast(activity, reply.getRetCode() + ""
								+ reply.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.dismissDialog();
				}

			} else {
				activity.dismissDialog();
				activity.showNetError();
			}
			break;
		default:
			break;
		}
	}
}
