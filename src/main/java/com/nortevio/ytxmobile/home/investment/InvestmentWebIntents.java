/*
 * Builds an intent that opens WebViewActivity on the given url and title, passing true and null as
 * the builder's last two arguments and showing the text-setting button.
 */
package com.nortevio.ytxmobile.home.investment;

import android.content.Context;
import android.content.Intent;

import com.nortevio.ytxmobile.support.webview.WebViewActivity;

public class InvestmentWebIntents {
    public static Intent createWebIntent(Context context, String url, String title) {
        return WebViewActivity.createIntent(
                context,
                WebViewActivity
                        .newBuilder(context, url, title, true, null)
                        .showTextSettingBtn(true));
    }
}
