/*
 * Turns an incoming notification intent into the ordered activity or service intents to start for
 * it. resolveIntents reads the NotificationMessage parcelable and picks a builder by message type.
 * Each builder returns a two-level bundle: the target class name under "launch_activity" and that
 * target's extras nested under "<name>_data". buildIntents then turns that bundle into Intent
 * objects and can put MainActivity first. The singleton keeps no other fields, so the result
 * depends only on the message, the context and, for chat types, the user's ease chat login state.
 */
package com.nortevio.ytxmobile.support.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortevio.notification.NotificationMessage;
import com.google.common.collect.Lists;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YTXService;
import com.nortevio.ytxmobile.chat.ChatActivity;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.live.MyNoteActivity;
import com.nortevio.ytxmobile.live.StrategyActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;
import com.dx168.easechat.ui.HXChatActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationNavigator {
    /**
     * Created on the first getInstance call.
     */
    private static NotificationNavigator instance;

    public static NotificationNavigator getInstance() {
        if (instance == null) {
            // The second null check inside the class lock stops two threads racing on first use
            // from each creating an instance.
            synchronized (NotificationNavigator.class) {
                if (instance == null) {
                    instance = new NotificationNavigator();
                }
            }
        }
        return instance;
    }

    public Intent[] resolveIntents(Context context, Intent coreBridgeIntent) {
        // This overload never puts MainActivity in front of the target.
        return resolveIntents(context, coreBridgeIntent, false);
    }

    /**
     * calledFromInterface asks buildIntents to put MainActivity at the bottom of the stack when
     * the target is some other class.
     */
    public Intent[] resolveIntents(Context context, Intent coreBridgeIntent, boolean calledFromInterface) {
        NotificationMessage message = coreBridgeIntent.getParcelableExtra(NotificationMessage.class.getSimpleName());
        Bundle bundle;
        if (message == null) {
            // With no message, MainActivity still opens, and a null parcelable is stored under the
            // message key.
            bundle = buildMainBundle(message);
        } else {
            // Switching on a null enum throws NullPointerException, so message.type must be set;
            // NotificationReceiver drops messages with a null type before calling here.
            switch (message.type) {
                case TRADE_PLAN_MESSAGE:
                    bundle = buildTradePlanBundle(message);
                    break;
                case LIVE_OPEN:
                    bundle = buildLiveBundle(message);
                    break;
                // Alert and quotation types open quote detail with a null market, while
                // BYJZ_INFOMATION passes "BY".
                case WARNING_REMIND:
                case QKX_WARNING:
                case TAI_JI_LINE_WARNING:
                case MARKET_QUOTATION:
                    bundle = buildQuoteDetailBundle(message, null, context);
                    break;
                // These targets are YTXService, and the "is_service" flag set by
                // buildServiceBundle makes NotificationLauncher start them as a service.
                case NEWS_MOVE:
                case ACTIVITY_INFORMATION:
                    bundle = buildServiceBundle(message);
                    break;
                case NOTE_REMIND:
                    bundle = buildMyNoteBundle(message);
                    break;
                case OPERATION_SUGGESTION_REMIND:
                    bundle = buildStrategyBundle(message);
                    break;
                // Which chat screen opens depends on login state, which buildChatBundle checks.
                case EMP_BIND_SUCCESS:
                case EMP_SEND_NEWS:
                case VISITOR:
                    bundle = buildChatBundle(context, message);
                    break;
                case EASE_CHAT_MESSAGE:
                    bundle = buildEaseChatBundle(message);
                    break;
                case BYJZ_INFOMATION:
                    bundle = buildQuoteDetailBundle(message, "BY", context);
                    break;
                case TAO_LI_BAO_NOTIFICATION:
                case INTERACTION:
                case LIVE_OPEN_VIDEO:
                    bundle = buildServiceBundle(message);
                    break;
                // Any other type falls back to MainActivity and carries the message along.
                default:
                    bundle = buildMainBundle(message);
                    break;
            }
        }
        return buildIntents(context, bundle, calledFromInterface);
    }

    /**
     * A non-empty "launch_activity" wins; "launch_activities" is read only when the single name is
     * empty, and the builders shown here set only the single name.
     */
    private Intent[] buildIntents(Context context, Bundle bundle, boolean calledFromInterface) {
        List<String> activityList = new ArrayList<>();
        String className = bundle.getString("launch_activity");
        if (!TextUtils.isEmpty(className)) {
            activityList.add(className);
        } else {
            ArrayList<String> stringArrayList = bundle.getStringArrayList("launch_activities");
            if (stringArrayList != null && !stringArrayList.isEmpty()) {
                activityList.addAll(stringArrayList);
            }
        }
        // Stays null when neither key names a target.
        Intent[] launchIntents = null;
        if (activityList.size() != 0) {
            // Example: with calledFromInterface true and target ChatActivity, the list becomes
            // [MainActivity, ChatActivity], so ChatActivity sits on top. The added MainActivity
            // gets no extras, because its "_data" key is absent. If the target is already
            // MainActivity, nothing is added.
            if (calledFromInterface && !activityList.get(0).equals(MainActivity.class.getName())) {
                activityList.add(0, MainActivity.class.getName());
            }
            launchIntents = new Intent[activityList.size()];
            for (int i = 0; i < activityList.size(); i++) {
                String activityName = activityList.get(i);
                Intent intent = buildActivityIntent(context, activityName, bundle);
                // Only the first intent gets NEW_TASK, which Android needs when activities start
                // from a non-activity context such as a receiver. Later intents join that task.
                if (i == 0) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                launchIntents[i] = intent;
            }
        }
        return launchIntents;

    }

    /**
     * Copies room id and anchor details into the room parcel and marks the launch as coming from a
     * push.
     */
    private Bundle buildTradePlanBundle(NotificationMessage message) {
        Bundle bundle = new Bundle();
        LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        liveRoomParcel.roomId = message.roomId;
        liveRoomParcel.teacherImgUrl = message.anchorImageUrl;
        liveRoomParcel.teacherNickname = message.anchorNickname;
        bundle.putParcelable("ROOMINFO", liveRoomParcel);
        bundle.putBoolean("is_from_push", true);
        // Every builder except the quote detail one also passes the whole message under its simple
        // class name.
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return wrapLaunchBundle(TradePlanActivity.class.getName(), bundle);
    }

    private Bundle buildEaseChatBundle(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return wrapLaunchBundle(HXChatActivity.class.getName(), bundle);
    }

    private Bundle buildMainBundle(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return wrapLaunchBundle(MainActivity.class.getName(), bundle);
    }

    private Bundle buildMyNoteBundle(NotificationMessage message) {
        // Only roomId is filled here, unlike the trade plan builder, and the room key is
        // "intent_room_info". The strategy builder uses "roomInfo" for its room parcel instead.
        LiveRoomParcel roomInfo = new LiveRoomParcel();
        roomInfo.roomId = message.roomId;
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_room_info", roomInfo);
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return wrapLaunchBundle(MyNoteActivity.class.getName(), bundle);
    }

    private Bundle buildStrategyBundle(NotificationMessage message) {
        LiveRoomParcel roomInfo = new LiveRoomParcel();
        roomInfo.roomId = message.roomId;
        Bundle bundle = new Bundle();
        bundle.putParcelable("roomInfo", roomInfo);
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return wrapLaunchBundle(StrategyActivity.class.getName(), bundle);
    }

    private Bundle buildServiceBundle(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        // This flag sits inside the nested data bundle. buildActivityIntent copies it into the
        // intent extras, where NotificationLauncher reads it.
        bundle.putBoolean("is_service", true);
        // A service class goes under "launch_activity" too; setClassName in buildActivityIntent
        // works for either component kind.
        return wrapLaunchBundle(YTXService.class.getName(), bundle);
    }


    private Bundle buildQuoteDetailBundle(NotificationMessage message, String market, Context context) {
        // The sid is passed both as the single id and as a one-element list. The market is null or
        // "BY", and the entry label comes from a string resource. The message itself is not
        // stored.
        Bundle bundle = QuoteDetailActivity.buildExtras(message.sid, message.klineType, Lists.newArrayList(new String[]{message.sid}), market, context.getString(R.string.notification_entry));
        return wrapLaunchBundle(QuoteDetailActivity.class.getName(), bundle);
    }

    private Bundle buildLiveBundle(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        // Live notifications open MainActivity, and navigateType LIVE selects the section it
        // shows.
        bundle.putSerializable("navigateType", MainActivity.NavigateType.LIVE);
        return wrapLaunchBundle(MainActivity.class.getName(), bundle);
    }

    private Bundle buildChatBundle(Context context, NotificationMessage notificationMessage) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), notificationMessage);
        UserHelper userInfoModel = UserHelper.getInstance(context);
        // Ease chat users go to HXChatActivity; everyone else goes to ChatActivity with the same
        // bundle.
        if (userInfoModel.isEaseChatLogin()) {
            return wrapLaunchBundle(HXChatActivity.class.getName(), bundle);
        }
        return wrapLaunchBundle(ChatActivity.class.getName(), bundle);
    }


    /**
     * Per-target data is nested under "<class name>_data", for example
     * "com.nortevio.ytxmobile.chat.ChatActivity_data". buildActivityIntent looks it up by the same
     * name, so the two must stay in step.
     */
    private Bundle wrapLaunchBundle(String launchActivityName, Bundle activityBundle) {
        Bundle launchBundle = new Bundle();
        launchBundle.putString("launch_activity", launchActivityName);
        launchBundle.putBundle(launchActivityName + "_data", activityBundle);
        return launchBundle;
    }

    /**
     * Builds an explicit intent for a component in this app's package. Extras come from the
     * "<name>_data" entry; when none exists, as for a prepended MainActivity, the intent has no
     * extras.
     */
    private Intent buildActivityIntent(Context context, String activityName, Bundle launchData) {
        Intent intent = new Intent();
        intent.setClassName(context, activityName);
        Bundle bundle = launchData.getBundle(activityName + "_data");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;

    }
}
