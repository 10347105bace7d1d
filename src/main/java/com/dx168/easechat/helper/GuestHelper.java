/*
 * Logs in a guest in two chained requests. Login builds an SSO request from the encoded device id,
 * the market channel, the company id and the guest nickname. loginWithSso posts it and stores the
 * returned token, then loginByToken fetches the user for that token and saves it. Success ends
 * with a "login_success_action" broadcast, and every failure posts LoginEvent(false) on the
 * default EventBus. Both requests run on the io scheduler and call back on the main thread, and
 * the two Subscription fields let unSubscription cancel them.
 */
package com.dx168.easechat.helper;

import android.content.Context;
import android.content.Intent;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.easechat.R;
import com.dx168.easechat.event.LoginEvent;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuestHelper {
    private static GuestHelper instance;
    private Subscription loginSubscription;
    private Subscription userSubscription;

    /**
     * Creates the shared instance on first use; the context argument is neither kept nor used.
     */
    public static GuestHelper getInstance(Context context) {
        if(instance == null) instance = new GuestHelper();
        return instance;
    }

    private void loginWithSso(final Context context, SSOLogin sso){
        // Each call replaces loginSubscription, so unSubscription can only cancel the most recent
        // SSO request.
        loginSubscription = ApiFactory.getWwwApi().ssoLogin(sso)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginResult>() {
                    @Override
                    public void onFailed(ApiException exception) {
                        EventBus.getDefault().post(new LoginEvent(false));
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        if (loginResult.success) {
                            // The token has to be stored first, because loginByToken reads it back
                            // from UserHelper rather than taking it as an argument.
                            UserHelper.getInstance(context).putString("token",loginResult.token);
                            loginByToken(context);
                        }else{
                            EventBus.getDefault().post(new LoginEvent(false));
                        }
                    }
                });
    }

    private void loginByToken(final Context context){
        userSubscription = ApiFactory.getJryApi().getUserByToken(UserHelper.getInstance(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result<LoginResult>>() {
                    @Override
                    public void onFailed(ApiException exception) {
                        EventBus.getDefault().post(new LoginEvent(false));
                    }

                    @Override
                    public void onNext(Result<LoginResult> loginResult) {
                        // A failed user lookup logs the user out before reporting failure, so the
                        // token stored in the first step does not leave a half-finished login
                        // behind.
                        if (loginResult.isSucces()) {
                            UserHelper.getInstance(context).saveUser(loginResult.datas.user);
                            sendLoginBroadcast(context);
                        } else {
                            UserHelper.getInstance(context).logout();
                            EventBus.getDefault().post(new LoginEvent(false));
                        }
                    }
                });
    }

    public int getChannel(Context context){
        // 29 is returned only when the "app_market_id" preference has never been written.
        int channel = 29;
        channel = SharedPreferenceUtil.getSharedPreference(context).getInt("app_market_id",channel);
        return channel;
    }

    /**
     * Either field is null if its step never started; after cancelling, no LoginEvent or broadcast
     * follows from that request.
     */
    public void unSubscription(){
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        if (userSubscription != null) {
            userSubscription.unsubscribe();
        }
    }

    public void Login(Context context){
        final Context mContext = context;
        String deviceId = DeviceUtils.getEncodedDeviceId(mContext);
        String channel = String.valueOf(getChannel(mContext));
        int companyId = CompanyHelper.getCompanyId(mContext);
        String nickname = mContext.getString(R.string.guest_nickname);
        SSOLogin sso = new SSOLogin(deviceId, deviceId, 0L, "YTXGuestChat", channel, companyId, nickname);
        loginWithSso(context,sso);
    }

    private void sendLoginBroadcast(Context context){
        // Success is reported only by this broadcast, never as LoginEvent(true), so listeners must
        // register for this action string.
        Intent intent = new Intent("login_success_action");
        context.sendBroadcast(intent);
    }
}
