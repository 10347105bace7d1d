/*
 * Picks one of two chat screens from a stored boolean flag and wraps the chat SDK's init and
 * logout calls. initHXChatOnlineConfig reads the flag from online config under a server-prefixed
 * key and saves it locally under the plain key. isHXChatEnable and goChat read that saved flag,
 * and it defaults to true when nothing is saved. getInstance must run first with a context,
 * because every other method uses the stored context.
 */
package com.nortevio.ytxmobile.support.easeChat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.chat.ChatActivity;
import com.dx168.easechat.helper.HXSDKHelper;
import com.dx168.easechat.ui.HXChatActivity;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class HXChatProxy {

    private static HXChatProxy instance;

    private Context context;

    public static HXChatProxy getInstance(Context context) {
        if (instance == null) {
            instance = new HXChatProxy();
            // Only the application context is kept, so the singleton does not hold on to the
            // caller's activity; contexts passed on later calls are ignored.
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void initHXSDK() {
        HXSDKHelper.getInstance().onInit(context);
    }

    public void initHXChatOnlineConfig() {
        //进行环信接入
        String hxChatConfigKey = CompanyHelper.getServer(context).getName() + ".common.enableEaseMobChat";
        String value = OnlineConfigAgent.getInstance().getConfigParams(context, hxChatConfigKey);
        // A missing or empty value enables chat; otherwise only a case-insensitive "true" does, so
        // "TRUE" gives true and "no" gives false.
        boolean enableHXChat = TextUtils.isEmpty(value) ? true : value.equalsIgnoreCase("true");
        changeHXChatConfig(enableHXChat);
    }

    public void changeHXChatConfig(boolean enableHXChat) {
        SharedPreferenceUtil.saveBoolean(context, ".common.enableEaseMobChat", enableHXChat);
    }

    public boolean isHXChatEnable() {
        return SharedPreferenceUtil.getSharedPreference(context).getBoolean(".common.enableEaseMobChat", true);
    }

    public void goChat() {
        boolean isEaseChat = isHXChatEnable();
        if (!isEaseChat) {
            Intent intent = new Intent(context, ChatActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the stored context is the application
            // context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HXChatActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void logout() {
        HXSDKHelper.getInstance().logout(true, null);
    }

}
