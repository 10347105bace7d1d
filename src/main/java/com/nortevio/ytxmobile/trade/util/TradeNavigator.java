/*
 * Routes the user into trading depending on login and account state. gotoTrade and
 * gotoTradeWithNavigation branch on BusinessUtils.getAccountState, and only state 1 reaches
 * startTradeActivity, which carries the optional navigation payload. gotoTradeForBusiness instead
 * branches on login and business type.
 */
package com.nortevio.ytxmobile.trade.util;

import android.content.Context;
import android.content.Intent;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.utils.BusinessUtils;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.login.TradeLoginActivity;
import com.belromex.trade2.TradePreferences;

public class TradeNavigator {


  public static void gotoTrade(Context context) {
    gotoTradeWithNavigation(context, null);
  }

  public static void gotoTradeForBusiness(Context context, LoginInfoResult.BusinessType businessType) {
    // A null business type does nothing; a logged-out user gets FastLoginActivity built with the
    // MainActivity intent, and a logged-in user goes straight to MainActivity only for YG_M.
    if (businessType != null) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
      if (UserHelper.getInstance(context).isLogin()) {
        if (businessType == LoginInfoResult.BusinessType.YG_M) {
          context.startActivity(intent);
        } else {
          BusinessUtils.launchBusiness(context, businessType);
        }
      } else {
        context.startActivity(FastLoginActivity.buildIntent(context, "", "", intent));
      }
    }
  }

  public static void gotoTradeWithNavigation(Context context, TradeNavigation navigation) {
    // Each account-state code maps to one screen; 3 and 4 share a branch, and an unknown code is
    // only logged, so nothing opens.
    switch (BusinessUtils.getAccountState(context)) {
      case 0:
        context.startActivity(new Intent(context, FastLoginActivity.class));
        break;
      case 1:
        startTradeActivity(context, navigation);
        break;
      case 2:
        WebViewActivity.openAccount(context);
        break;
      case 3:
      case 4:
        BusinessUtils.launchCurrentBusiness(context);
        break;
      default:
        AppLogger.error("TradeHub", "gotoTrade action un know");
    }
  }

  private static void startTradeActivity(Context context, TradeNavigation navigation) {
    Intent intent = new Intent();
    // With auto authentication the TRADE extra goes to TradeLoginActivity instead of MainActivity;
    // the navigation extra is added only when non-null.
    if (TradePreferences.isAutoAuth()) {
      intent.setClass(context, TradeLoginActivity.class);
    } else {
      intent.setClass(context, MainActivity.class);
    }
    intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
    if (navigation != null) {
      intent.putExtra("navigate_data", navigation);
    }
    context.startActivity(intent);
  }
}
