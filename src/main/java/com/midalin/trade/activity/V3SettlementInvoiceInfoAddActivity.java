/*
 * Adds an invoice info. The constructor hands V3InfoAddActivity a toast text and the six input
 * ids, and onCreate opens the layout with one click listener. isCanModify checks the account
 * field, addOperationConfirmAlert shows a confirm and cancel dialog, and requestAddInvoiceInfo
 * sends the six trimmed values.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.StringUtil;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * Adds an invoice info (layout v3_settlement_invoice_info_add): company, taxpayer number, address,
 * phone, bank and account; confirmed in an alert, then sent; the manage screen lists it after.
 */
public class V3SettlementInvoiceInfoAddActivity extends V3InfoAddActivity {

	public V3SettlementInvoiceInfoAddActivity() {
		// The ids are given in the same order as the values that requestAddInvoiceInfo sends.
		super("请填写完整的发票信息", R.id.edit_company_name, R.id.edit_taxpayer_registration_id, R.id.edit_address,
				R.id.edit_tel, R.id.edit_open_account_bank, R.id.edit_account_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_settlement_invoice_info_add, new InvoiceInfoAddClickListener(this));
	}

	/** The account is digits only. */
	boolean isCanModify() {
		// An empty account passes this check; only a non-empty value that is not numeric fails.
		// The toast is shown, and false is returned.
		if (!TextUtils.isEmpty(text(R.id.edit_account_id)) && !StringUtil.isNumeric(text(R.id.edit_account_id))) {
			DialogUtils.showToast(this, "银行账号格式不正确");
			return false;
		}
		return true;
	}

	void addOperationConfirmAlert() {
		// The dialog is kept in mRiskDialog; confirm and cancel each get a listener that holds
		// this activity.
		mRiskDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.v3_add_invoice_info),
				getString(R.string.v3_confirm_alert_add_invoice_info), getString(R.string.v3_confirm),
				new InvoiceInfoAddConfirmListener(this), getString(R.string.v3_cancel),
				new InvoiceInfoAddRiskDialogListener(this));
	}

	void requestAddInvoiceInfo() {
		showDialog();
		// The two leading arguments are fixed for an add, followed by the six field values in
		// order; request code 0 is used.
		conn.sendRequest(SettlementProtocol.buildInvoiceInfoOper("1", "", text(R.id.edit_company_name),
				text(R.id.edit_taxpayer_registration_id), text(R.id.edit_address), text(R.id.edit_tel),
				text(R.id.edit_open_account_bank), text(R.id.edit_account_id)), AppConfig.settleUrl, 0);
	}
}
