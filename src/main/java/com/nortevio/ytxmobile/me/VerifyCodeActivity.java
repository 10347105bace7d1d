/*
 * Base for the screens that need an SMS code. Each subclass supplies requestVerifyCode and the
 * views phoneNumberET, getVerifyCode, verifyCodeET and confirmBtn. onGetVerifyCodeClick checks the
 * phone and disables the button. Only a successful answer starts a 60-second CountDownTimer, which
 * shows the remaining seconds on the button and turns it back on at the end; a refusal or network
 * failure turns it back on at once. onDestroy cancels the timer so its ticks do not touch a
 * finished screen.
 */
package com.nortevio.ytxmobile.me;

import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.data.Result;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.me.helper.FormValidator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The SMS-code form of the register, reset-password, fast-login and bind-phone screens: "get code" asks for a code
 * for the phone entered, then counts the 60 s wait down and is enabled again at the end.
 */
abstract class VerifyCodeActivity extends BaseActivity {
    /**
     * Sent as the app type by each subclass's code request.
     */
    static final int APP_TYPE = 1;
    /**
     * 60 * 1000 = 60,000 ms, the wait before another code can be asked for.
     */
    private static final long INTERVAL = 60 * 1000L;

    EditText phoneNumberET;
    TextView getVerifyCode;
    EditText verifyCodeET;
    Button confirmBtn;

    private CountDownTimer countDownTimer;

    /** The request that sends a verification code to the phone. */
    abstract Observable<Result> requestVerifyCode(String phone);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onGetVerifyCodeClick(View view) {
        String phone = phoneNumberET.getText().toString().trim();
        if (!FormValidator.checkPhone(this, phone)) {
            return;
        }
        // Turned off before the request so repeated taps send only one.
        getVerifyCode.setEnabled(false);
        requestVerifyCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.isSucces()) {
                            ToastUtils.showToast(VerifyCodeActivity.this, getString(R.string.verify_code_sent));
                            countDown();
                        } else {
                            getVerifyCode.setEnabled(true);
                            ToastUtils.showToast(VerifyCodeActivity.this, result.msg);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        getVerifyCode.setEnabled(true);
                        ToastUtils.showToast(VerifyCodeActivity.this, getString(R.string.connect_error));
                    }
                });
    }

    private void countDown() {
        // Kept off for the whole wait, so only one timer runs at a time and countDownTimer holds
        // the one that onDestroy must cancel.
        getVerifyCode.setEnabled(false);
        // It ticks every 1000 ms, and integer division shows whole seconds rounded down. For
        // example, 42,700 ms left shows 42.
        countDownTimer = new CountDownTimer(INTERVAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCode.setText(getString(R.string.verify_code_count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // At the end the button is turned back on and its original label is restored.
                getVerifyCode.setEnabled(true);
                getVerifyCode.setText(R.string.get_verify_code);
            }
        }.start();
    }

    /**
     * Returning false leaves the touch unconsumed after the keyboard is hidden.
     */
    public boolean onBlankClick(View view, MotionEvent event) {
        hideKeyboard();
        return false;
    }
}
