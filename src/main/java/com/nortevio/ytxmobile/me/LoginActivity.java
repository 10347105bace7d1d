/*
 * Logs in with an account and password, or through a third-party platform. Password login checks
 * the form, calls the login API and reuses FastLoginActivity.onLoginResult to store the answer and
 * close. Third-party login is handed to a ThirdPartyLogin created in onCreate, which calls back
 * onLoginResult or onLoginError. In onDestroy the callback is dropped and pending requests are
 * cancelled, so no answer reaches a destroyed screen.
 */
package com.nortevio.ytxmobile.me;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.me.helper.FormValidator;
import com.nortevio.ytxmobile.me.helper.ThirdPartyLogin;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.belromex.library.provider.ApiFactory;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Login by account (user name or mobile) and password, or through QQ, WeChat or Weibo with
 * ThirdPartyLogin. Takes the same extras as FastLoginActivity.
 */
public class LoginActivity extends BaseActivity implements ThirdPartyLogin.LoginCallback {
    YtxTitle ytxTitle;
    EditText accountET;
    EditText passwordET;
    Button confirmBtn;

    private ThirdPartyLogin thirdPartyLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must exist before any platform button is tapped, because those handlers call
        // thirdPartyLogin directly.
        thirdPartyLogin = ThirdPartyLogin.newInstance(this);
        thirdPartyLogin.setCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared along with cancelRequests so that a late platform answer has no screen to call
        // into after this activity ends.
        thirdPartyLogin.setCallback(null);
        thirdPartyLogin.cancelRequests();
    }

    public void onLoginClick(View view) {
        String account = accountET.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces stay part of it, unlike the
        // account.
        String password = passwordET.getText().toString();
        if (!FormValidator.validateAccountLogin(this, account, password)) {
            return;
        }
        // Turned off so repeated taps send only one login while it is pending.
        confirmBtn.setEnabled(false);
        ApiFactory.getMasApi().login(account, password, CompanyHelper.getCompanyId(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginInfoResult>() {
                    @Override
                    public void onNext(LoginInfoResult result) {
                        confirmBtn.setEnabled(true);
                        // The shared handling stores a successful login and finishes with
                        // RESULT_OK. A refusal shows the server's message or the timeout text.
                        FastLoginActivity.onLoginResult(LoginActivity.this, result);
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        confirmBtn.setEnabled(true);
                        ToastUtils.showToast(LoginActivity.this, getString(R.string.login_timeout));
                    }
                });
    }

    public void onResetPasswordClick(View view) {
        startActivity(new android.content.Intent(this, ResetPasswordActivity.class));
    }

    public void onWeiboLoginClick(View view) {
        thirdPartyLogin.loginWithSina();
    }

    public void onQQLoginClick(View view) {
        thirdPartyLogin.loginWithQQ();
    }

    public void onWechatLoginClick(View view) {
        thirdPartyLogin.loginWithWechat();
    }

    /**
     * Returning false leaves the touch unconsumed, so other handlers still receive it after the
     * keyboard is hidden.
     */
    public boolean onBlankClick(View view, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    /**
     * Authorization alone needs no action here; the screen waits for onLoginResult or
     * onLoginError.
     */
    @Override
    public void onPlatformAuthorized(Platform platform) {
    }

    /**
     * ThirdPartyLogin has already kept the user; the screen closes, starting the intent it was
     * given, as the password login does.
     */
    @Override
    public void onLoginResult(Result<LoginResult> result) {
        // This uses the same next-intent extra as the fast login, so a caller's intent survives
        // whichever login path finishes.
        android.content.Intent next = getIntent().getParcelableExtra(FastLoginActivity.EXTRA_NEXT_INTENT);
        if (next != null) {
            startActivity(next);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginError(String msg) {
        // A null message shows no toast.
        if (msg != null) {
            ToastUtils.showToast(this, msg);
        }
    }
}
