/*
 * Supplies the home page's message tabs. getMessageTabs starts from a cached list of four built-in
 * tabs and narrows it with a tab list saved as JSON in shared preferences. fetchMessageTabs
 * requests the list from the server, saves it under that same key and passes it to a callback.
 * getMessageTabs reads only what a fetch last saved, so a fetch affects later reads and not
 * earlier ones.
 */
package com.nortevio.ytxmobile.home.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.MessageTab;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.google.common.collect.Lists;
import com.nortevio.ytxmobile.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.library.provider.ApiFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MessageTabManager {
    /**
     * Built lazily on first use and then reused, so its titles come from the context of that first
     * call.
     */
    private static List<MessageTab> defaultTabs;

    public static List<MessageTab> getMessageTabs(Context context) {
        String messageTabJson = SharedPreferenceUtil.getString(context, "message_tab_key");
        List<MessageTab> tabs = getDefaultTabs(context);
        if (!TextUtils.isEmpty(messageTabJson)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MessageTab>>() {}.getType();
            List<MessageTab> messageTabs = (List<MessageTab>) (!(gson instanceof Gson)
                    ? gson.fromJson(messageTabJson, type)
                    : NBSGsonInstrumentation.fromJson(gson, messageTabJson, type));
            List<MessageTab> customTabs = new ArrayList<>();
            for (MessageTab messageTab : messageTabs) {
                // contains uses MessageTab.equals, so a saved tab is kept only when it equals one
                // of the defaults. The result follows the saved order.
                if (tabs.contains(messageTab)) {
                    customTabs.add(messageTab);
                }
            }
            // When no saved tab matches, all four defaults are returned. For example, a saved list
            // of two unknown tabs still yields the four built-in tabs.
            tabs = customTabs.isEmpty() ? tabs : customTabs;
        }
        return tabs;
    }

    public static void fetchMessageTabs(final Context context, final Action1<List<MessageTab>> callback) {
        // The subscription keeps the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        ApiFactory.getHomePageApi()
                .getMessageTabs(CompanyHelper.getCompanyId(appContext),
                        UserHelper.getInstance(appContext).getUserType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<MessageTab>>() {
                    // The callback gets null on failure, so callers must treat null as "no list".
                    @Override protected void onFailed(ApiException exception) {
                        super.onFailed(exception);
                        if (callback != null) {
                            callback.call(null);
                        }
                    }

                    // The list is saved before the callback runs, so a getMessageTabs call inside
                    // the callback already sees it. A null list is not saved, but it is still
                    // passed on.
                    @Override public void onNext(List<MessageTab> messageTabs) {
                        if (appContext != null) {
                            saveMessageTabs(appContext, messageTabs);
                            if (callback != null) {
                                callback.call(messageTabs);
                            }
                        }
                    }
                });
    }

    private static List<MessageTab> getDefaultTabs(Context context) {
        if (defaultTabs == null) {
            defaultTabs = Lists.newArrayList(
                    new MessageTab("importantEvent", context.getString(R.string.home_event_import)),
                    new MessageTab("baiJia", context.getString(R.string.home_event_bai_jia)),
                    new MessageTab("investment", context.getString(R.string.home_event_investment)),
                    new MessageTab("firingDelivery", context.getString(R.string.home_event_firing_delivery)));
        }
        return defaultTabs;
    }

    /**
     * Overwrites the key that getMessageTabs reads; a null list leaves the previous value in
     * place.
     */
    private static void saveMessageTabs(Context context, List<MessageTab> messageTabs) {
        if (messageTabs != null) {
            Gson gson = new Gson();
            SharedPreferenceUtil.saveString(context, "message_tab_key",
                    !(gson instanceof Gson) ? gson.toJson(messageTabs)
                            : NBSGsonInstrumentation.toJson(gson, messageTabs));
        }
    }
}
