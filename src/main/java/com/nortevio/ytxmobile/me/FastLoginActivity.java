/*
 * Logs a user in with a mobile number and SMS code; the code request and its countdown come from
 * VerifyCodeActivity. onLoginClick checks the form, sends the login and passes the answer to
 * onLoginResult, which LoginActivity also uses. On success, handleLoginSuccess stores the token,
 * user, trade accounts and tag in UserHelper. It then announces the login on EventBus and
 * BusProvider. The optional next intent travels as an extra and is started just before the screen
 * finishes. onCommonLoginClick copies every extra to LoginActivity, so that intent and the track
 * values survive the switch.
 */
package com.nortevio.ytxmobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.Result;
import com.nortevio.data.User;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.me.event.LoginEvent;
import com.nortevio.ytxmobile.me.event.LoginSuccessEvent;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.me.helper.FormValidator;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.utils.TrackerUtils;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Login by mobile number and SMS verification code. "Common login" opens the account/password
 * login. Extras: the source that led here (key and value, for statistics) and an optional intent
 * to start once logged in.
 */
public class FastLoginActivity extends VerifyCodeActivity {
    public static final String EXTRA_TRACK_KEY = "track_key";
    public static final String EXTRA_TRACK_VALUE = "track_value";
    /**
     * LoginActivity reads this same key, so a next intent is honoured whichever login screen
     * completes.
     */
    public static final String EXTRA_NEXT_INTENT = "next_intent";

    YtxTitle ytxTitle;

    public static Intent buildIntent(Context context, String trackKey, String trackValue) {
        return buildIntent(context, trackKey, trackValue, null);
    }

    public static Intent buildIntent(Context context, String trackKey, String trackValue, Intent nextIntent) {
        Intent intent = new Intent(context, FastLoginActivity.class);
        intent.putExtra(EXTRA_TRACK_KEY, trackKey);
        intent.putExtra(EXTRA_TRACK_VALUE, trackValue);
        // Added only when given; otherwise onLoginResult gets null from getParcelableExtra and
        // starts nothing more.
        if (nextIntent != null) {
            intent.putExtra(EXTRA_NEXT_INTENT, nextIntent);
        }
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Keeps what a login answered: the token (when one is given), the user, the trade accounts and
     * the tag, then tells the app that the user changed.
     */
    public static void handleLoginSuccess(Context context, List<MultiAcc> multiAccs, String source, User user, String token, String tag) {
        UserHelper userHelper = UserHelper.getInstance(context);
        // Each piece is saved only when non-null, so a caller passing null keeps what was stored
        // before. Registration, for example, passes null accounts and a null tag.
        if (token != null) {
            userHelper.putString(UserHelper.TOKEN, token);
        }
        if (user != null) {
            userHelper.saveUser(user);
        }
        if (multiAccs != null) {
            userHelper.saveMultiAccs(multiAccs);
        }
        if (tag != null) {
            userHelper.saveFrontTag(tag);
        }
        // Runs after the saves, so TrackerUtils reads the newly stored user.
        StatisticsAgent.setUser(TrackerUtils.getUserInfo(context));
        // The events go out only after everything is stored, so listeners that read UserHelper see
        // the new login.
        EventBus.getDefault().post(new UserInfoEvent());
        EventBus.getDefault().post(new LoginEvent(true));
        BusProvider.getInstance().post(new LoginSuccessEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
    }

    Observable<Result> requestVerifyCode(String phone) {
        // The fast-login code request goes through the MAS API with the company id, the encoded
        // device id and APP_TYPE.
        return ApiFactory.getMasApi().getFastLoginVerifyCode(phone, CompanyHelper.getCompanyId(this), DeviceUtils.getEncodedDeviceId(this), APP_TYPE);
    }

    public void onLoginClick(View view) {
        String phone = phoneNumberET.getText().toString().trim();
        String verifyCode = verifyCodeET.getText().toString().trim();
        // Returns before any request when FormValidator refuses the phone or the code.
        if (!FormValidator.validatePhoneVerify(this, phone, verifyCode)) {
            return;
        }
        confirmBtn.setEnabled(false);
        // Only the track value goes with the login, not the key; it is null when the extra was not
        // given.
        ApiFactory.getMasApi().fastLogin(phone, verifyCode, getIntent().getStringExtra(EXTRA_TRACK_VALUE), CompanyHelper.getCompanyId(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginInfoResult>() {
                    @Override
                    public void onNext(LoginInfoResult result) {
                        confirmBtn.setEnabled(true);
                        onLoginResult(FastLoginActivity.this, result);
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        confirmBtn.setEnabled(true);
                        ToastUtils.showToast(FastLoginActivity.this, getString(R.string.login_timeout));
                    }
                });
    }

    /**
     * A successful answer is kept and the screen closes (starting the intent it was given); a
     * refused one shows the server's message.
     */
    static void onLoginResult(BaseActivity activity, LoginInfoResult result) {
        if (result == null || !result.isSuccess()) {
            // With no result or no message, the fallback is the login_timeout text; otherwise the
            // server's msg is shown.
            ToastUtils.showToast(activity, result == null || result.msg == null ? activity.getString(R.string.login_timeout) : result.msg);
            return;
        }
        // The source is passed as empty. The tag is cut down to frontTag, or null when absent, so
        // that handleLoginSuccess keeps any earlier tag.
        handleLoginSuccess(activity, result.multiAccs, "", result.user, result.token, result.tag == null ? null : result.tag.frontTag);
        ToastUtils.showToast(activity, activity.getString(R.string.login_success));
        // Read from the activity passed in, so for LoginActivity this is that screen's own extras,
        // which onCommonLoginClick copied from here.
        Intent next = activity.getIntent().getParcelableExtra(EXTRA_NEXT_INTENT);
        if (next != null) {
            activity.startActivity(next);
        }
        // RESULT_OK tells a caller that started this screen for a result that the login succeeded.
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public void onCommonLoginClick() {
        Intent intent = new Intent(this, LoginActivity.class);
        // putExtras(Intent) copies all extras, including the next intent and the track key and
        // value.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finished so that Back from the password login does not return to this screen.
        finish();
    }

    public void onHelpClick() {
        AppSessionManager.getInstance(this).showHelp();
    }
}
