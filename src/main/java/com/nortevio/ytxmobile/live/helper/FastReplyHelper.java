/*
 * Supplies the quick-reply phrases. It picks a config key by server, reads that key from Umeng
 * online config, and keeps the last non-empty value in SharedPreferences as a fallback. The chosen
 * JSON array is then parsed with Gson.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.e.Server;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 社区字条输入添加快捷回复处理类
 */

public class FastReplyHelper {
    private static final String FAST_REPLY_TT = "tt.liveInteration.shortcut";
    private static final String FAST_REPLY_YG = "yg.liveInteration.shortcut";
    private static final String KEY_FAST_REPLY = "fast_reply_list";
    private static final String DEFAULT_FAST_REPLY_LIST = "[\"帅呆了\",\"666\"]";

    public static List<String> getFastReplyList(Context context) {
        Server server = CompanyHelper.getServer(context);
        String key = "";
        // Any server other than TT uses the YG key.
        if (server == Server.TT) {
            key = FAST_REPLY_TT;
        } else {
            key = FAST_REPLY_YG;
        }
        String onlineConfig = OnlineConfigAgent.getInstance().getConfigParams(context, key);//去配置云平台获取配置信息
        // An empty online value falls back to the cached copy, or to the built-in two-phrase list
        // if nothing was ever cached.
        if (TextUtils.isEmpty(onlineConfig)) {
            onlineConfig = SharedPreferenceUtil.getSharedPreference(context).getString(KEY_FAST_REPLY, DEFAULT_FAST_REPLY_LIST);
        } else {
            // Only a non-empty online value overwrites the cache, so an empty config keeps the
            // last good list.
            SharedPreferenceUtil.saveString(context, KEY_FAST_REPLY, onlineConfig);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Malformed JSON makes Gson throw JsonSyntaxException rather than return an empty list.
        List<String> fastReplyList = gson.fromJson(onlineConfig, type);
        return fastReplyList;
    }
}
