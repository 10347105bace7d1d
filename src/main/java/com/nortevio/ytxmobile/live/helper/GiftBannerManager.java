/*
 * Shows gift banners in a live room and resolves gift text from a rule map keyed by message
 * content. loadGiftRules fetches rules from the server and stores them as JSON in shared
 * preferences. findGiftRule parses that JSON into the static giftRules map on first use, or uses a
 * one-entry default. showGift inflates a banner into the container given to setContainer, binds it
 * from the matching rule and animates it, and release and dismiss tear it down.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.data.Chat;
import com.nortevio.data.GiftRulesResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.animation.GiftAnimator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.library.provider.ApiFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftBannerManager {
    /**
     * Static, so it outlives clearInstance and is shared by resolveGiftText, findGiftRule and
     * showGift. It is filled from preferences only while it is empty.
     */
    public static Map<String, GiftRulesResult.Rule> giftRules = new HashMap<>();
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile GiftBannerManager instance;
    private Subscription subscription;

    private GiftAnimator giftAnimator;

    private Queue<Chat> pendingChats = new LinkedList<Chat>();

    private Context appContext;
    private boolean visible = false;
    private boolean active = true;

    private CountDownTimer hideTimer;

    private View giftView;
    private RelativeLayout container;

    private GiftBannerManager(Context context) {
        // Only the application context is kept, so this long-lived singleton does not hold an
        // Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context is passed.
     */
    public static GiftBannerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftBannerManager.class) {
                if (instance == null) {
                    instance = new GiftBannerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * giftContent must be non-null. Only messages that contain the gift marker string are looked
     * up, and the whole message is the key. A message with the marker but no exactly matching rule
     * comes back unchanged.
     */
    public static String resolveGiftText(Context context, String giftContent) {
        String giftText = giftContent;
        if (giftContent.contains(context.getString(R.string.live_give_gift))) {
            GiftRulesResult.Rule rule = findGiftRule(context, giftContent);
            if (rule != null) {
                giftText = rule.text;
            }
        }
        return giftText;
    }

    private void bindGiftView(View vw, Chat chat, GiftRulesResult.Rule rule) {
        ImageView giftIconIv = (ImageView) vw.findViewById(R.id.iv_gift_icon);
        TextView userNameTv = (TextView) vw.findViewById(R.id.tv_user_name);
        TextView giftContentTv = (TextView) vw.findViewById(R.id.tv_gift_content);

        // With an image URL, Glide loads it with the coin icon as placeholder. Without one, the
        // coin icon is set as the background instead.
        if (!TextUtils.isEmpty(rule.image)) {
            Glide.with(appContext).load(rule.image).placeholder(R.drawable.icon_coin).into(giftIconIv);
        } else {
            giftIconIv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.icon_coin));
        }
        userNameTv.setText(chat.getNickname());
        // A null rule text shows as an empty string.
        String content = TextUtils.isEmpty(rule.text) ? "" : rule.text;
        giftContentTv.setText(content);
    }

    private static GiftRulesResult.Rule findGiftRule(Context context, String key) {
        // The default JSON has a single entry keyed by the gift marker string, with an empty
        // image, type "0" and the content string followed by a tilde. It is used only when no
        // "gift_config" is stored.
        if (giftRules.isEmpty()) {
            String defaultJson = String.format("{\"%1s\":{\"image\":\"\",\"text\":\"%2s~\",\"type\":\"0\"}}", context.getString(R.string.live_give_gift), context.getString(R.string.live_give_gift_content));
            String giftJson = SharedPreferenceUtil.getSharedPreference(context).getString("gift_config", defaultJson);
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, GiftRulesResult.Rule>>() {
            }.getType();
            giftRules = (Map<String, GiftRulesResult.Rule>) (!(gson instanceof Gson) ? gson.fromJson(giftJson, type)
                    : NBSGsonInstrumentation.fromJson(gson, giftJson, type));
        }
        return giftRules.get(key) != null ? giftRules.get(key) : null;
    }

    public static void clearInstance() {
        // Only the singleton reference is dropped. giftRules stays filled, and the next
        // getInstance builds a fresh manager with no container.
        instance = null;
    }

    public void dismiss() {
        // The flags are cleared and any animator or timer is cancelled before giftView is detached
        // from its parent and released.
        active = false;
        visible = false;
        if (giftAnimator != null) giftAnimator.cancel();
        if (hideTimer != null) hideTimer.cancel();
        if (giftView != null) {
            ((ViewGroup) giftView.getParent()).removeView(giftView);
            giftView = null;
        }
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void showGift(Chat chat) {
        if (container != null) {
            // A hidden container is emptied first. A visible one keeps its children, and the new
            // banner is added after them.
            if (container.getVisibility() != View.VISIBLE) {
                container.removeAllViews();
            }
            View vw = View.inflate(appContext, R.layout.widget_gift, null);
            // The banner is added even when no rule matches; it then stays unbound and is not
            // animated.
            container.addView(vw);
            if (findGiftRule(appContext, chat.pureContent) != null) {
                GiftRulesResult.Rule rule = findGiftRule(appContext, chat.pureContent);
                bindGiftView(vw, chat, rule);
                GiftAnimator animator = new GiftAnimator();
                animator.play(vw, rule.type);
            }
        }
    }

    //加载礼物配置
    public void loadGiftRules() {
        // The rules request is scoped by the server id from CompanyHelper.
        int server = CompanyHelper.getServer(appContext).serverId;
        subscription = ApiFactory.getMasApi().getGiftRules(server)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GiftRulesResult>() {
                    public void saveGiftRules(GiftRulesResult giftRulesResult) {
                        // This local map shadows the static giftRules, so only preferences are
                        // updated here. findGiftRule reads the stored JSON only while giftRules is
                        // empty.
                        Map<String, GiftRulesResult.Rule> giftRules = new HashMap<>();
                        for (GiftRulesResult.RuleDetail ruleDetail : giftRulesResult.rules) {
                            giftRules.put(ruleDetail.key, ruleDetail.rule);
                        }
                        Gson gson = new Gson();
                        SharedPreferenceUtil.saveString(appContext, "gift_config",
                                !(gson instanceof Gson) ? gson.toJson(giftRules) : NBSGsonInstrumentation.toJson(gson, giftRules));
                        // Unsubscribes once the first result is saved. Each call to loadGiftRules
                        // replaces the subscription field.
                        subscription.unsubscribe();
                    }

                    @Override
                    public void onNext(GiftRulesResult giftRulesResult) {
                        saveGiftRules(giftRulesResult);
                    }
                });
    }

    public void release() {
        // After release, showGift does nothing until setContainer is called again.
        dismiss();
        setContainer((RelativeLayout) null);
    }
}
