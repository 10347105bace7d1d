/*
 * Collects the receiving account, holder, address and contact, and asks the settlement server to
 * sign the settlement account with that bank account. onCreate gives bankModel its bank id "01", a
 * fixed bank name and same-bank "0", then hands the radio group's listener this activity. Tapping
 * sign first checks that the account and the holder are filled in, then opens a confirm dialog
 * whose listener gets this activity. requestSettlementSignContract copies the fields into
 * bankModel and sends the request. onFinish shows the server message and closes the screen on
 * return code 0.
 */
package com.midalin.trade.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.midalin.core.model.http.AccountInfo;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.core.utils.procotol.SettlementProtocol;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * Signs the settlement account with a bank account (layout v3_settlement_capital_sign_contract):
 * the receiving account, its holder, address and contact; same bank or another bank.
 */
public class V3SettlementCapitalSignContractActivity extends V3BaseActivity implements View.OnClickListener {

	/**
	 * Shared by onCreate, which sets the defaults, and requestSettlementSignContract, which fills
	 * the input fields just before sending.
	 */
	AccountInfo bankModel = new AccountInfo();
	Dialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_settlement_capital_sign_contract);
		bankModel.setBankId("01");
		bankModel.setBankName("某银行");
		bankModel.setSameBank("0");
		((RadioGroup) findViewById(R.id.rdg_bank)).setOnCheckedChangeListener(new SignContractBankRadioListener(this));
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.btn_sign).setOnClickListener(this);
	}

	/**
	 * Trimming makes an input of only spaces count as empty in the check in onClick.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
			return;
		}
		// Only the account and the holder are required; the address, contact, phone and email may
		// be sent empty.
		if (TextUtils.isEmpty(text(R.id.et_recv_id)) || TextUtils.isEmpty(text(R.id.et_recv_name))) {
			DialogUtils.showToast(this, "请填写收款账号和户名");
			return;
		}
		confirmDialog = DialogUtils.showConfirmDialog(this, "签约", "确认以账号" + text(R.id.et_recv_id) + "签约？",
				getString(R.string.v3_confirm), new SignContractConfirmListener(this));
	}

	void requestSettlementSignContract() {
		bankModel.setRecvId(text(R.id.et_recv_id));
		bankModel.setRecvName(text(R.id.et_recv_name));
		bankModel.setAddress(text(R.id.et_postal_addr));
		bankModel.setContactName(text(R.id.et_contact_name));
		bankModel.setContactPhone(text(R.id.et_contact_phone));
		bankModel.setEmail(text(R.id.et_contact_email));
		// The progress dialog is shown before the send, and the reply arrives later in onFinish;
		// request code 0 is not checked there.
		showDialog();
		conn.sendRequest(SettlementProtocol.buildBankAccountSign(bankModel), AppConfig.settleUrl, 0);
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		BaseResponse reply = ResponseParser.parseStatus(data);
		// The message is shown on success and on failure alike; only return code 0 closes the
		// screen, so on failure the inputs stay for another try.
		showError(true, reply.getMessage());
		if (reply.getRetCode() == 0) {
			finish();
		}
	}
}
