/*
 * Keeps chat state in shared preferences: the current CSR, cached in memory and stored as JSON; a
 * flag for whether the chat guide was shown; and a welcome message built from online config.
 * getCsr loads the stored JSON once and then serves the static copy. cacheCsr and clearCsr update
 * both copies together, and updateCsrStatus edits the loaded object and writes it back.
 */
package com.nortevio.im;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Date;

public class ChatUtils {
    public static final String KEY_CSR_INFO = "csr_info";
    public static final String KEY_CHAT_GUIDE_SHOWED = "chat_guide_showed";
    public static final String KEY_CHAT_DEFAULT_MESSAGE = ".chat.defaultMessage";
    public static final long WELCOME_MESSAGE_TIME = 946656000L;

    /**
     * In-memory copy of the stored CSR; null means it has not been loaded yet or has been cleared.
     */
    private static Csr csr = null;

    public static void cacheCsr(Context context, Csr csr) {
        ChatUtils.csr = csr;
        // Putting a null string removes the key in Android preferences, so caching null behaves
        // like clearCsr.
        String jsonCsr = (csr == null) ? null : csr.toJson();
        SharedPreferenceUtil.getSharedPreference(context).edit().putString(KEY_CSR_INFO, jsonCsr).commit();
    }

    public static void clearCsr(Context context) {
        SharedPreferenceUtil.getSharedPreference(context).edit().remove(KEY_CSR_INFO).commit();
        csr = null;
    }

    public static void updateCsrStatus(Context context, Csr.CsrStatus status) {
        Csr csr = getCsr(context);
        if (csr != null) {
            csr.setStatus(status);
            cacheCsr(context, csr);
        }
    }

    public static Csr getCsr(Context context) {
        if (csr == null) {
            if (SharedPreferenceUtil.getSharedPreference(context).contains(KEY_CSR_INFO)) {
                csr = Csr.fromJson(SharedPreferenceUtil.getSharedPreference(context).getString(KEY_CSR_INFO, ""));
            }
        }
        return csr;
    }
    public static String getCsrIdString(Context context){
        Csr csrInfo = getCsr(context);
        return csrInfo == null ? "" : String.valueOf(csr.getId());
    }

    public static boolean shouldShowGuide(Context context){
        return !SharedPreferenceUtil.getSharedPreference(context).getBoolean(KEY_CHAT_GUIDE_SHOWED, false);
    }

    public static void guideShowed(Context context){
        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean(KEY_CHAT_GUIDE_SHOWED, true).commit();
    }

    public static Message getDefaultMessage(Context context) {
        // The config key is the server name followed by the suffix, e.g. a server named X gives
        // X.chat.defaultMessage; an empty value falls back to the bundled string resource.
        String key = CompanyHelper.getServer(context).getName() + KEY_CHAT_DEFAULT_MESSAGE;
        String content = OnlineConfigAgent.getInstance().getConfigParams(context, key);
        if (TextUtils.isEmpty(content)) {
            content = context.getString(R.string.default_chat_message);
        }
        Message msg = new Message();
        msg.setContent(content);
        msg.setType(Message.MessageType2.CSR_TEXT);
        // The timestamp is the fixed WELCOME_MESSAGE_TIME constant, so every call builds a message
        // with the same date and client id "0".
        msg.setCreatedAt(new Date(WELCOME_MESSAGE_TIME));
        msg.setClientId("0");
        return msg;
    }
}
