/*
 * Static wrappers that report chat-screen analytics to StatisticsAgent. Entering and leaving chat
 * are page views (im_in, im_out); sending, callback requests and adding a phone are events, and
 * trackSend records the given content under a type key.
 */
package com.nortevio.ytxmobile.chat.helper;

import android.content.Context;

import com.nortevio.statistics.StatisticsAgent;

public class ImStatistics {
    public static void trackEnterIm(Context context) {
        StatisticsAgent.onPV(context, "im_in");
    }

    public static void trackSend(Context context, String content) {
        StatisticsAgent.onEV(context, "im_send", "type", content);
    }


    public static void trackCallback(Context context) {
        StatisticsAgent.onEV(context, "im_callback");
    }

    public static void trackExitIm(Context context) {
        StatisticsAgent.onPV(context, "im_out");
    }

    public static void trackAddPhone(Context context) {
        StatisticsAgent.onEV(context, "im_addphone");
    }
}
