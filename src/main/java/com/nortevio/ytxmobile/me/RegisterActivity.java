/*
 * Registers a new account by phone, SMS code and password, using VerifyCodeActivity to request the
 * code. The form values, the company id and the channel go in a RegisterBody to the JRY API. A
 * successful answer that carries data goes to FastLoginActivity.handleLoginSuccess, so the new
 * user is stored and announced just as after a login. The screen then finishes with RESULT_OK.
 */
package com.nortevio.ytxmobile.me;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.data.LoginResult;
import com.nortevio.data.RegisterBody;
import com.nortevio.data.Result;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.helper.FormValidator;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.belromex.library.provider.ApiFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registration by mobile number, SMS verification code and password; a registered user is logged
 * in at once.
 */
public class RegisterActivity extends VerifyCodeActivity {

    YtxTitle ytxTitle;
    EditText passwordET;
    CheckBox allowContactCB;
    TextView allowContactTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    Observable<Result> requestVerifyCode(String phone) {
        // The registration code request sends no company id, unlike the fast-login and
        // reset-password requests.
        return ApiFactory.getJryApi().getRegisterVerifyCode(phone, DeviceUtils.getEncodedDeviceId(this), APP_TYPE);
    }

    public void onAllowContactClick(View view) {
        // A click on the tip or any other wired view toggles the box. A click on the checkbox
        // itself is skipped because it has already toggled its own state, and a second toggle
        // would undo it.
        if (view != allowContactCB) {
            allowContactCB.setChecked(!allowContactCB.isChecked());
        }
    }

    public void onRegisterClick(View view) {
        String phone = phoneNumberET.getText().toString().trim();
        // The password is kept untrimmed; only the phone and the code are trimmed.
        String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString().trim();
        if (!FormValidator.validateRegister(this, phone, password, verifyCode)) {
            return;
        }
        RegisterBody body = new RegisterBody();
        body.phoneNumber = phone;
        body.password = password;
        body.verificationCode = verifyCode;
        body.serverId = CompanyHelper.getCompanyId(this);
        // The numeric channel id is sent as its decimal string.
        body.channel = String.valueOf(ConfigUtils.getChannelId(this));
        // Turned off so a second tap cannot register twice while the request is pending.
        confirmBtn.setEnabled(false);
        ApiFactory.getJryApi().register(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result<LoginResult>>() {
                    @Override
                    public void onNext(Result<LoginResult> result) {
                        confirmBtn.setEnabled(true);
                        // Both the success flag and the data are needed; a success without datas
                        // falls to the else branch and shows result.msg.
                        if (result.isSucces() && result.datas != null) {
                            // Null trade accounts and a null tag leave any stored values in place,
                            // while the user and token come from the answer.
                            FastLoginActivity.handleLoginSuccess(RegisterActivity.this, null, "", result.datas.user, result.datas.token, null);
                            ToastUtils.showToast(RegisterActivity.this, getString(R.string.register_success));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(RegisterActivity.this, result.msg);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        confirmBtn.setEnabled(true);
                        ToastUtils.showToast(RegisterActivity.this, getString(R.string.connect_error));
                    }
                });
    }
}
