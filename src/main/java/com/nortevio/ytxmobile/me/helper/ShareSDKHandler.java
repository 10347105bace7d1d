/*
 * Runs third-party login through ShareSDK (QQ zone, Sina Weibo, WeChat) and guest login by device
 * id, then turns the result into an app session. A platform method records the source tag and
 * calls authorize. Authorize registers platformActionListener and asks the SDK for the user. The
 * SDK outcome is posted through UIHandler to callback, and handleCallBack reads the stored
 * credentials into an SSOLogin. thirdPartyLogin sends that SSOLogin to the server and, on success,
 * stores the token and calls getUserByToken. getUserByToken reports to the listener and to
 * FastLoginActivity. Guest login skips the SDK and goes straight to thirdPartyLogin. The listener
 * must be set before a login starts to receive its events.
 */
package com.nortevio.ytxmobile.me.helper;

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
import com.mob.tools.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.utils.Util;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareSDKHandler {

    /**
     * These tags go into statistics events and the "last_login_platform" preference. The guest tag
     * is also sent as the platform in the guest SSOLogin.
     */
    public static final String PLATFORM_FANGKE = "YTXGuestChat";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_SINA = "sina";
    public static final String PLATFORM_WECHAT = "wechat";

    /**
     * Codes for msg.what, dispatched by callback.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;

    /**
     * Static, so every instance shares it. The most recent login call overwrites it, and the
     * server reply reads it when it arrives.
     */
    private static String loginIntentionFrom = "";
    private static String loginSuccessFrom = "";

    private Context context;
    private ShareSDKHandlerListener listener;
    /**
     * Kept so unSubscription can cancel the request while it is in flight.
     */
    private Subscription ssoLoginSubscription;
    private Subscription getUserSubscription;

    public void setShareSDKHandlerListener(ShareSDKHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any pending server requests. Each field is null until its request has started, hence
     * the null checks.
     */
    public void unSubscription() {
        if (ssoLoginSubscription != null) {
            ssoLoginSubscription.unsubscribe();
        }
        if (getUserSubscription != null) {
            getUserSubscription.unsubscribe();
        }
    }

    private ShareSDKHandler() {
    }

    /**
     * Each call builds a new handler rather than returning a shared one, so each instance needs
     * its own listener.
     */
    public static ShareSDKHandler getInstance(Context context) {
        ShareSDKHandler handler = new ShareSDKHandler();
        handler.context = context;
        return handler;
    }

    public void qqLogin() {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        loginIntentionFrom = PLATFORM_QQ;
        loginSuccessFrom = PLATFORM_QQ;
        authorize(platform);
    }

    public void sinaWeiboLogin() {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        loginIntentionFrom = PLATFORM_SINA;
        loginSuccessFrom = PLATFORM_SINA;
        authorize(platform);
    }

    public void wechatLogin() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        loginIntentionFrom = PLATFORM_WECHAT;
        loginSuccessFrom = PLATFORM_WECHAT;
        authorize(platform);
    }

    public void fangkeLogin() {
        String deviceId = DeviceUtils.getEncodedDeviceId(context);
        // The encoded device id serves as both open id and token, with expiry 0 and the guest
        // nickname as user name.
        SSOLogin login = new SSOLogin(deviceId, deviceId, 0L, PLATFORM_FANGKE, String.valueOf(Util.getChannel(context)), CompanyHelper.getCompanyId(context), context.getString(R.string.guest_nickname));
        loginIntentionFrom = PLATFORM_FANGKE;
        thirdPartyLogin(login);
    }

    /**
     * onLoading is fired before any SDK work.
     */
    private void authorize(Platform plat) {
        if (listener != null) {
            listener.onLoading(plat);
        }

        // 如果未登录要清除保存的授权信息
        if (!UserHelper.getInstance(context).isLogin()) {
            // When no app user is logged in, the saved platform account and cookies are cleared.
            // This makes the SDK ask for fresh authorization instead of reusing an old grant.
            plat.getDb().removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }

        plat.setPlatformActionListener(platformActionListener);
        plat.SSOSetting(true); // 设置使用SSO授权方式
        // showUser(null) starts authorization and the user fetch. Its outcome arrives only through
        // platformActionListener.
        plat.showUser(null);
        StatisticsAgent.onEV(context, "login_intention", "thirdParty", loginIntentionFrom);
    }

    private void thirdPartyLogin(final SSOLogin ssoLogin) {
        // The request runs on the io scheduler and results arrive on the main thread. A transport
        // error reaches the listener as the login-timeout text. A reply with success false passes
        // the server's msg to the listener.
        ssoLoginSubscription = ApiFactory.getWwwApi().ssoLogin(ssoLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(context.getString(R.string.login_timeout));
                        }
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        if (loginResult.success) {
                            // Guest logins skip the success toast.
                            if (!ssoLogin.authentication.platform.equals(PLATFORM_FANGKE)) {
                                ToastUtils.showToast(context, context.getString(R.string.login_success));
                            }
                            SharedPreferenceUtil.saveString(context, "last_login_platform", loginIntentionFrom);
                            StatisticsAgent.onEV(context, "login_done", "thirdParty", loginIntentionFrom);

                            // The token must be stored before getUserByToken runs, because that
                            // call reads it back from UserHelper.
                            UserHelper.getInstance(context).putString(UserHelper.TOKEN, loginResult.token);
                            UserHelper.getInstance(context).putBoolean(UserHelper.SUCCESS, loginResult.success);
                            getUserByToken();
                        } else {
                            if (listener != null) {
                                listener.onError(loginResult.msg);
                            }
                        }
                    }
                });
    }

    private void getUserByToken() {
        // On a transport error, the session stored by thirdPartyLogin is cleared with logout and a
        // timeout toast is shown.
        getUserSubscription = ApiFactory.getJryApi().getUserByToken(UserHelper.getInstance(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(context.getString(R.string.login_timeout));
                        }
                        UserHelper.getInstance(context).logout();
                        ToastUtils.showToast(context, context.getString(R.string.login_timeout));
                    }

                    @Override
                    public void onNext(Result<LoginResult> loginResult) {
                        // Success is acted on only when a listener is set. Otherwise the else
                        // branch runs and logs out.
                        if (listener != null && loginResult.isSucces()) {
                            listener.onSuccess(loginResult);
                            FastLoginActivity.handleLoginSuccess(context, null, "", loginResult.datas.user,
                                    UserHelper.getInstance(context).getToken(), null);
                        } else {
                            UserHelper.getInstance(context).logout();
                            if (listener != null) {
                                listener.onError("登录超时，请重试");
                            }
                        }
                    }
                });
    }

    // 执行授权,获取用户信息
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Each SDK callback forwards to callback as MSG_ACTION_CCALLBACK. arg1 is 1 for success, 2
        // for failure or 3 for cancel, and arg2 is the action. obj is the platform for success and
        // cancel, and the throwable for failure, which handleCallBack relies on.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // 操作成功
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // 操作失败
            t.printStackTrace();
            t.getMessage();
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = t;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // 操作取消
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }
    };

    /**
     * Dispatches on msg.what. MSG_CANCEL_NOTIFY comes only from the delayed message scheduled in
     * showNotification.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST: {
                    String text = String.valueOf(msg.obj);
                    ToastUtils.showToast(context, text);
                }
                break;
                case MSG_ACTION_CCALLBACK: {
                    handleCallBack(msg);
                }
                break;
                case MSG_CANCEL_NOTIFY: {
                    // obj and arg1 carry the NotificationManager and notification id that
                    // showNotification packed.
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

    private void handleCallBack(Message msg) {
        switch (msg.arg1) {
            case 1: { // 成功
                showNotification(2000, context.getString(R.string.auth_success));
                // The platform name comes from the class name of the platform object: a QZone
                // instance yields "QZone". That name is used both to look the platform up again
                // and as the platform field in the SSOLogin.
                String platformStr = msg.obj.getClass().getSimpleName();
                Platform platform = ShareSDK.getPlatform(context, platformStr);
                // Token, user id, expiry and user name come from the platform's db, which
                // authorization has just filled.
                String accessToken = platform.getDb().getToken();
                String openId = platform.getDb().getUserId();
                long expiresIn = platform.getDb().getExpiresIn();
                String userName = platform.getDb().getUserName();
                thirdPartyLogin(new SSOLogin(openId, accessToken, expiresIn, platformStr, String.valueOf(Util.getChannel(context)), CompanyHelper.getCompanyId(context), userName));
            }
            break;
            case 2: { // 失败
                if (listener != null) {
                    // A null message reports a failure with no server text.
                    listener.onError(null);
                }
                // The exception's simple class name selects the notification text. WeChat and QQ
                // client errors get specific messages and anything else gets the generic failure
                // text.
                String expName = msg.obj.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)) {
                    showNotification(2000, context.getString(R.string.fail_reason_4_wechat));
                } else if ("QQClientNotExistException".equals(expName)) {
                    showNotification(2000, context.getString(R.string.fail_reason_4_qq));
                } else {
                    showNotification(2000, context.getString(R.string.auth_failed));
                }
            }
            break;
            case 3: { // 取消
                if (listener != null) {
                    listener.onError(null);
                }
                showNotification(2000, context.getString(R.string.cancel_auth));
            }
            break;
        }
    }

    // 在状态栏提示授权操作
    private int notificationId = 165191050;

    private void showNotification(long cancelTime, String text) {
        try {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling first removes any still-showing earlier notification before the new one
            // is posted.
            nm.cancel(notificationId);

            PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            notification.setContentTitle(context.getString(R.string.sso_login_4_notification))
                    .setContentText(text)
                    .setTicker(text)
                    .setSmallIcon(R.drawable.ic_lancher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(pi);
            nm.notify(notificationId, notification.build());

            // A positive cancelTime schedules removal. 2000 removes the notification after about 2
            // seconds, and 0 or less leaves it to auto-cancel on tap.
            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = MSG_CANCEL_NOTIFY;
                msg.obj = nm;
                msg.arg1 = notificationId;
                UIHandler.sendMessageDelayed(msg, cancelTime, callback);
            }
        } catch (Exception e) {
            // Exceptions here are printed and swallowed, so a notification problem does not
            // interrupt login.
            e.printStackTrace();
        }
    }

    /**
     * onLoading fires before authorization, and onSuccess fires after the user fetch succeeds.
     * onError carries either a message or null for an SDK failure or cancel.
     */
    public interface ShareSDKHandlerListener {
        void onLoading(Platform platform);

        void onSuccess(Result<LoginResult> result);

        void onError(String msg);
    }
}
