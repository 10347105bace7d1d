/*
 * Static wrappers that report chat-screen statistics to StatisticsAgent: page views for entering
 * and leaving the chat page, and events for sends, call-back requests and phone binding.
 */
package com.nortevio.ytxmobile.chat.helper;

import android.content.Context;

import com.nortevio.statistics.StatisticsAgent;

/**
 * Im的统计
 */
public class ChatMobClickHelper {

    public static void onImInPage(Context context) {
        StatisticsAgent.onPV(context, "im_in");
    }


    /**
     * type is reported as the value of the event's "type" parameter.
     */
    public static void onImSend(Context context, String type) {
        StatisticsAgent.onEV(context,"im_send","type",type);
    }


    public static void onImCallBack(Context context) {
        StatisticsAgent.onEV(context,"im_callback");
    }


    public static void onImOut(Context context) {
        StatisticsAgent.onPV(context, "im_out");
    }


    public static void onBindPhone(Context context) {
        StatisticsAgent.onEV(context,"im_addphone");
    }
}
