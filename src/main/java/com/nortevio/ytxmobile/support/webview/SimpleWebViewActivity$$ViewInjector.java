/*
 * Binds SimpleWebViewActivity's container, title bar and web view fields to views found by id in
 * the source, and clears them again in reset. findRequiredView fails on a missing id and names the
 * field in its message.
 */
package com.nortevio.ytxmobile.support.webview;

import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class SimpleWebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SimpleWebViewActivity target, Object source) {
        target.webViewContainer = (ViewGroup) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.web_view_container, "field 'webViewContainer'");
        target.ytxTitle = (com.nortevio.ytxmobile.support.widgets.YtxTitle) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.ytx_title, "field 'ytxTitle'");
        target.webView = (WebView) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.web_view, "field 'webView'");
    }

    /**
     * Nulls each bound field so the activity no longer holds its views.
     */
    public static void reset(SimpleWebViewActivity target) {
        target.webViewContainer = null;
        target.ytxTitle = null;
        target.webView = null;
    }
}
