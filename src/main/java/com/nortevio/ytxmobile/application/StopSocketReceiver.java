/*
 * Receives the delayed broadcast armed by LongSocketManager.stopSocket, stops the message proxy
 * and posts a ChatService.AuthEvent carrying false on the shared bus for its subscribers.
 */
package com.nortevio.ytxmobile.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.BusProvider;
import com.nortevio.ytxmobile.chat.ChatService;

public class StopSocketReceiver extends BroadcastReceiver {
    private static final String TAG = "StopSocketReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.d(TAG, "===StopSocketReceiver===");
        // close socket
        MessageProxy.getInstance().stop();
        BusProvider.getInstance().post(new ChatService.AuthEvent(false));
    }
}
