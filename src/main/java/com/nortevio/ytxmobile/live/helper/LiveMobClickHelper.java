/*
 * Sends analytics events through StatisticsAgent. Click and send actions post an event named after
 * the action, carrying the room id and current record id as strings. Two page-entry methods also
 * record a start time, which the matching duration method reports in milliseconds and then resets.
 * The start times are static, so entry and duration calls for a page must come in pairs.
 */
package com.nortevio.ytxmobile.live.helper;

import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics related
 */

public class LiveMobClickHelper {

    public interface CallBack {
        void onCallBack(Map<String, String> params);
    }

    /**
     * Zero means no visit is being timed.
     */
    private static long liveStartTime = 0;
    private static long chatStartTime = 0;

    /***
     * 头部教师头像点击
     * @param context
     * @param roomInfo
     * @param teacherId
     */
    public static void onClickAvatarInTop(Context context, LiveRoomParcel roomInfo, String teacherId) {
        Map<String, String> param = new HashMap<>();
        // roomInfo must be non-null; teacherId is stored as given, so a null id becomes a null map
        // value.
        param.put("roomId", String.valueOf(roomInfo.roomId));
        param.put("currentRecordId", String.valueOf(roomInfo.currentRecordId));
        param.put("teacherId", teacherId);
        StatisticsAgent.onEV(context, "live_q_avatar_top", param);
    }

    /***
     * 教师分类列表里教师头像点击
     * @param context
     * @param roomInfo
     * @param teacherId
     */
    public static void onClickAvatarInList(Context context, LiveRoomParcel roomInfo, String teacherId) {
        Map<String, String> param = new HashMap<>();
        param.put("roomId", String.valueOf(roomInfo.roomId));
        param.put("currentRecordId", String.valueOf(roomInfo.currentRecordId));
        param.put("teacherId", teacherId);
        StatisticsAgent.onEV(context, "live_q_avatar_list", param);
    }

    /***
     * 进入在线交易的页面
     * @param context
     * @param roomInfo
     */

    public static void onLiveInPage(Context context, LiveRoomParcel roomInfo) {
        // A second entry before the duration report restarts the timer, so the earlier span is
        // lost.
        liveStartTime = System.currentTimeMillis();
        Map<String, String> param = new HashMap<>();
        param.put("roomId", String.valueOf(roomInfo.roomId));
        param.put("currentRecordId", String.valueOf(roomInfo.currentRecordId));
        StatisticsAgent.onPV(context, "live_in", param);
    }

    /***
     * 在线交易的总时长统计
     * @param context
     */
    public static void onLivePvPage(Context context) {
        long endTime = System.currentTimeMillis();
        // The guard plus the reset below mean only the first report after an entry is sent. For
        // example, entering at 10,000 ms and reporting at 100,000 ms sends 90,000, and a repeat
        // call sends nothing.
        if (liveStartTime != 0) {
            AppLogger.d("LiveMobClickHelper", "---------onLivePvPage: " + (endTime - liveStartTime));
            // Narrowing to int wraps spans longer than Integer.MAX_VALUE milliseconds, about 24.8
            // days.
            StatisticsAgent.onEventValue(context, "live_page", (int) (endTime - liveStartTime));
            liveStartTime = 0;
        }

    }

    /***
     * 在线互动的总时长统计
     * @param context
     */
    public static void onInteractionPvPage(Context context) {
        long endTime = System.currentTimeMillis();
        // Pairs with onLiveChatInPage the same way the live page timer pairs with onLiveInPage.
        if (chatStartTime != 0) {
            AppLogger.d("LiveMobClickHelper", "---------onInteractionPvPage: " + (endTime - chatStartTime));
            StatisticsAgent.onEventValue(context, "chat_page", (int) (endTime - chatStartTime));
            chatStartTime = 0;
        }

    }

    /**
     * 点击按钮提教师
     *
     * @param context
     * @param roomInfo
     */
    public static void onSendNote(Context context, LiveRoomParcel roomInfo) {
        Map<String, String> param = new HashMap<>();
        param.put("roomId", String.valueOf(roomInfo.roomId));
        param.put("currentRecordId", String.valueOf(roomInfo.currentRecordId));
        StatisticsAgent.onEV(context, "live_question", param);
    }

    /***
     * 进入在线互动
     * @param context
     * @param roomInfo
     */
    public static void onLiveChatInPage(Context context, LiveRoomParcel roomInfo) {
        // Start time read and reset by onInteractionPvPage.
        chatStartTime = System.currentTimeMillis();
        Map<String, String> param = new HashMap<>();
        param.put("roomId", String.valueOf(roomInfo.roomId));
        param.put("currentRecordId", String.valueOf(roomInfo.currentRecordId));
        StatisticsAgent.onPV(context, "live_chat_in", param);
    }

    /***
     * 发送在线互动
     * @param context
     * @param roomInfo
     */
    public static void onSendChat(Context context, LiveRoomParcel roomInfo) {
        Map<String, String> param = new HashMap<>();
        param.put("roomId", String.valueOf(roomInfo.roomId));
        param.put("currentRecordId", String.valueOf(roomInfo.currentRecordId));
        StatisticsAgent.onEV(context, "live_chat_send", param);
    }
}
