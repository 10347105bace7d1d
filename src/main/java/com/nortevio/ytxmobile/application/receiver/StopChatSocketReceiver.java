/*
 * On its broadcast, posts AuthEvent(false); a running ChatService receives it in onAuth and
 * disconnects the chat client.
 */
package com.nortevio.ytxmobile.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.ytxmobile.chat.ChatService;

import org.greenrobot.eventbus.EventBus;

public class StopChatSocketReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    EventBus.getDefault().post(new ChatService.AuthEvent(false));
  }
}
