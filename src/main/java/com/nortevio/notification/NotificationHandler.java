/*
 * Base class for notification handlers. A subclass decides in canHandle whether it takes a message
 * type; handle then records an unread flag and posts an event for certain types before delegating
 * to the subclass's onHandle. buildNotification assembles a system notification from the message
 * and the app's icons, and asks the subclass for the tap action through createContentIntent. The
 * stored context serves shared preferences, the notification manager and the subclasses.
 */
package com.nortevio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nortevio.notification.model.NotificationEvent;
import com.nortevio.tools.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class NotificationHandler {

    protected Context context;
    protected NotificationManager notificationManager;


    public NotificationHandler(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public abstract boolean canHandle(NotificationType notificationType);

    protected Notification buildNotification(NotificationMessage message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        try {
            PackageManager packageManager = context.getPackageManager();
            Drawable icon = packageManager.getApplicationIcon(context.getPackageName());
            // The large icon is set only when the app icon is a BitmapDrawable; other drawable
            // types leave it unset, and a missing package only prints a trace.
            if (icon instanceof BitmapDrawable) {
                builder.setLargeIcon(((BitmapDrawable) icon).getBitmap());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        builder.setSmallIcon(context.getApplicationInfo().icon);
        // With setOnlyAlertOnce, re-posting under an existing id updates silently; the defaults
        // and auto-cancel come from the message.
        builder.setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setContentIntent(createContentIntent(message))
                .setWhen(System.currentTimeMillis())
                .setDefaults(message.getDefaults())
                .setOnlyAlertOnce(true)
                .setAutoCancel(message.getAutoCancel());
        // A custom sound needs both the play_sound flag and a non-empty sound string; otherwise
        // the defaults decide.
        if (message.play_sound && !TextUtils.isEmpty(message.sound)) {
            builder.setSound(message.getSound());
        }
        return builder.build();
    }

    protected abstract PendingIntent createContentIntent(NotificationMessage message);

    public abstract void onHandle(NotificationMessage message);

    /**
     * UNKNOWN messages are dropped without calling onHandle. Every other type reaches onHandle,
     * and the four types below also set a preference flag and post an EventBus NotificationEvent.
     */
    public void handle(NotificationMessage message) {
        if (message.type != NotificationType.UNKNOWN) {
            if (message.type == NotificationType.NOTE_REMIND) {
                // The flag and event are posted to the main looper. When handle runs on the main
                // thread, onHandle below therefore finishes before the flag is stored and the
                // event is sent.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferenceUtil.saveBoolean(context, "has_new_note", true);
                        EventBus.getDefault().post(new NotificationEvent(NotificationType.NOTE_REMIND));
                    }
                });
            } else if (message.type == NotificationType.EMP_SEND_NEWS) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Written with commit, unlike NOTE_REMIND, which goes through
                        // SharedPreferenceUtil.saveBoolean; each type uses its own key, here
                        // has_new_chat.
                        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_chat", true).commit();
                        EventBus.getDefault().post(new NotificationEvent(NotificationType.EMP_SEND_NEWS));
                    }
                });
            } else if (message.type == NotificationType.OPERATION_SUGGESTION_REMIND) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_strategy", true).commit();
                        EventBus.getDefault().post(new NotificationEvent(NotificationType.OPERATION_SUGGESTION_REMIND));
                    }
                });
            } else if (message.type == NotificationType.VISITOR) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_notice_for_visitor", true).commit();
                        EventBus.getDefault().post(new NotificationEvent(NotificationType.VISITOR));
                    }
                });
            }
            // Each handler that accepts a message repeats the flag and event work, so two
            // accepting handlers post two events.
            onHandle(message);
        }

    }
}
