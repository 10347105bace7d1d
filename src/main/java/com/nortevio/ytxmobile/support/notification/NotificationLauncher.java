/*
 * Splits the intents built for a notification into activity launches and service starts, and logs
 * a statistics event for market quotation messages. An intent counts as a service only when its
 * boolean "is_service" extra is true. All activity intents go to one startActivities call, so they
 * form a back stack in array order. Service intents are then started one by one.
 */
package com.nortevio.ytxmobile.support.notification;

import android.content.Context;
import android.content.Intent;

import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;
import com.nortevio.statistics.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

public class NotificationLauncher {

    /**
     * Activities start before services; an intent with no "is_service" extra counts as an activity
     * because the lookup defaults to false.
     */
    public static void startIntents(Context context, Intent[] coreBridgeIntents) {
        Intent[] supportIntents = filterActivityIntents(coreBridgeIntents);
        if (supportIntents != null && supportIntents.length > 0) {
            context.startActivities(supportIntents);
        }
        Intent[] serviceIntents = filterServiceIntents(coreBridgeIntents);
        if (serviceIntents != null && serviceIntents.length > 0) {
            for (Intent serviceIntent : serviceIntents) {
                context.startService(serviceIntent);
            }
        }
    }

    public static void trackMarketQuotation(NotificationMessage message, Context context) {
        // Compares the numeric values of the two types, so both message and message.type must be
        // non-null.
        if (NotificationType.MARKET_QUOTATION.getValue() == message.type.getValue()) {
            StatisticsAgent.onEV(context, "notification_kline");
        }
    }

    /**
     * Keeps input order, which decides back-stack order in startActivities.
     */
    public static Intent[] filterActivityIntents(Intent[] coreBridgeIntents) {
        List<Intent> supportIntents = new ArrayList<>();
        for (Intent coreBridgeIntent : coreBridgeIntents) {
            if (!coreBridgeIntent.getBooleanExtra("is_service", false)) {
                supportIntents.add(coreBridgeIntent);
            }
        }
        // With no matches this returns an empty array, not null, so the length checks in
        // startIntents just skip that kind of launch.
        return supportIntents.toArray(new Intent[supportIntents.size()]);
    }

    public static Intent[] filterServiceIntents(Intent[] coreBridgeIntents) {
        List<Intent> supportIntents = new ArrayList<>();
        for (Intent coreBridgeIntent : coreBridgeIntents) {
            if (coreBridgeIntent.getBooleanExtra("is_service", false)) {
                supportIntents.add(coreBridgeIntent);
            }
        }
        return supportIntents.toArray(new Intent[supportIntents.size()]);
    }
}
