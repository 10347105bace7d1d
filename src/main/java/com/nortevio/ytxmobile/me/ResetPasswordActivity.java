/*
 * Sets a new password for the account of a phone number. The verification code is requested
 * through VerifyCodeActivity with the company id and device id. The phone, new password, code and
 * company id then go in a RetrieveBody to resetPassword. On success the screen shows a toast and
 * finishes without logging the user in.
 */
package com.nortevio.ytxmobile.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.RetrieveBody;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.helper.FormValidator;
import com.belromex.library.provider.ApiFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Sets a new password for the account of a mobile number, proven by an SMS verification code.
 */
public class ResetPasswordActivity extends VerifyCodeActivity {

    EditText passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
    }

    Observable<Result> requestVerifyCode(String phone) {
        return ApiFactory.getJryApi().getRetrieveVerifyCode(phone, CompanyHelper.getCompanyId(this), DeviceUtils.getEncodedDeviceId(this), APP_TYPE);
    }

    public void onConfirmClick(View view) {
        String phone = phoneNumberET.getText().toString().trim();
        // The password is taken untrimmed, so spaces count as characters.
        String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString().trim();
        // Uses the same validator as registration, so the new password must pass the register
        // checks.
        if (!FormValidator.validateRegister(this, phone, password, verifyCode)) {
            return;
        }
        RetrieveBody body = new RetrieveBody();
        body.phoneNumber = phone;
        body.password = password;
        body.verificationCode = verifyCode;
        body.serverId = CompanyHelper.getCompanyId(this);
        // Turned off so repeated taps send a single reset while it is pending.
        confirmBtn.setEnabled(false);
        ApiFactory.getJryApi().resetPassword(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result<LoginResult>>() {
                    @Override
                    public void onNext(Result<LoginResult> result) {
                        confirmBtn.setEnabled(true);
                        // Only the success flag is checked and nothing is stored, so the user must
                        // still log in with the new password.
                        if (result.isSucces()) {
                            ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.reset_password_success));
                            finish();
                        } else {
                            // A refusal keeps the screen open with the server's message so the
                            // form can be corrected.
                            ToastUtils.showToast(ResetPasswordActivity.this, result.msg);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        confirmBtn.setEnabled(true);
                        ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.connect_error));
                    }
                });
    }
}
