/*
 * Collects a new sender's contact, phone and address, asks for confirmation in a two-button
 * dialog, and posts the add request to the settlement server with request code 0. The base class
 * gets the prompt text and the same three field ids that requestAddSenderInfo reads back.
 */
package com.midalin.trade.activity;

import android.os.Bundle;

import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * Adds a sender, where invoices are mailed (layout v3_settlement_invoice_sender_info_add): contact,
 * phone and address; confirmed in an alert, then sent.
 */
public class V3SettlementInvoiceSenderInfoAddActivity extends V3InfoAddActivity {

	public V3SettlementInvoiceSenderInfoAddActivity() {
		super("请填写完整的收件人信息", R.id.edit_contact, R.id.edit_contact_tel, R.id.edit_post_address);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		open(R.layout.v3_settlement_invoice_sender_info_add, new SenderInfoAddClickListener(this));
	}

	/**
	 * The dialog is kept in the inherited mRiskDialog field. Its confirm button goes to the submit
	 * listener and its cancel button to the dismiss listener, both built on this activity.
	 */
	void addOperationConfirmAlert() {
		mRiskDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.v3_add_sender_info),
				getString(R.string.v3_confirm_alert_add_sender_info), getString(R.string.v3_confirm),
				new SenderInfoAddSubmitListener(this), getString(R.string.v3_cancel),
				new SenderInfoAddDismissRiskListener(this));
	}

	/**
	 * Operation "1" goes out with an empty sender id. The argument order is phone, address,
	 * contact, which differs from the order of the fields given to the constructor.
	 */
	void requestAddSenderInfo() {
		showDialog();
		conn.sendRequest(SettlementProtocol.buildSenderInfoOper("1", "", text(R.id.edit_contact_tel),
				text(R.id.edit_post_address), text(R.id.edit_contact)), AppConfig.settleUrl, 0);
	}
}
