/*
 * Handles a notification by waking the screen and posting a system notification; tapping it sends
 * an explicit broadcast that carries the message. It accepts any message while the screen is off.
 * With the screen on, it accepts only while the app is in the background, which is the complement
 * of ActivityNotificationHandler's foreground case.
 */
package com.nortevio.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nortevio.tools.AppScreenUtils;

public abstract class BroadcastNotificationHandler extends NotificationHandler {
    private final String className;

    public BroadcastNotificationHandler(Context context, String className) {
        super(context);
        this.className = className;
    }

    @Override
    protected PendingIntent createContentIntent(NotificationMessage message) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setClassName(context, className);
        intent.putExtra(NotificationMessage.class.getSimpleName(), message);
        // A request code taken from the current time keeps each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of one still shown for an earlier
        // message.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public boolean canHandle(NotificationType notificationType) {
        boolean appOnForeground = AppScreenUtils.isAppOnForeground(context);
        if (AppScreenUtils.isScreenOn(context)) {
            if (!appOnForeground && notificationType != null && notificationType.isNeedHandle()) {
                return true;
            }
        } else {
            // With the screen off the type is not checked, so even a null type or one that needs
            // no handling is accepted.
            return true;
        }
        return false;
    }

    @Override
    public void onHandle(NotificationMessage message) {
        AppScreenUtils.turnOnScreent(context);
        // A later message with the same notification id replaces this notification instead of
        // adding a new one.
        notificationManager.notify(message.getNotificationId(), buildNotification(message));
    }

}
