package com.nortevio.ytxmobile.me.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.nortevio.data.NewInfoResult;
import com.nortevio.data.TradePlanUnReadResult;
import com.nortevio.notification.NotificationType;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.me.event.NewInfoEvent;
import com.nortevio.ytxmobile.me.event.TradePlanEvent;
import com.nortevio.ytxmobile.tradeplan.util.TradePlanTimeStore;
import com.widget.badge.BadgeView;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Red dot state is kept in shared preferences; changes are announced through EventBus events.
 */
public class RedDotHelper {

    // notificationType: 0 = new info, 1 = unread trade plans, otherwise unread chat
    public static BadgeView bindRedDot(BadgeView badgeView, final Context context, View view, int[] size, int position, int[] offSet, final int notificationType) {
        if (context == null) {
            return null;
        }

        if (badgeView == null) {
            badgeView = new BadgeView(context.getApplicationContext(), view);
            badgeView.setWidth(size[0]);
            badgeView.setHeight(size[1]);
            badgeView.setBadgePosition(position);
            badgeView.setBackgroundResource(R.drawable.bg_red_dot);
            badgeView.setOffset(offSet[0], offSet[1]);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.setTextSize(8);
        }

        boolean remind = false;
        if (notificationType == 0) {
            remind = SharedPreferenceUtil.getBoolean(context, "key_new_info_remind");
        } else if (notificationType == 1) {
            // Example: 150 shows "99+" at text size 6; 5 shows "5" at size 8; 0 or less shows no
            // text and hides the badge.
            int count = SharedPreferenceUtil.getInt(context, "key_not_read_trade_plan");
            float textSize = 8;
            if (count > 99) {
                textSize = 6;
            }

            String remindStr = "";
            if (count > 0) {
                remindStr = count > 99 ? "99+" : String.valueOf(count);
            }
            badgeView.setText(remindStr);
            badgeView.setTextSize(textSize);
            // Visibility follows the text, so any positive count shows the dot.
            remind = !TextUtils.isEmpty(remindStr);
        } else {
            // Any other type reads EaseChatDotStore, which is always false while logged out.
            remind = EaseChatDotStore.hasUnread(context);
        }

        if (remind) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        return badgeView;
    }

    public static void fetchNewInfo(final Context context) {
        ApiFactory.getMasApi().getMessagesByToken(CompanyHelper.getCompanyId(context), null, 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<NewInfoResult>() {
                    @Override
                    public void onNext(NewInfoResult result) {
                        handleResult(result);
                    }

                    public void handleResult(NewInfoResult result) {
                        if (result.code == 1) {
                            if (result.data != null && result.data.size() > 0) {
                                // Only the first item's time is compared. This can turn the dot on
                                // but never off, and the stored timestamp is left unchanged.
                                long newTime = result.data.get(0).getLastUpdateTime();
                                long oldTime = SharedPreferenceUtil.getLong(context, "latest_info_timestamp");

                                if (newTime > oldTime) {
                                    updateRemind(NotificationType.INTERACTION, context, true);
                                }
                            }
                        }
                    }
                });
    }

    public static void fetchTradePlanUnread(final Context context, LiveRoomParcel parcel) {
        // Runs only for an active room; counts are measured since the last trade plan sync time.
        if (parcel != null && parcel.isActiveRoom()) {
            ApiFactory.getTradePlanApi().getUnReadCount(TradePlanTimeStore.getLastSyncTime(context), parcel.roomId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<TradePlanUnReadResult>() {
                        @Override
                        protected void onFailed(ApiException e) {
                            super.onFailed(e);
                        }

                        @Override
                        public void onNext(TradePlanUnReadResult result) {
                            handleResult(result);
                        }

                        public void handleResult(TradePlanUnReadResult result) {
                            if (result.code == 1) {
                                // result.data is dereferenced without a null check whenever code
                                // is 1.
                                SharedPreferenceUtil.saveInt(context, "key_not_read_trade_plan", result.data.unReadCount);
                                EventBus.getDefault().post(new TradePlanEvent());
                            }
                        }
                    });
        }
    }

    /**
     * INTERACTION and WARNING_REMIND share one flag. For trade plans only clearing is handled, and
     * for chat only setting to true is handled.
     */
    public static void updateRemind(NotificationType type, Context context, boolean remind) {
        if (type == NotificationType.INTERACTION || type == NotificationType.WARNING_REMIND) {
            SharedPreferenceUtil.saveBoolean(context, "key_new_info_remind", remind);
            EventBus.getDefault().post(new NewInfoEvent());
        }

        if (type == NotificationType.TRADE_PLAN_MESSAGE && !remind) {
            SharedPreferenceUtil.saveInt(context, "key_not_read_trade_plan", 0);
            EventBus.getDefault().post(new TradePlanEvent());
        }

        if (type == NotificationType.EASE_CHAT_MESSAGE && remind) {
            EaseChatDotStore.setHasUnread(context, remind);
        }
    }

    /**
     * With the timestamp reset to 0, the next fetchNewInfo relights the dot for any newer item
     * time above 0.
     */
    public static void clearRemind(Context context) {
        SharedPreferenceUtil.saveLong(context, "latest_info_timestamp", 0);
        SharedPreferenceUtil.saveInt(context, "key_not_read_trade_plan", 0);
        updateRemind(NotificationType.INTERACTION, context.getApplicationContext(), false);
    }
}
