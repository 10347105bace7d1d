/*
 * Routes a user into trading by account state. Users who are not logged in go to fast login. A
 * YG_M user with an active account, or with a bound-card default account, goes through
 * gotoTradeLogin; any other business type is sent to Util.launchTrade if active. Everyone else is
 * sent to open an account. Navigation data, when given, is used only on the YG_M path.
 */
package com.nortevio.ytxmobile.trade.util;

import android.content.Context;
import android.content.Intent;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.utils.Util;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.login.TradeLoginActivity;
import com.belromex.trade2.TradeHelper;

public class TradeHub {

    public static void gotoTrade(Context context) {
        gotoTrade(context,null);
    }

    public static void gotoTrade(Context context,TradeNavigation tradeNavigation) {
        LoginInfoResult.BusinessType businessType = UserHelper.getInstance((context)).getCurrentBusinessType();
        if(UserHelper.getInstance(context).isLogin()) {
            // A YG_M user whose account is not active can still trade once the default account has
            // a bound card; otherwise the account-opening page opens.
            if (businessType == LoginInfoResult.BusinessType.YG_M) {
                if (UserHelper.getInstance(context).isActiveAccount()) {
                    gotoTradeLogin(context,tradeNavigation);
                } else {
                    MultiAcc multiAcc = UserHelper.getInstance(context).getCurrentDefaultAcc();
                    if (multiAcc != null && multiAcc.isBindCard()) {
                        gotoTradeLogin(context,tradeNavigation);
                    } else {
                        WebViewActivity.openAccount(context);
                    }
                }
            } else {
                if (UserHelper.getInstance(context).isActiveAccount()) {
                    Util.launchTrade(context);
                } else {
                    WebViewActivity.openAccount(context);
                }
            }
        }else {
            Intent intent = new Intent(context, FastLoginActivity.class);
            context.startActivity(intent);
        }
    }

    private static void gotoTradeLogin(Context context, TradeNavigation tradeNavigation) {
        Intent intent = new Intent();
        // An expired trade session goes to trade login first, otherwise straight to MainActivity;
        // both get the TRADE navigate type, and navigate_data is added only when given.
        if(TradeHelper.isTradeExpire()){
            intent.setClass(context,TradeLoginActivity.class);
        }else{
            intent.setClass(context,MainActivity.class);
        }
        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
        if(tradeNavigation != null){
            intent.putExtra("navigate_data", tradeNavigation);
        }
        context.startActivity(intent);
    }
}
