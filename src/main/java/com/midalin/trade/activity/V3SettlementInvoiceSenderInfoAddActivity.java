package com.midalin.trade.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * Adds a sender, where invoices are mailed (layout v3_settlement_invoice_sender_info_add): contact,
 * phone and address; confirmed in an alert, then sent.
 */
public class V3SettlementInvoiceSenderInfoAddActivity extends V3BaseActivity {

	private static final int[] FIELDS = { R.id.edit_contact, R.id.edit_contact_tel, R.id.edit_post_address };

	Dialog mRiskDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_invoice_sender_info_add);
		SenderInfoAddClickListener listener = new SenderInfoAddClickListener(this);
		for (int id : new int[] { R.id.btn_back, R.id.btn_confirm, R.id.btn_reset }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	boolean isCanAdd() {
		for (int id : FIELDS) {
			if (TextUtils.isEmpty(text(id))) {
				DialogUtils.showToast(this, "请填写完整的收件人信息");
				return false;
			}
		}
		return true;
	}

	void addOperationConfirmAlert() {
		mRiskDialog = DialogUtils.showDoubleButtonDialog(this, getString(R.string.v3_add_sender_info),
				getString(R.string.v3_confirm_alert_add_sender_info), getString(R.string.v3_confirm),
				new SenderInfoAddSubmitListener(this), getString(R.string.v3_cancel),
				new SenderInfoAddDismissRiskListener(this));
	}

	void resetViews() {
		for (int id : FIELDS) {
			((EditText) findViewById(id)).setText("");
		}
	}

	void requestAddSenderInfo() {
		showDialog();
		conn.sendRequest(SettlementProtocol.buildSenderInfoOper("1", "", text(R.id.edit_contact_tel),
				text(R.id.edit_post_address), text(R.id.edit_contact)), AppConfig.imei, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		BaseResponse reply = ResponseParser.parseStatus(data);
		showError(true, reply.getMessage());
		if (reply.getRetCode() == 0) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
