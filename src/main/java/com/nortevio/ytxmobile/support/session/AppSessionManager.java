package com.nortevio.ytxmobile.support.session;

import android.content.Context;
import android.content.Intent;

import com.belromex.trade2.TradePreferences;
import com.nortevio.im.CsrCache;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.me.event.RefreshEvent;
import com.nortevio.ytxmobile.support.easeChat.HXChatProxy;
import com.nortevio.ytxmobile.support.utils.PreferenceKey;
import com.nortevio.ytxmobile.trade.login.TradeResetCenterActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The customer-service session of the app: set up at start, opened from the screens that offer the customer
 * service (chat, help, password reset, contact binding), muted when the user turned pushes off, ended at logout.
 */
public class AppSessionManager {

    private static AppSessionManager instance;

    private final Context context;

    private AppSessionManager(Context context) {
        this.context = context;
    }

    /**
     * One shared instance over the application context.
     */
    public static synchronized AppSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSessionManager(context.getApplicationContext());
        }
        return instance;
    }

    public static AppSessionManager from(Context context) {
        return getInstance(context);
    }

    public Context getApplicationContext() {
        return context;
    }

    /**
     * Chooses the chat channel from the online config and starts its SDK.
     */
    public void start() {
        HXChatProxy proxy = HXChatProxy.getInstance(context);
        proxy.initHXChatOnlineConfig();
        proxy.initHXSDK();
    }

    /**
     * True when the user turned pushes off: incoming chat messages are then not announced.
     */
    public boolean isMuted() {
        return SharedPreferenceUtil.getBoolean(context, PreferenceKey.KEY_TURN_OFF_PUSH);
    }

    public void startChat() {
        HXChatProxy.getInstance(context).goChat();
    }

    public void goChat() {
        startChat();
    }

    public void contactService() {
        startChat();
    }

    public void handleRightAction() {
        startChat();
    }

    public void showHelp() {
        startChat();
    }

    public void startResetPassword() {
        // the trade passwords' center: change either password, or ask the customer service
        Intent intent = new Intent(context, TradeResetCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void bindContact() {
        startChat();
    }

    /**
     * Forgets the customer-service representative assigned to the user.
     */
    public void clearSession() {
        CsrCache.clearCsr(context);
    }

    /**
     * Ends the user's session: the chat session and, unless the user has signed out already (the Me tab's exit
     * does so before calling this), the sign-in and the trade connection, the tabs redrawn as after that exit.
     */
    public void logout() {
        clearSession();
        HXChatProxy.getInstance(context).logout();
        UserHelper user = UserHelper.getInstance(context);
        if (user.isLogin()) {
            TradePreferences.disconnect(context);
            user.logout();
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
