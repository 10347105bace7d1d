/*
 * Stand-in for MobTools' UIHandler (com.mob.tools.utils, not served by any registry): delivers a message to a
 * Handler.Callback on the main thread, now or after a delay.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIHandler() {
    }

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return sendMessageDelayed(msg, 0, callback);
    }

    public static boolean sendMessageDelayed(final Message msg, long delayMillis, final Handler.Callback callback) {
        return MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        }, delayMillis);
    }
}
