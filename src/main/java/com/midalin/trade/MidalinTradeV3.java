package com.midalin.trade;

import android.content.Context;
import android.content.Intent;

import com.midalin.trade.activity.V3LoginActivity;

/**
 * Entry of the V3 exchange module: opens its login screen.
 */
public class MidalinTradeV3 {

	public static void startTrade(Context context) {
		Intent intent = new Intent(context, V3LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
