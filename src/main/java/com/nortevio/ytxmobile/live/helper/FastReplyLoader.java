/*
 * Returns the quick-reply phrases for live chat. It reads a JSON string array from Umeng online
 * config under a key chosen by server, and stores a non-empty value in shared preferences.
 * Otherwise it falls back to the last stored value, or to a bundled default string resource,
 * before parsing the result with Gson.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.e.Server;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.List;

public class FastReplyLoader {
    public static List<String> getFastReplyList(Context context) {
        String fastReplyListKey = CompanyHelper.getServer(context) == Server.TT
                ? "tt.liveInteration.shortcut" : "yg.liveInteration.shortcut";
        String fastReplyListJson = OnlineConfigAgent.getInstance().getConfigParams(context, fastReplyListKey);
        // An empty remote value means the last stored list is used, or the resource default when
        // nothing was stored yet.
        if (TextUtils.isEmpty(fastReplyListJson)) {
            fastReplyListJson = SharedPreferenceUtil.getSharedPreference(context).getString("fast_reply_list", context.getString(R.string.default_fast_reply_list));
        } else {
            SharedPreferenceUtil.saveString(context, "fast_reply_list", fastReplyListJson);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // gson is always a Gson instance here, so parsing goes through NBSGsonInstrumentation.
        return (List<String>) (!(gson instanceof Gson) ? gson.fromJson(fastReplyListJson, type)
                : NBSGsonInstrumentation.fromJson(gson, fastReplyListJson, type));
    }
}
