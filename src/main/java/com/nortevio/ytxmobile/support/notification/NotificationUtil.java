/*
 * Launches what NotificationNavigation built. Intents not marked with INTENT_IS_SERVICE go
 * together, in their original order, to startActivities. The marked ones are then started one by
 * one with startService.
 */
package com.nortevio.ytxmobile.support.notification;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {

    public static void launchNotificationNav(Context context, Intent[] intents) {
        Intent[] activities = filterActivityIntents(intents);
        if (activities != null && activities.length > 0) {
            // Activities are started before any service in the same array.
            context.startActivities(activities);
        }
        Intent[] services = filterServiceIntents(intents);
        if (services != null && services.length > 0) {
            for (Intent service : services) {
                context.startService(service);
            }
        }
    }

    public static Intent[] filterActivityIntents(Intent[] intents) {
        List<Intent> list = new ArrayList<>();
        for (Intent intent : intents) {
            // Intents without the flag read as false and so count as activities.
            boolean is_service = intent.getBooleanExtra(NotificationNavigation.INTENT_IS_SERVICE, false);
            if (!is_service) {
                list.add(intent);
            }
        }
        // Both filters return an empty array, not null, when nothing matches, and they keep the
        // input order.
        return list.toArray(new Intent[list.size()]);
    }

    public static Intent[] filterServiceIntents(Intent[] intents) {
        List<Intent> list = new ArrayList<>();
        for (Intent intent : intents) {
            boolean is_service = intent.getBooleanExtra(NotificationNavigation.INTENT_IS_SERVICE, false);
            if (is_service) {
                list.add(intent);
            }
        }
        return list.toArray(new Intent[list.size()]);
    }
}
