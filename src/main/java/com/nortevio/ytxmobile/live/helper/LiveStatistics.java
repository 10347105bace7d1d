/*
 * Reports live-room analytics through StatisticsAgent. The page-enter methods record a start time
 * in a static field and send a page view carrying roomId and currentRecordId. The matching leave
 * method sends the elapsed milliseconds as an event value and resets the field. The click and send
 * methods fire one-off events with the same room fields, plus teacherId for avatar clicks.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

import java.util.HashMap;
import java.util.Map;

public class LiveStatistics {
    /**
     * Zero means no live page visit is open. Each enter overwrites this value, so after two enters
     * only the later start is measured.
     */
    private static long lastLivePvTime = 0;
    /**
     * Follows the same rule as lastLivePvTime, but for the chat page.
     */
    private static long lastChatPvTime = 0;

    public static void trackLivePageLeave(Context context) {
        long pvTime = System.currentTimeMillis();
        // A leave with no enter before it, or a second leave, sends nothing, because the start is
        // reset to 0 after reporting. For example, entering at 1,000,000 ms and leaving at
        // 1,060,000 ms reports 60000.
        if (lastLivePvTime != 0) {
            AppLogger.debug("LiveMobClickHelper", "---------onLivePvPage: " + (pvTime - lastLivePvTime));
            StatisticsAgent.onEventValue(context, "live_page", (int) (pvTime - lastLivePvTime));
            lastLivePvTime = 0;
        }
    }

    /**
     * parcel must be non-null; its roomId and currentRecordId are sent as strings.
     */
    public static void trackLivePageEnter(Context context, LiveRoomParcel parcel) {
        lastLivePvTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(parcel.roomId));
        params.put("currentRecordId", String.valueOf(parcel.currentRecordId));

        StatisticsAgent.onPV(context, "live_in", params);
    }

    /**
     * itemUid is sent as teacherId alongside the room fields, under the "live_q_avatar_top" event.
     */
    public static void trackAvatarTopClick(Context context, LiveRoomParcel parcel, String itemUid) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(parcel.roomId));
        params.put("currentRecordId", String.valueOf(parcel.currentRecordId));
        params.put("teacherId", itemUid);

        StatisticsAgent.onEV(context, "live_q_avatar_top", params);
    }

    public static void trackChatPageLeave(Context context) {
        long pvTime = System.currentTimeMillis();
        // Works like trackLivePageLeave, but for the chat page, reporting under "chat_page".
        if (lastChatPvTime != 0) {
            AppLogger.debug("LiveMobClickHelper", "---------onInteractionPvPage: " + (pvTime - lastChatPvTime));
            StatisticsAgent.onEventValue(context, "chat_page", (int) (pvTime - lastChatPvTime));
            lastChatPvTime = 0;
        }
    }

    public static void trackQuestionClick(Context context, LiveRoomParcel parcel) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(parcel.roomId));
        params.put("currentRecordId", String.valueOf(parcel.currentRecordId));

        StatisticsAgent.onEV(context, "live_question", params);
    }

    /**
     * Same fields as trackAvatarTopClick, but reported under "live_q_avatar_list".
     */
    public static void trackAvatarListClick(Context context, LiveRoomParcel parcel, String itemUid) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(parcel.roomId));
        params.put("currentRecordId", String.valueOf(parcel.currentRecordId));
        params.put("teacherId", itemUid);

        StatisticsAgent.onEV(context, "live_q_avatar_list", params);
    }

    public static void trackChatPageEnter(Context context, LiveRoomParcel parcel) {
        lastChatPvTime = System.currentTimeMillis();

        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(parcel.roomId));
        params.put("currentRecordId", String.valueOf(parcel.currentRecordId));

        StatisticsAgent.onPV(context, "live_chat_in", params);
    }

    public static void trackChatSend(Context context, LiveRoomParcel parcel) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(parcel.roomId));
        params.put("currentRecordId", String.valueOf(parcel.currentRecordId));

        StatisticsAgent.onEV(context, "live_chat_send", params);
    }
}
