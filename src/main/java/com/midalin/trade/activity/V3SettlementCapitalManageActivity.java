/*
 * Shows the settlement account's signing state and balance and starts the capital actions. Every
 * resume, and the refresh button, sends the sign state and balance queries. Clicks open the sign
 * screen or the fund flow and receipt queries, show a cancel contract confirm, or open an amount
 * dialog for money in or out. onFinish routes replies by request code; the status-only replies
 * show the server message and then refresh.
 */
package com.midalin.trade.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.http.AccountInfo;
import com.midalin.core.model.http.BalanceInfo;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ProtocolResponseParser;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * Settlement capital (layout v3_settlement_capital_manage): the settlement account's balance and
 * signing; sign, cancel the contract, money in and out, the bank fund flow and the bank receipts.
 */
public class V3SettlementCapitalManageActivity extends V3BaseActivity implements View.OnClickListener {

	/**
	 * The bank id sent with the balance and transfer requests.
	 */
	private static final String BANK_ID = "01";
	/**
	 * Request codes for onFinish; REQUEST_UNSIGN and REQUEST_MONEY share one branch.
	 */
	private static final int REQUEST_SIGN_STATE = 0;
	private static final int REQUEST_UNSIGN = 1;
	private static final int REQUEST_BALANCE = 2;
	private static final int REQUEST_MONEY = 3;

	/**
	 * Held so each open dialog stays reachable from this activity after it is shown.
	 */
	Dialog cancelDialog;
	Dialog inMoneyDialog;
	Dialog outMoneyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_capital_manage);
		for (int id : new int[] { R.id.back_btn, R.id.refresh_btn, R.id.rl_sign_contract, R.id.rl_cancel_contract,
				R.id.rl_capital_operation_in, R.id.rl_capital_operation_out, R.id.rl_settlement_bank_fund_flow,
				R.id.rl_receipt_check_code }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying on each resume keeps the state current after returning from the sign screen or
		// any other screen opened here.
		refresh();
	}

	private void refresh() {
		showDialog();
		// Both requests share the one progress dialog and may reply in either order.
		conn.sendRequest(SettlementProtocol.buildBankAccountQuery(), AppConfig.settleUrl, REQUEST_SIGN_STATE);
		conn.sendRequest(SettlementProtocol.buildBankBalanceQuery(BANK_ID), AppConfig.settleUrl, REQUEST_BALANCE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.refresh_btn) {
			refresh();
		} else if (id == R.id.rl_sign_contract) {
			startActivity(new Intent(this, V3SettlementCapitalSignContractActivity.class));
		} else if (id == R.id.rl_cancel_contract) {
			// Only a confirm listener is given; any cancel contract request is left to it.
			cancelDialog = DialogUtils.showConfirmDialog(this, getString(R.string.v3_cancel_contract),
					getString(R.string.v3_institution_cancel_alert), getString(R.string.v3_confirm),
					new ManageCancelDialogConfirmListener(this));
		} else if (id == R.id.rl_capital_operation_in) {
			inMoneyDialog = moneyDialog(R.layout.v3_settlement_capital_in_money, true);
		} else if (id == R.id.rl_capital_operation_out) {
			outMoneyDialog = moneyDialog(R.layout.v3_settlement_capital_out_money, false);
		} else if (id == R.id.rl_settlement_bank_fund_flow) {
			startActivity(new Intent(this, V3SettlementCapitalBankFundFlowQueryActivity.class));
		} else if (id == R.id.rl_receipt_check_code) {
			startActivity(new Intent(this, V3SettlementCapitalBankFundReceiptQueryActivity.class));
		}
	}

	/** The amount dialog of money in (or out); its confirm sends the transfer. */
	private Dialog moneyDialog(int layout, final boolean in) {
		// A fresh view and dialog are built on each click.
		View view = View.inflate(this, layout, null);
		final EditText amount = (EditText) view.findViewById(R.id.et_amount);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = amount.getText().toString().trim();
				// Only an empty amount is refused here; anything else is sent as typed.
				if (value.length() == 0) {
					DialogUtils.showToast(V3SettlementCapitalManageActivity.this, "请输入金额");
					return;
				}
				// The amount dialog closes before the request, and the progress dialog covers the
				// wait.
				dialog.dismiss();
				showDialog();
				// Money in uses the sim request builder and money out the out money builder, both
				// under the same reply code.
				conn.sendRequest(in ? SettlementProtocol.buildInMoneySimRequest(BANK_ID, value)
						: SettlementProtocol.buildOutMoneyRequest(BANK_ID, value), AppConfig.settleUrl, REQUEST_MONEY);
			}
		});
		// Money in's cancel goes to its own listener class, while money out's cancel just
		// dismisses the dialog.
		view.findViewById(R.id.btn_cancel).setOnClickListener(in ? new ManageInMoneyDialogCancelListener(this)
				: new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
		return dialog;
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		switch (requestCode) {
		case REQUEST_SIGN_STATE: {
			// The return code is not checked; only isSign "1" shows signed, and anything else
			// shows unsigned.
			AccountInfo info = ProtocolResponseParser.parseBankAccountInfo(data);
			((TextView) findViewById(R.id.tv_status)).setText("1".equals(info.getIsSign()) ? "已签约" : "未签约");
			break;
		}
		case REQUEST_BALANCE: {
			BalanceInfo balance = ProtocolResponseParser.parseBalance(data);
			// A failed balance reply leaves the three old values on screen.
			if (balance.getRetCode() == 0) {
				((TextView) findViewById(R.id.tv_balance)).setText(balance.getBalance());
				((TextView) findViewById(R.id.tv_can_use_balance)).setText(balance.getUsableBalance());
				((TextView) findViewById(R.id.tv_frozen_money)).setText(balance.getFrozenMoney());
			}
			break;
		}
		case REQUEST_UNSIGN:
		case REQUEST_MONEY: {
			// Both replies show the message whatever the code, then refresh so that the balance
			// and signing state reflect the change.
			BaseResponse reply = ResponseParser.parseStatus(data);
			showError(true, reply.getMessage());
			refresh();
			break;
		}
		default:
			break;
		}
	}
}
