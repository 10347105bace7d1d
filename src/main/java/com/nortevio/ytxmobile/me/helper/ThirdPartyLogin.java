package com.nortevio.ytxmobile.me.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.mob.tools.utils.UIHandler;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs ShareSDK authorization, then the server SSO login, then the user lookup. Results reach the
 * caller only through LoginCallback.
 */
public final class ThirdPartyLogin {

    /**
     * These fields are static, so all instances share them and the latest login call overwrites
     * them.
     */
    private static String platformName = "";
    private static String platformType = "";
    private Context context;

    private Subscription loginSubscription;
    private Subscription userSubscription;
    private LoginCallback callback;

    private ThirdPartyLogin() {}

    /**
     * Call setCallback before a login method; without a callback no result is delivered.
     */
    public static ThirdPartyLogin newInstance(Context context) {
        ThirdPartyLogin login = new ThirdPartyLogin();
        login.context = context;
        return login;
    }

    /**
     * The fixed id makes each notification replace the previous one. A positive delay schedules a
     * what=3 message that cancels it. Any exception is swallowed.
     */
    private void showLoginNotification(long delayTime, String text) {
        try {
            Context context = this.context.getApplicationContext();
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            final int id = 165191050;
            nm.cancel(id);

            Intent i = new Intent();
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
            builder.setContentTitle(this.context.getString(R.string.sso_login_4_notification))
                    .setContentText(text)
                    .setTicker(text)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(pi);
            Notification notification = builder.build();
            nm.notify(id, notification);

            if (delayTime > 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, delayTime, messageHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * what=2 carries an auth outcome in arg1 (1 complete, 2 error, 3 cancel); what=3 cancels the
     * notification whose id is in arg1.
     */
    private Handler.Callback messageHandler = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String.valueOf(msg.obj);
                    ToastUtils.showToast(context, "text");
                    break;
                }
                case 2: {
                    handleAuthMessage(msg);
                    break;
                }
                case 3: {
                    NotificationManager nm = (NotificationManager) msg.obj;
                    if (nm != null) {
                        nm.cancel(msg.arg1);
                    }
                }
                break;
            }
            return false;
        }
    };

    /**
     * For arg1 1 and 3, obj is the Platform; for arg1 2, it is the Throwable.
     */
    private void handleAuthMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {
                showLoginNotification(2 * 1000, context.getString(R.string.auth_success));
                // The platform is looked up again by the simple class name of obj, and that name
                // is also sent as the platform in the SSO request.
                String simpleClassName = msg.obj.getClass().getSimpleName();
                Platform platform = ShareSDK.getPlatform(context, simpleClassName);
                String token = platform.getDb().getToken();
                String userId = platform.getDb().getUserId();
                long expiresIn = platform.getDb().getExpiresIn();
                String userName = platform.getDb().getUserName();
                SSOLogin ssoLogin = new SSOLogin(userId, token, expiresIn, simpleClassName.toString(), String.valueOf(ConfigUtils.getChannelId(context)), CompanyHelper.getCompanyId(context), userName);
                ssoLogin(ssoLogin);

                break;
            }
            case 2: {
                if (callback != null) {
                    // The callback is told of the failure before the reason is worked out, and it
                    // receives a null message.
                    callback.onLoginError((String) null);
                }
                final String className = msg.obj.getClass().getSimpleName();
                // Matched by exception class name string; any other name falls through to the
                // generic failure text.
                if ("WechatClientNotExistException".equals(className)
                        || "WechatTimelineNotSupportedException".equals(className)) {
                    // microMessager not install
                    showLoginNotification(2 * 1000,
                            this.context.getString(R.string.fail_reason_4_wechat));
                } else if ("QQClientNotExistException".equals(className)) {
                    // QQ client not installed
                    showLoginNotification(2 * 1000,
                            this.context.getString(R.string.fail_reason_4_qq));
                } else {
                    showLoginNotification(2 * 1000, this.context.getString(R.string.auth_failed));
                }
                break;
            }
            case 3: {
                if (callback != null) {
                    callback.onLoginError((String) null);
                }
                showLoginNotification(2 * 1000, this.context.getString(R.string.cancel_auth));
                break;
            }
        }
    }

    /**
     * Each callback packs the outcome into arg1 and the action into arg2. They are routed through
     * UIHandler instead of being handled directly.
     */
    private PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int action, Throwable t) {
            t.printStackTrace();
            String res = t.getMessage();
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = t;
            UIHandler.sendMessage(msg, messageHandler);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, messageHandler);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, messageHandler);
        }
    };

    /**
     * The callback hears about the platform before authorization starts. When logged out, the
     * stored account and cookies are cleared first.
     */
    private void authorize(Platform plat) {
        if (callback != null) {
            callback.onPlatformAuthorized(plat);
        }
        if (UserHelper.getInstance(context).isLogin() == false) {
            plat.getDb().removeAccount();
            // remove authorize cookie
            ShareSDK.removeCookieOnAuthorize(true);
        }
        plat.setPlatformActionListener(actionListener);
        plat.SSOSetting(true);
        plat.showUser(null);

        // Logs whatever platformName the caller set before calling authorize.
        StatisticsAgent.onEV(context, "login_intention", "thirdParty", platformName);
    }

    private void ssoLogin(final SSOLogin login) {
        loginSubscription = ApiFactory.getWwwApi().ssoLogin(login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<LoginResult>() {
                    @Override
                    public void onNext(LoginResult result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        if (callback != null) {
                            callback.onLoginError(context.getString(R.string.login_timeout));
                        }
                    }

                    // Guest logins (platform "YTXGuestChat") skip the success toast.
                    public void handleResult(LoginResult result) {
                        if (result.success) {
                            if (!login.authentication.platform.equals("YTXGuestChat")) {
                                ToastUtils.showToast(context, context.getString(R.string.login_success));
                            }
                            SharedPreferenceUtil.saveString(context, "last_login_platform", platformName);
                            StatisticsAgent.onEV(context, "login_done", "thirdParty", platformName);
                            // The token must be saved before fetchUserInfo, which reads it back
                            // from UserHelper.
                            UserHelper.getInstance(context).putString("token", result.token);
                            UserHelper.getInstance(context).putBoolean("success", result.success);
                            fetchUserInfo();
                        } else {
                            if (callback != null) {
                                callback.onLoginError(result.msg);
                            }
                        }
                    }
                });
    }

    private void fetchUserInfo() {
        userSubscription = ApiFactory.getJryApi().getUserByToken(UserHelper.getInstance(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result<LoginResult>>() {
                    // Logging out here drops the token that ssoLogin just stored.
                    @Override
                    public void onFailed(ApiException e) {
                        if (callback != null) {
                            callback.onLoginError(context.getString(R.string.login_timeout));
                        }
                        UserHelper.getInstance(context).logout();
                        ToastUtils.showToast(context, context.getString(R.string.login_timeout));
                    }

                    @Override
                    public void onNext(Result<LoginResult> result) {
                        handleResult(result);
                    }

                    public void handleResult(Result<LoginResult> result) {
                        // Login completes only when a callback is set and the result succeeds;
                        // otherwise the session is logged out.
                        if (callback != null && result.isSucces()) {
                            callback.onLoginResult(result);
                            FastLoginActivity.handleLoginSuccess(context, null, "", result.datas.user, UserHelper.getInstance(context).getToken(), null);
                        } else {
                            UserHelper.getInstance(context).logout();
                            if (callback != null) {
                                callback.onLoginError(context.getString(R.string.login_timeout));
                            }
                        }
                    }

                });
    }

    /**
     * Stops delivery for pending server requests; a ShareSDK authorization already in progress is
     * not affected.
     */
    public void cancelRequests() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (userSubscription != null) {
            userSubscription.unsubscribe();
        }
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /*
     *
     * ==================================== 第三方登陆
     * =================================================================
     */

    // QQ 登陆
    public void loginWithQQ() {
        Platform plat = ShareSDK.getPlatform(QZone.NAME);
        platformName = "qq";
        platformType = "qq";
        authorize(plat);
    }

    // 新浪微博登陆
    public void loginWithSina() {
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        platformName = "sina";
        platformType = "sina";
        authorize(plat);
    }

    // 微信登陆
    public void loginWithWechat() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        platformName = "wechat";
        platformType = "wechat";
        authorize(plat);
    }

    // 游客登陆
    public void loginAsGuest() {
        // The encoded device ID serves as both user ID and token, with an expiresIn of 0.
        String deviceId = DeviceUtils.getEncodedDeviceId(context);
        SSOLogin ssoLogin = new SSOLogin(deviceId, deviceId, 0, "YTXGuestChat", String.valueOf(ConfigUtils.getChannelId(context)), CompanyHelper.getCompanyId(context), context.getString(R.string.guest_nickname));
        platformName = "YTXGuestChat";
        ssoLogin(ssoLogin);
    }

    /**
     * onLoginError may receive null, for example after a failed or cancelled authorization.
     */
    public static interface LoginCallback {
        public void onPlatformAuthorized(Platform platform);

        public void onLoginResult(Result<LoginResult> result);

        public void onLoginError(String msg);
    }
}
