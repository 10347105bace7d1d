/*
 * Routes a trade-button tap. A logged-out user goes to fast login. A YG_M user goes to the trade
 * tab of MainActivity if the account is active or the default account has a bound card. Other
 * logged-in business types start trading through Util.launchTrade if the account is active. In
 * every remaining case the account-opening web page opens. In each branch the matching listener
 * callback runs before navigation starts.
 */
package com.nortevio.ytxmobile.support.utils;

import android.app.Activity;
import android.content.Intent;

import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.MultiAcc;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.widgets.listener.OnTradeButtonClickListener;

public class YtxTradeButton {

    public void onTradeClicked(Activity activity, String fromType, OnTradeButtonClickListener listener) {
        if (!UserHelper.getInstance(activity).isLogin()) {
            // The listener is told about the login detour before the login screen launches.
            listener.afterFastLogin();
            Intent intent = FastLoginActivity.buildIntent(activity, "from", fromType);
            activity.startActivity(intent);
            // Must follow startActivity so the new screen slides up while the current one stays
            // put.
            activity.overridePendingTransition(R.anim.bottom_to_top_enter, R.anim.keep_exit);
        } else {
            LoginInfoResult.BusinessType businessType = UserHelper.getInstance(activity).getCurrentBusinessType();
            if (businessType == LoginInfoResult.BusinessType.YG_M) {
                if (UserHelper.getInstance(activity).isActiveAccount()) {
                    listener.afterGotoTrade();
                    Intent intent = new Intent(activity, MainActivity.class);
                    // Passes TRADE under "navigateType" for MainActivity to read on launch.
                    intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
                    activity.startActivity(intent);
                } else {
                    MultiAcc multiAcc = UserHelper.getInstance(activity).getCurrentDefaultAcc();
                    // A missing default account counts as having no bound card and leads to
                    // account opening.
                    if (multiAcc!=null&&multiAcc.isBindCard()) {
                        listener.afterGotoTrade();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("navigateType", MainActivity.NavigateType.TRADE);
                        activity.startActivity(intent);
                    } else {
                        listener.afterGotoOpenAcc();
                        WebViewActivity.openAccount(activity);
                    }
                }
            } else {
                // Non-YG_M types check only whether the account is active; the bound-card fallback
                // applies only to YG_M.
                if (UserHelper.getInstance(activity).isActiveAccount()) {
                    listener.afterGotoTrade();
                    Util.launchTrade(activity);
                } else {
                    listener.afterGotoOpenAcc();
                    WebViewActivity.openAccount(activity);
                }
            }
        }
    }

}
