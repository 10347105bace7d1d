/*
 * Builds on the shared verify-code screen to bind a phone number. requestVerifyCode builds the
 * bind-type SMS code request, and onGetVerifyCodeClicked forwards to the inherited
 * onGetVerifyCodeClick. onBindConfirmClicked checks phone, password and code, then sends them with
 * the stored token while the confirm button is disabled. On success, onBound marks the user as
 * having a phone, stores the user and any new token, posts a UserInfoEvent and finishes with
 * RESULT_OK. A refused bind only shows the server's message.
 */
package com.nortevio.ytxmobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.User;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.me.helper.FormValidator;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Binds a mobile number (with an SMS verification code and a password) to the logged-in user.
 * Extras: the source that led here (key and value, for statistics).
 */
public class BindPhoneActivity extends VerifyCodeActivity {
    /**
     * The code type sent with every verification-code request from this screen.
     */
    private static final String VERIFY_CODE_TYPE = "bind";

    YtxTitle ytxTitle;
    View leftImageView;
    View leftActionView;
    TextView succeesTV;
    TextView tipOne;
    TextView tipTwo;
    EditText passwordET;
    TextView tipThree;
    Button skipBtn;

    /**
     * Android requires NEW_TASK when an activity is started from a context that is not itself an
     * activity.
     */
    public static Intent buildIntent(Context context, String trackKey, String trackValue) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(FastLoginActivity.EXTRA_TRACK_KEY, trackKey);
        intent.putExtra(FastLoginActivity.EXTRA_TRACK_VALUE, trackValue);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // The success label stays hidden until onBound shows it.
        succeesTV.setVisibility(View.GONE);
    }

    Observable<Result> requestVerifyCode(String phone) {
        // The encoded device id is sent with the phone number and code type.
        return ApiFactory.getJryApi().getBindPhoneVerifyCode(phone, VERIFY_CODE_TYPE, DeviceUtils.getEncodedDeviceId(this), APP_TYPE);
    }

    public void onGetVerifyCodeClicked(View view) {
        onGetVerifyCodeClick(view);
    }

    public void onBindConfirmClicked(View view) {
        String phone = phoneNumberET.getText().toString().trim();
        String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString().trim();
        // When the form check fails, nothing is sent and the confirm button stays enabled.
        if (!FormValidator.validateRegister(this, phone, password, verifyCode)) {
            return;
        }
        // Disabled so a second bind can't start while one is pending. Every path below turns it
        // back on.
        confirmBtn.setEnabled(false);
        // Replies are moved to the main thread because the handlers touch views and show toasts.
        ApiFactory.getJryApi().bindPhone(UserHelper.getInstance(this).getToken(), phone, verifyCode, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginResult>() {
                    @Override
                    public void onNext(LoginResult result) {
                        confirmBtn.setEnabled(true);
                        // A reply can arrive with success false. It is shown as the server's msg,
                        // not as a connection error.
                        if (result.success) {
                            onBound(result);
                        } else {
                            ToastUtils.showToast(BindPhoneActivity.this, result.msg);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        confirmBtn.setEnabled(true);
                        ToastUtils.showToast(BindPhoneActivity.this, getString(R.string.connect_error));
                    }
                });
    }

    private void onBound(LoginResult result) {
        UserHelper userHelper = UserHelper.getInstance(this);
        // Falls back to the stored user when the reply carries none, so hasPhone is still set and
        // saved.
        User user = result.user != null ? result.user : userHelper.getUser();
        user.hasPhone = true;
        userHelper.saveUser(user);
        // The saved token is replaced only when the reply includes one. Otherwise the old token
        // stays.
        if (result.token != null) {
            userHelper.putString(UserHelper.TOKEN, result.token);
        }
        // The event is posted after saving, so listeners that reload user info read the updated
        // record.
        EventBus.getDefault().post(new UserInfoEvent());
        succeesTV.setVisibility(View.VISIBLE);
        ToastUtils.showToast(this, getString(R.string.bind_phone_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Leaves without binding and without setting a result.
     */
    public void onSkipClick() {
        finish();
    }
}
