/*
 * Handles a notification by opening the activity named by className, with the message as an extra,
 * but only when the screen is on and the app is in the foreground. It posts no system notification
 * and so supplies no content intent.
 */
package com.nortevio.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nortevio.tools.AppScreenUtils;

public abstract class ActivityNotificationHandler extends NotificationHandler {

    private String className;

    public ActivityNotificationHandler(Context context, String className) {
        super(context);
        this.className = className;
    }

    @Override
    protected PendingIntent createContentIntent(NotificationMessage message) {
        return null;
    }

    @Override
    public boolean canHandle(NotificationType notificationType) {
        boolean appOnForeground = AppScreenUtils.isAppOnForeground(context);
        return AppScreenUtils.isScreenOn(context) && appOnForeground && notificationType != null && notificationType.isNeedHandle();
    }

    @Override
    public void onHandle(NotificationMessage message) {
        Intent intent = new Intent();
        // Stored under the key NotificationMessage, the simple class name, which the target
        // activity must use to read it.
        intent.putExtra(NotificationMessage.class.getSimpleName(), message);
        intent.setClassName(context, className);
        // Required when starting an activity from a context that is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
