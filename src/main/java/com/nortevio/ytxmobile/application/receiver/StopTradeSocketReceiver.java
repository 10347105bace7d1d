/*
 * On its broadcast, disconnects the shared TradeProxy connection; the intent's contents are not
 * read.
 */
package com.nortevio.ytxmobile.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belromex.trade2.TradeProxy;

public class StopTradeSocketReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    TradeProxy.getInstance().disconnect();
  }
}
