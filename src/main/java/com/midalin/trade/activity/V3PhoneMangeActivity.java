/*
 * Manages binding the account's phone. On creation it asks the trade URL for the binding info and
 * shows 已绑定 when bindFlag is "1", and 未绑定 otherwise. Clicks go to PhoneManageClickListener.
 * Replies to any other request code are toasted. On return code 0, code 1 starts the countdown
 * from 60 on mHandler, and any other code stops the countdown, clears the code field and reads the
 * binding info again.
 */
package com.midalin.trade.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.TokenResponse;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.procotol.PhoneRequestBuilder;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

/**
 * Binding the account's phone (layout v3_phone_mange): bind (index 1) or unbind (index 2) with an
 * SMS code; the code button counts 60 s down before it can ask again.
 */
public class V3PhoneMangeActivity extends V3BaseActivity {

	/**
	 * Request code of the binding info query. Code 1 takes the countdown path, and any other code
	 * takes the completion path in onFinish.
	 */
	static final int BIND_INFO = 0;

	int index = 1;
	EditText phone_edit;
	EditText authcode_edit;
	Button getcode_btn;
	TextView bindingtextvalue;
	TextView binding_phone_text;
	TextView unbinding_phone_text;
	/**
	 * Replaced by each binding info reply.
	 */
	TokenResponse getUserInfoModel = new TokenResponse();
	/**
	 * Remaining countdown count. It is set to 60 when a code request succeeds and reset to 0 by
	 * stopRefresh.
	 */
	int mCounter;
	boolean isTimerRuning;
	final Handler mHandler = new Handler();
	/**
	 * Holding one runnable instance lets removeCallbacks in stopRefresh and onDestroy cancel
	 * exactly what post scheduled.
	 */
	private final PhoneCountdownRunnable countdown = new PhoneCountdownRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v3_phone_mange);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		authcode_edit = (EditText) findViewById(R.id.authcode_edit);
		getcode_btn = (Button) findViewById(R.id.getcode_btn);
		bindingtextvalue = (TextView) findViewById(R.id.bindingtextvalue);
		binding_phone_text = (TextView) findViewById(R.id.binding_phone_text);
		unbinding_phone_text = (TextView) findViewById(R.id.unbinding_phone_text);
		PhoneManageClickListener listener = new PhoneManageClickListener(this);
		for (int id : new int[] { R.id.back_btn, R.id.getcode_btn, R.id.confrim, R.id.binding_phone_text,
				R.id.unbinding_phone_text }) {
			findViewById(id).setOnClickListener(listener);
		}
		requestBindInfo();
	}

	private void requestBindInfo() {
		conn.sendRequest(PhoneRequestBuilder.buildBindInfoQuery(), AppConfig.tradeUrl, BIND_INFO);
	}

	/** Stops the countdown and lets the code button ask again. */
	void stopRefresh() {
		// Callbacks are removed first, so a pending tick cannot rewrite the button text after it
		// is reset.
		mHandler.removeCallbacks(countdown);
		isTimerRuning = false;
		mCounter = 0;
		getcode_btn.setText("获取验证码");
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so that none runs after the activity is destroyed.
		mHandler.removeCallbacks(countdown);
		super.onDestroy();
	}

	@Override
	public void onFinish(boolean success, byte[] data, int requestCode) {
		if (!replied(success)) {
			return;
		}
		if (requestCode == BIND_INFO) {
			// A binding info reply is not checked for a return code; it simply replaces the model.
			getUserInfoModel = ProtocolParser.parseBindInfo(data);
			bindingtextvalue.setText("1".equals(getUserInfoModel.getBindFlag()) ? "已绑定" : "未绑定");
			return;
		}
		BaseResponse reply = ProtocolParser.parseRetcodeOnly(data);
		// The message is toasted whether the request succeeded or failed.
		DialogUtils.showToast(this, reply.getMessage());
		if (reply.getRetCode() != 0) {
			return;
		}
		if (requestCode == 1) {
			// The count starts at 60. post queues the first tick on the main thread.
			mCounter = 60;
			mHandler.post(countdown);
		} else {
			stopRefresh();
			authcode_edit.setText("");
			requestBindInfo();
		}
	}
}
