/*
 * Handles a tapped push notification broadcast. If the app process is alive and either in the
 * foreground or still holding MainActivity, it resolves the message through NotificationNavigator
 * and starts the result through NotificationLauncher. Otherwise it opens the app's launch activity
 * with the original extras plus an "is_notification_navigation" flag. On every path that passes
 * the null guard, it then logs a push-open event, updates the red-dot reminder for the message
 * type and records a market quotation event when that applies.
 */
package com.nortevio.ytxmobile.support.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.notification.NotificationMessage;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.AppScreenUtils;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;

public class NotificationReceiver extends BroadcastReceiver {

    private void recordPushOpen(Context context, Intent intent) {
        NotificationMessage message = intent.getParcelableExtra(NotificationMessage.class.getSimpleName());
        if (message != null) {
            // The type is sent as its toString value under "targetType".
            StatisticsAgent.onEV(context, "push_open_notacticity", new StatisticsAgent.ParamsBuilder()
                    .addParam("targetType", String.valueOf(message.type.toString())).getParams());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = intent.getParcelableExtra(NotificationMessage.class.getSimpleName());
        if (message == null || message.type == null) { //这里加一层保护，避免因为type为null导致的空指针
            return;
        }
        if (AppScreenUtils.isAppAlive(context, context.getPackageName())) {
            // Backgrounded with no MainActivity left: REORDER_TO_FRONT with NEW_TASK opens the
            // launcher entry, and the copied extras plus the flag carry the message to it.
            if (!AppScreenUtils.isAppOnForeground(context) && !AppScreenUtils.isActivityRemaining(context, MainActivity.class.getName())) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtras(intent.getExtras());
                launchIntent.putExtra("is_notification_navigation", true);
                context.startActivity(launchIntent);
            } else {
                // Uses the two-argument overload, so MainActivity is not added in front of the
                // resolved target.
                NotificationLauncher.startIntents(context, NotificationNavigator.getInstance().resolveIntents(context, intent));
            }
        } else {
            // The process is not alive, so it takes the same launcher-entry path as the background
            // case above.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtras(intent.getExtras());
            launchIntent.putExtra("is_notification_navigation", true);
            context.startActivity(launchIntent);
        }
        // Runs after every launch branch, so each opened notification is counted once here.
        recordPushOpen(context, intent);
        RedDotHelper.updateRemind(message.type, context, false);
        NotificationLauncher.trackMarketQuotation(message, context);
    }
}
