package com.midalin.trade.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.utils.procotol.ResponseParser;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * What the add screens share (invoice info, sender): their fields, all to be filled in and cleared on reset, the
 * back, confirm and reset buttons, the confirm alert; the exchange's message is shown and a taken add closes the
 * screen (RESULT_OK).
 */
abstract class V3InfoAddActivity extends V3BaseActivity {

	private final int[] fields;
	private final String incomplete;
	Dialog mRiskDialog;

	V3InfoAddActivity(String incomplete, int... fields) {
		this.incomplete = incomplete;
		this.fields = fields;
	}

	void open(int layout, View.OnClickListener listener) {
		setContentView(layout);
		for (int id : new int[] { R.id.btn_back, R.id.btn_confirm, R.id.btn_reset }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	/** Every field is filled in. */
	boolean isCanAdd() {
		for (int id : fields) {
			if (TextUtils.isEmpty(text(id))) {
				DialogUtils.showToast(this, incomplete);
				return false;
			}
		}
		return true;
	}

	void resetViews() {
		for (int id : fields) {
			((EditText) findViewById(id)).setText("");
		}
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
