/*
 * Delays closing the long-lived socket: stopSocket arms a wake-up alarm that broadcasts to
 * StopSocketReceiver twenty seconds later, cancelStopSocket disarms it, and startSocket starts the
 * message proxy.
 */
package com.nortevio.ytxmobile.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nortevio.quotation.MessageProxy;

public class LongSocketManager {
    private static final long CLOSE_SOCKET_AFTER = 20 * 1000L;
    private static final int REQUEST_CODE_STOP_SOCKET = 0;

    /**
     * Calling again before the alarm fires replaces the earlier one, since AlarmManager.set
     * cancels alarms with a matching PendingIntent.
     */
    public static void stopSocket(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, StopSocketReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_STOP_SOCKET, intent, 0);
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + CLOSE_SOCKET_AFTER, alarmIntent);
    }

    /**
     * Rebuilds a PendingIntent with the same request code and target so it matches the one
     * stopSocket armed.
     */
    public static void cancelStopSocket(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, StopSocketReceiver.class);
        alarmMgr.cancel(PendingIntent.getBroadcast(context, REQUEST_CODE_STOP_SOCKET, intent, 0));
    }

    /**
     * Does not cancel a pending stop alarm; callers reopening the socket need cancelStopSocket
     * too, or the socket is closed when the alarm fires.
     */
    public static void startSocket(Context context) {
        MessageProxy.getInstance().start();
    }

}
