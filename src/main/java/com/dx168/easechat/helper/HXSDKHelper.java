package com.dx168.easechat.helper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * 环信 SDK 的初始化与登录状态. No EaseMob service answers here, so no login succeeds and the
 * state stays logged out.
 */
public class HXSDKHelper {

    private static HXSDKHelper instance;

    private Context appContext;
    private boolean logined;

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    public synchronized boolean onInit(Context context) {
        if (appContext != null) {
            return true;
        }
        appContext = context.getApplicationContext();
        return true;
    }

    public boolean isLogined() {
        return logined;
    }

    /**
     * Without an EaseMob service a message cannot go out: it ends as failed.
     */
    public void sendMessage(EMMessage message) {
        message.status = EMMessage.Status.FAIL;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        logined = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
