/*
 * Shows one web page with its title and scripts on. Back walks the page history before closing the
 * screen, and the WebView is taken down with the activity.
 */
package com.nortevio.ytxmobile.support.webview;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

/**
 * A plain page with a title and no JS bridge: extras "url" and "title".
 */
public class SimpleWebViewActivity extends BaseActivity {

    ViewGroup webViewContainer;
    YtxTitle ytxTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_web_view);
        ytxTitle.setTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this view.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void handleBackPress() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of the layout before destroy(), so no destroyed view stays
        // attached to the window.
        webViewContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
