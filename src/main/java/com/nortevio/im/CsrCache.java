/*
 * Keeps the current CSR in a static field, backed by its JSON in shared preferences under a fixed
 * key, and reloads it from there when the field is empty. It also builds the default welcome
 * message and stores the chat-guide flag.
 */
package com.nortevio.im;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Date;

public class CsrCache {


    private static Csr csr = null;

    /**
     * Replaces the in-memory copy and commits the JSON at once; a null csr stores null.
     */
    public static void cacheCsr(Context context, Csr csr) {
        CsrCache.csr = csr;
        String json = (csr == null) ? null : csr.toJson();
        SharedPreferenceUtil.getSharedPreference(context).edit().putString("", json).commit();
    }

    public static void clearCsr(Context context) {
        SharedPreferenceUtil.getSharedPreference(context).edit().remove("").commit();
        csr = null;
    }

    /**
     * Returns the in-memory copy when present; otherwise it parses the stored JSON if the key
     * exists, or returns null.
     */
    public static Csr getCsr(Context context) {
        if (csr == null && SharedPreferenceUtil.getSharedPreference(context).contains("")) {
            csr = Csr.fromJson(SharedPreferenceUtil.getSharedPreference(context).getString("", ""));
        }

        return csr;
    }

    /**
     * Returns an empty string when no CSR is cached.
     */
    public static String getCsrIdString(Context context) {
        return getCsr(context) == null ? "" : String.valueOf(getCsr(context).getId());
    }

    public static Message getDefaultMessage(Context context) {
        // An online config value named after the current server, ending in ".chat.defaultMessage",
        // overrides the bundled default string when it is non-empty.
        String cfgDefaultMessage = OnlineConfigAgent.getInstance().getConfigParams(context, CompanyHelper.getServer(context).getName() + ".chat.defaultMessage");
        String content = TextUtils.isEmpty(cfgDefaultMessage) ? context.getString(R.string.default_chat_message) : cfgDefaultMessage;
        Message message = new Message();
        message.setContent(content);
        message.setType(Message.MessageType2.CSR_TEXT);
        // A fixed creation time and clientId "0" give every call the same message identity.
        message.setCreatedAt(new Date(ChatUtils.WELCOME_MESSAGE_TIME));
        message.setClientId("0");
        return message;
    }

    public static void guideShowed(Context context) {
        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("chat_guide_showed", true).commit();
    }

    public static boolean shouldShowGuide(Context context) {
        return !SharedPreferenceUtil.getSharedPreference(context).getBoolean("chat_guide_showed", false);
    }

    /**
     * Does nothing when no CSR is cached; otherwise the new status is committed to preferences
     * through cacheCsr.
     */
    public static void updateCsrStatus(Context context, Csr.CsrStatus status) {
        Csr csr = getCsr(context);
        if(csr != null){
            csr.setStatus(status);
            cacheCsr(context, csr);
        }
    }

}
