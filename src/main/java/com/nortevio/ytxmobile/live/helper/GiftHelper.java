/*
 * Queues gift chat messages, plays them one at a time inside a container view, and maps gift
 * keywords to display rules. importGift and importGifts enqueue gifts and start playback when
 * allowed. startOrderAnimation shows one gift and calls itself again after 2.5 seconds until the
 * queue is empty. The rule map is a static field lazily parsed from SharedPreferences or a
 * built-in default, while requestConfig only refreshes the stored JSON.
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
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.animation.GiftAnimation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.belromex.library.provider.ApiFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import rx.Subscription;
import rx.functions.Action1;

public class GiftHelper {
    /**
     * Shared by all instances and loaded only while empty. A rules JSON saved by requestConfig is
     * therefore read only if this map has not yet been filled.
     */
    public static Map<String, GiftRulesResult.Rule> rules = new HashMap<>();
    private static final String GIFT_CONFIG = "gift_config";
    /**
     * Default rule table with a single key, used when no config has been saved.
     */
    private static final String DEFAULT_CONFIG = "{\"[@送礼]\":{\"image\":\"\",\"text\":\"老师给您送礼了~\",\"type\":\"0\"}}";
    private static volatile GiftHelper instance = null;
    private Context context;
    private Queue<Chat> giftQueue = new LinkedList<>();
    private CountDownTimer countDownTimer;
    /**
     * isPlaying stays true while the timer chain runs. canPlay is cleared by stopAnimation, so new
     * imports only queue until startOrderAnimation is called again.
     */
    private boolean isPlaying = false;
    private boolean canPlay = true;
    private RelativeLayout container;
    private GiftAnimation giftAnimation;
    private View targetView;
    private Subscription subscription;

    private GiftHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GiftHelper getInstance(Context context){
        GiftHelper inst = instance;
        if(inst == null){
            synchronized (GiftHelper.class){
                inst = instance;
                if(inst == null){
                    inst = new GiftHelper(context);
                    instance = inst;
                }
            }
        }
        return inst;
    }



    public void importGift(Chat gift) {
        // Unlike importGifts, this skips the rule check, so a gift without a rule still takes a
        // 2.5-second slot.
        giftQueue.offer(gift);
        if (canPlay && !isPlaying) {
            startOrderAnimation();
        }
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public void importGifts(List<Chat> gifts) {
        for (Chat gift : gifts) {
            // Gifts with no matching rule are dropped before they are queued.
            if (getRule(context, gift.pureContent) != null) {
                giftQueue.offer(gift);
            }
        }
        if (canPlay && !isPlaying) {
            startOrderAnimation();
        }
    }

    public void startOrderAnimation() {
        canPlay = true;
        isPlaying = true;
        if (!giftQueue.isEmpty()) {
            Chat gift = giftQueue.poll();
            // The timer starts before the rule check, so each polled gift holds a 2.5-second slot.
            // For example, three gifts show at 0, 2.5 and 5 seconds, and the call at 7.5 seconds
            // finds the queue empty and clears isPlaying.
            countDownTimer = new CountDownTimer(2500, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    startOrderAnimation();
                }
            }.start();

            if (getRule(context, gift.pureContent) != null) {
                GiftRulesResult.Rule rule = getRule(context, gift.pureContent);
                // One view is inflated once and reused for every queued gift; setContainer must
                // have been called by this point.
                if (targetView == null) {
                    targetView = View.inflate(context, R.layout.widget_gift, null);
                    container.addView(targetView);
                }
                updateGiftView(targetView, gift, rule);
                if (giftAnimation == null) {
                    giftAnimation = new GiftAnimation();
                }
                giftAnimation.startAnimation(targetView, rule.type);
            }
        } else {
            this.isPlaying = false;
        }
    }

    public void stopAnimation() {
        // Clearing canPlay stops the import methods from starting playback; gifts already queued
        // stay queued.
        canPlay = false;
        isPlaying = false;
        if (giftAnimation != null) {
            giftAnimation.stopAnimation();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(targetView != null){
            // targetView may already have been detached from its parent by removeAllViews.
            ViewGroup parent = (ViewGroup) targetView.getParent();
            if (parent != null) {
                parent.removeView(targetView);
            }
            targetView = null;
        }
    }

    /**
     * Plays one gift immediately in its own new view, independent of the queue, the timer and the
     * reused view.
     */
    public void startAnimation(Chat gift) {
        if (container != null) {
            if(container.getVisibility() != View.VISIBLE) {
                // Clearing a hidden container discards earlier gift views, including the reused
                // queue view.
                container.removeAllViews();
            }
            View view = View.inflate(context, R.layout.widget_gift, null);
            // The view is attached even when no rule matches; in that case it is left unfilled and
            // unanimated.
            container.addView(view);
            if (getRule(context, gift.pureContent) != null) {
                GiftRulesResult.Rule rule = getRule(context, gift.pureContent);
                updateGiftView(view, gift, rule);
                GiftAnimation giftAnimation = new GiftAnimation();
                giftAnimation.startAnimation(view, rule.type);
            }
        }
    }

    public void clear() {
        // Only drops pending gifts; a running timer keeps going.
        giftQueue.clear();
    }

    private static GiftRulesResult.Rule getRule(Context context, String content) {
        // The JSON is parsed once into the static map. Lookups need an exact match on the whole
        // content string.
        if (rules.isEmpty()) {
            String gson = SharedPreferenceUtil.getSharedPreference(context).getString(GIFT_CONFIG, DEFAULT_CONFIG);
            Gson gsonTools = new Gson();
            Type type = new TypeToken<Map<String, GiftRulesResult.Rule>>() {
            }.getType();
            rules = gsonTools.fromJson(gson, type);
        }
        return rules.get(content) != null ? rules.get(content) : null;
    }

    public static String handleGiftMessage(Context context, String content) {
        // Because getRule matches the whole string, content with extra text around the marker is
        // returned unchanged. Exactly "[@送礼]" with the default table returns that rule's text.
        if (content.contains("[@送礼]")) {
            GiftRulesResult.Rule rule = getRule(context, content);
            if (rule != null) {
                return rule.text;
            }
        }
        return content;
    }

    private void updateGiftView(View giftView, Chat gift, GiftRulesResult.Rule rule) {
        ImageView iwGiftIcon = (ImageView) giftView.findViewById(R.id.iv_gift_icon);
        TextView tvUserName = (TextView) giftView.findViewById(R.id.tv_user_name);
        TextView tvGiftContent = (TextView) giftView.findViewById(R.id.tv_gift_content);
        // An empty image URL sets the local coin icon as the background; otherwise Picasso loads
        // the URL with the coin icon as a placeholder.
        if (!TextUtils.isEmpty(rule.image)) {
            Picasso.with(context).load(rule.image)
                    .placeholder(R.drawable.icon_coin)
                    .into(iwGiftIcon);
        } else {
            iwGiftIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_coin));
        }
        tvUserName.setText(gift.getNickname());
        tvGiftContent.setText(TextUtils.isEmpty(rule.text) ? "" : rule.text);
    }

    public void requestConfig() {
        int serverType = CompanyHelper.getServer(context).serverId;
        subscription = ApiFactory.getMasApi()
                .getGiftRules(serverType)
                .subscribe(new Action1<GiftRulesResult>() {
                    @Override
                    public void call(GiftRulesResult giftRulesResult) {
                        Map<String, GiftRulesResult.Rule> rules = new HashMap<String, GiftRulesResult.Rule>();
                        // A later entry with the same key overwrites an earlier one.
                        for (GiftRulesResult.RuleDetail ruleDetail : giftRulesResult.rules) {
                            rules.put(ruleDetail.key, ruleDetail.rule);
                        }
                        Gson gsonTools = new Gson();
                        // Saved as a key-to-rule JSON object, the shape getRule parses; the
                        // in-memory rules map is not changed here.
                        SharedPreferenceUtil.saveString(context, GIFT_CONFIG, gsonTools.toJson(rules));
                        subscription.unsubscribe();
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed, so the saved config stays as it was.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public static void destroyInstance(){
        // Only clears the singleton reference. The static rules map stays loaded, and the next
        // getInstance starts with an empty queue and no container.
        instance = null;
    }
}
