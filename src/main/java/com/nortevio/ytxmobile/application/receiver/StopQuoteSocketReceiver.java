/*
 * On its broadcast, stops the quotation connection by calling stop() on the shared MessageProxy;
 * the intent's contents are ignored.
 */
package com.nortevio.ytxmobile.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.quotation.MessageProxy;

public class StopQuoteSocketReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    MessageProxy.getInstance().stop();
  }
}
