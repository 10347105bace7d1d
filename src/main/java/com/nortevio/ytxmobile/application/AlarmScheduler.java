package com.nortevio.ytxmobile.application;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nortevio.quotation.MessageProxy;
import com.nortevio.ytxmobile.application.receiver.StopChatSocketReceiver;
import com.nortevio.ytxmobile.application.receiver.StopQuoteSocketReceiver;
import com.nortevio.ytxmobile.application.receiver.StopTradeSocketReceiver;

/**
 * Closes the chat, quote and trade sockets a while after the app went to the background: each has an alarm to
 * its Stop*SocketReceiver, called off when the app comes back before it fires (as LongSocketManager does for
 * one socket).
 */
public class AlarmScheduler {

    private static final long CLOSE_SOCKETS_AFTER = 20 * 1000L;

    @SuppressWarnings("unchecked")
    private static final Class<? extends BroadcastReceiver>[] STOP_RECEIVERS = new Class[]{
            StopChatSocketReceiver.class, StopQuoteSocketReceiver.class, StopTradeSocketReceiver.class};

    private static PendingIntent stopIntent(Context context, int index) {
        Intent intent = new Intent(context, STOP_RECEIVERS[index]);
        return PendingIntent.getBroadcast(context, index, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startStopReceivers(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = SystemClock.elapsedRealtime() + CLOSE_SOCKETS_AFTER;
        for (int i = 0; i < STOP_RECEIVERS.length; i++) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, stopIntent(context, i));
        }
    }

    public static void cancelStopReceivers(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < STOP_RECEIVERS.length; i++) {
            alarmManager.cancel(stopIntent(context, i));
        }
    }

    /**
     * Opens the quote socket again (a stop alarm may have closed it).
     */
    public static void startQuotation() {
        MessageProxy.getInstance().start();
    }
}
