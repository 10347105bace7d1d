/*
 * Turns a notification Intent into an array of Intents to launch, choosing the target screen or
 * service by message type. Each builder wraps its extras with createBundle into a routing bundle.
 * That bundle names the target class under INTENT_LAUNCH_ACTIVITY and stores the extras under the
 * class name plus SUFFIX_DATA. The private buildIntents reads the routing bundle back, can put
 * MainActivity first, and creates one Intent per class with that class's extras. Service targets
 * are marked with INTENT_IS_SERVICE so NotificationUtil can start them apart from activities.
 */
package com.nortevio.ytxmobile.support.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortevio.data.Roomer;
import com.nortevio.notification.NotificationMessage;
import com.google.common.collect.Lists;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YTXService;
import com.nortevio.ytxmobile.chat.ChatActivity;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.live.MyNoteActivity;
import com.nortevio.ytxmobile.live.StrategyActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.me.feedback.FeedbackActivity;
import com.nortevio.ytxmobile.support.easeChat.HXChatProxy;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;
import com.dx168.easechat.ui.HXChatActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationNavigation {
    /**
     * Appended to a class name to form the key of that class's extras in a routing bundle, e.g.
     * FeedbackActivity's full name followed by "_data".
     */
    public static final String SUFFIX_DATA = "_data";
    public static final String INTENT_LAUNCH_ACTIVITY = "launch_activity";
    public static final String INTENT_LAUNCH_ACTIVITIES = "launch_activities";
    /**
     * Set true in a target's extras to mark the Intent as a service start rather than an activity
     * start.
     */
    public static final String INTENT_IS_SERVICE = "is_service";
    private static NotificationNavigation notificationNavigation;

    /**
     * Lazy creation with a second null check under the class lock; the instance has no fields, so
     * it only serves as a shared entry point.
     */
    public static NotificationNavigation getInstance() {
        if (notificationNavigation == null) {
            synchronized (NotificationNavigation.class) {
                if (notificationNavigation == null) {
                    notificationNavigation = new NotificationNavigation();
                }
            }
        }
        return notificationNavigation;
    }

    public Intent[] buildIntents(Context context, Intent intent) {
        // Same as the three-argument form, with no MainActivity added in front.
        return buildIntents(context, intent, false);
    }

    public Intent[] buildIntents(Context context, Intent intent, boolean isAddMainActivity) {
        Bundle bundle;
        // The message is read from the extra keyed by NotificationMessage's simple class name, the
        // same key most builders write it back under.
        NotificationMessage message = intent.getParcelableExtra(NotificationMessage.class.getSimpleName());
        if (message == null) {
            // With no message, the default route to MainActivity is used, carrying a null message
            // extra.
            bundle = initDefaultNavData(message);
        } else {
            // Several types share a route: the three chat-related types follow the chat-screen
            // preference, while ACTIVITY_INFORMATION, NEWS_MOVE and LIVE_OPEN_VIDEO all go to
            // YTXService; unlisted types fall back to MainActivity.
            switch (message.type) {
                case FEEDBACK:
                    bundle = initFeedbackNavData(message);
                    break;
                case VISITOR:
                case EMP_SEND_NEWS:
                case EMP_BIND_SUCCESS:
                    bundle = initChatNavData(context, message);
                    break;
                case EASE_CHAT_MESSAGE:
                    bundle = initEaseChatNavData(message);
                    break;
                case ACTIVITY_INFORMATION:
                case NEWS_MOVE:
                    bundle = createYtxServiceBundle(message);
                    break;
                case WARNING_REMIND:
                case TAI_JI_LINE_WARNING:
                case QKX_WARNING:
                case BYJZ_INFOMATION:
                    bundle = initWarningRemindNavData(message);
                    break;
                case OPERATION_SUGGESTION_REMIND:
                    bundle = initStrategyRemindNavData(message);
                    break;
                case NOTE_REMIND:
                    bundle = initNoteRemindNavData(message);
                    break;
                case INTERACTION:
                    bundle = initInteractionNavData(message);
                    break;
                case TRADE_PLAN_MESSAGE:
                    bundle = createTradePlanBundle(message);
                    break;
                case LIVE_OPEN:
                    bundle = initLiveNavData(message);
                    break;
                case LIVE_OPEN_VIDEO:
                    bundle = createYtxServiceBundle(message);
                    break;
                default:
                    bundle = initDefaultNavData(message);
                    break;
            }
        }
        return buildIntents(context, bundle, isAddMainActivity);
    }

    /**
     * Copies the room id, anchor image and nickname into a LiveRoomParcel, and the anchor remark
     * into a Roomer's motto. It also sets should_go_live_room to true, and all of these become
     * extras for TradePlanActivity.
     */
    private Bundle createTradePlanBundle(NotificationMessage message) {
        Bundle b = new Bundle();
        LiveRoomParcel roomInfo = new LiveRoomParcel();
        roomInfo.roomId = message.roomId;
        roomInfo.teacherImgUrl = message.anchorImageUrl;
        roomInfo.teacherNickname = message.anchorNickname;
        Roomer roomer = new Roomer();
        roomer.motto = message.anchorRemark;
        b.putParcelable("ROOMINFO", roomInfo);
        b.putParcelable("ROOMER", roomer);
        b.putBoolean("should_go_live_room", true);
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(TradePlanActivity.class.getName(), b);
    }

    private Bundle createYtxServiceBundle(NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        // This flag is what makes NotificationUtil start the resulting Intent with startService
        // instead of startActivities.
        b.putBoolean(INTENT_IS_SERVICE, true);
        return createBundle(YTXService.class.getName(), b);
    }

    private Bundle initStrategyRemindNavData(NotificationMessage message) {
        // Only the room id is set on the parcel, stored under "roomInfo", a different key from the
        // note ("intent_room_info") and trade plan ("ROOMINFO") builders.
        LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        liveRoomParcel.roomId = message.roomId;
        Bundle b = new Bundle();
        b.putParcelable("roomInfo", liveRoomParcel);
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(StrategyActivity.class.getName(), b);
    }

    /**
     * The LIVE and INTERACTION routes both open MainActivity and differ only in the navigateType
     * extra.
     */
    private Bundle initLiveNavData(NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        b.putSerializable("navigateType", MainActivity.NavigateType.LIVE);
        return createBundle(MainActivity.class.getName(), b);
    }

    private Bundle initInteractionNavData(NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        b.putSerializable("navigateType", MainActivity.NavigateType.INTERACTION);
        return createBundle(MainActivity.class.getName(), b);
    }

    private Bundle initNoteRemindNavData(NotificationMessage message) {
        LiveRoomParcel liveRoomParcel = new LiveRoomParcel();
        liveRoomParcel.roomId = message.roomId;
        Bundle b = new Bundle();
        b.putParcelable("intent_room_info", liveRoomParcel);
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(MyNoteActivity.class.getName(), b);
    }

    private Bundle initWarningRemindNavData(NotificationMessage message) {
        // The stock id is passed both as the one to show and as a one-element list; unlike the
        // other builders, the message itself is not added to the extras.
        Bundle b = QuoteDetailActivity.getBundle(message.sid, message.klineType, Lists.newArrayList(message.sid));
        return createBundle(QuoteDetailActivity.class.getName(), b);
    }

    private Bundle initDefaultNavData(NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(MainActivity.class.getName(), b);
    }

    private Bundle initChatNavData(Context context, NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        // Chooses between the two chat activities by the stored preference, which picks
        // HXChatActivity when it was never saved.
        boolean isEaseChat = HXChatProxy.getInstance(context).isHXChatEnable();
        return isEaseChat ? createBundle(HXChatActivity.class.getName(), b) : createBundle(ChatActivity.class.getName(), b);
    }

    /**
     * EASE_CHAT_MESSAGE goes to HXChatActivity whatever the preference checked in initChatNavData
     * says.
     */
    private Bundle initEaseChatNavData(NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(HXChatActivity.class.getName(), b);
    }

    private Bundle initFeedbackNavData(NotificationMessage message) {
        Bundle b = new Bundle();
        b.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(FeedbackActivity.class.getName(), b);
    }

    /**
     * Produces a single-target routing bundle: for FeedbackActivity it holds launch_activity set
     * to that class name, and that class name plus "_data" set to the extras.
     */
    private Bundle createBundle(String className, Bundle b) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_LAUNCH_ACTIVITY, className);
        bundle.putBundle(className + SUFFIX_DATA, b);
        return bundle;
    }

    /**
     * Multi-target form: class i is paired with extras bundle i, and the private buildIntents
     * reads this list only when no single class name is set.
     */
    private Bundle createBundle(ArrayList<String> classNames, List<Bundle> listBundles) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(INTENT_LAUNCH_ACTIVITIES, classNames);
        for (int i = 0; i < listBundles.size(); i++) {
            bundle.putBundle(classNames.get(i) + SUFFIX_DATA, listBundles.get(i));
        }
        return bundle;
    }

    private Intent[] buildIntents(Context context, Bundle bundle, boolean isAddMainActivity) {
        Intent[] intents;
        ArrayList<String> list = new ArrayList<>();
        // A single class name takes precedence; the launch_activities list is read only when that
        // name is absent or empty.
        String className = bundle.getString(INTENT_LAUNCH_ACTIVITY);
        if (!TextUtils.isEmpty(className)) {
            list.add(className);
        } else {
            ArrayList<String> classes = bundle.getStringArrayList(INTENT_LAUNCH_ACTIVITIES);
            if (classes != null && !classes.isEmpty()) {
                list.addAll(classes);
            }
        }
        if (list.size() == 0) {
            // With no class named, null is returned rather than an empty array.
            intents = null;
        } else {
            // Adding MainActivity first places it beneath the target when the Intents are started
            // together. For example, FEEDBACK gives [MainActivity, FeedbackActivity]. The added
            // MainActivity Intent carries no extras, because the routing bundle has no
            // MainActivity "_data" key. Nothing is added when the route already starts with
            // MainActivity.
            if (isAddMainActivity && !list.get(0).equals(MainActivity.class.getName())) {
                list.add(0, MainActivity.class.getName());
            }
            intents = new Intent[list.size()];
            for (int i = 0; i < list.size(); i++) {
                Intent intent = buildIntent(context, list.get(i), bundle);
                if (i == 0) {
                    // Only the first Intent gets FLAG_ACTIVITY_NEW_TASK, which startActivities
                    // needs from a non-activity context; setFlags replaces any existing flags
                    // rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intents[i] = intent;
            }
        }
        return intents;
    }

    private Intent buildIntent(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        // The class is resolved within the context's own package.
        intent.setClassName(context, className);
        Bundle data = bundle.getBundle(className + SUFFIX_DATA);
        // A class without a matching "_data" entry is launched with no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }


}
