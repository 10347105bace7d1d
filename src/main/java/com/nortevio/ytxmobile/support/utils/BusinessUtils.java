/*
 * Classifies the logged-in user's account into a numeric state and opens the matching business.
 * TT_B shows a toast and then starts the trade entry point. YG_B opens an external app by package
 * name, or falls back to a download page in a browser. launchCurrentBusiness reads the type from
 * UserHelper and delegates to launchBusiness.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.nortevio.data.LoginInfoResult.BusinessType;
import com.nortevio.data.MultiAcc;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.midalin.trade.MidalinTradeV3;

public class BusinessUtils {

    /**
     * Returns 0 when not logged in, 1 when the account is usable, 2 when it is not activated
     * or has no bound card, 3 for a TT account, 4 for a YG account and -1 otherwise.
     */
    public static int getAccountState(Context context) {
        int accountState;
        UserHelper userHelper = UserHelper.getInstance(context);
        boolean isLogin = userHelper.isLogin();
        if (isLogin) {
            BusinessType type = UserHelper.getInstance(context).getCurrentBusinessType();
            // For YG_M, an inactive account still counts as usable (1) when its default account
            // has a bound card. Any other type returns 2 when inactive, whatever its card.
            if (type == BusinessType.YG_M) {
                boolean isActiveAccount = userHelper.isActiveAccount();
                if (isActiveAccount)
                    accountState = 1;
                else {
                    MultiAcc currentAcc = userHelper.getCurrentDefaultAcc();
                    if(currentAcc != null && currentAcc.isBindCard()){
                        accountState = 1;
                    }else
                        accountState = 2;
                }
            } else {
                boolean isActiveAccount = userHelper.isActiveAccount();
                if (!isActiveAccount) {
                    accountState = 2;
                } else {
                    // Only active accounts reach this point; an active account whose type is
                    // neither TT_B nor YG_B, including a null type, gives -1.
                    if (type == BusinessType.TT_B) {
                        accountState = 3;
                    } else if (type == BusinessType.YG_B) {
                        accountState = 4;
                    } else {
                        accountState = -1;
                    }
                }
            }
        } else
            accountState = 0;
        return accountState;
    }

    public static void launchBusiness(final Context context, BusinessType type) {
        // Types other than TT_B and YG_B, including null, do nothing.
        if (type == BusinessType.TT_B) {
            ToastUtils.showToast(context, context.getString(R.string.back_here_after_logout_trade));
            MidalinTradeV3.startTrade(context);
        } else if (type == BusinessType.YG_B) {
            launchGoldTradeApp(context);
        }
    }

    public static void launchCurrentBusiness(Context context) {
        BusinessType type = UserHelper.getInstance(context).getCurrentBusinessType();
        launchBusiness(context, type);
    }

    private static void launchGoldTradeApp(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage("com.revenco.goldtrade.activity");
        // A null launch intent means the package is not installed or has no launcher entry, so a
        // download page is opened instead.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            String url = "http://downloads.example/app/download.html?agent=yg";
            Uri uri = Uri.parse(url);
            Intent intently = new Intent(Intent.ACTION_VIEW, uri);
            // This is checked before starting, so a device with no browser shows a toast instead
            // of throwing ActivityNotFoundException.
            if (intently.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intently);
            } else {
                Toast.makeText(context, R.string.please_install_browser, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
