/*
 * Binds WebViewActivity's view fields to views found by id in the source, and nulls them all in
 * reset. The fields are the bridge web view, title bar, right-hand actions, upload progress views,
 * loading view and error page. findRequiredView fails on any missing id and its message names the
 * field, so the layout must contain every one of these ids. The error page also gets a click
 * listener that forwards to onErrorPageClicked.
 */
package com.nortevio.ytxmobile.support.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class WebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
        target.webViewContainer = (ViewGroup) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.web_view_container, "field 'webViewContainer'");
        target.webView = (BridgeWebView) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.web_view, "field 'webView'");
        target.ytxTitle = (YtxTitle) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.ytx_title, "field 'ytxTitle'");
        // rightActionView is assigned the found View without a cast, so any view type in the
        // layout fits it.
        target.rightActionView = finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.tv_right_action, "field 'rightActionView'");
        target.rightImage = (ImageView) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.iv_right_action, "field 'rightImage'");
        target.uploadProgressContainer = (LinearLayout) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.ll_upload_progress_container, "field 'uploadProgressContainer'");
        target.progressTextView = (TextView) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.tv_progress_text, "field 'progressTextView'");
        target.loadingLayout = (YtxLoadingView) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.rl_loading_layout, "field 'loadingLayout'");
        View view = (View) finder.findRequiredView(source, com.nortevio.ytxmobile.R.id.error_page, "field 'errorPage' and method 'onErrorPageClicked'");
        target.errorPage = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double
        // tap calls onErrorPageClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onErrorPageClicked(view);
            }
        });
    }

    /**
     * Nulls every field that inject set, so the activity drops its view references.
     */
    public static void reset(WebViewActivity target) {
        target.webViewContainer = null;
        target.webView = null;
        target.ytxTitle = null;
        target.rightActionView = null;
        target.rightImage = null;
        target.uploadProgressContainer = null;
        target.progressTextView = null;
        target.loadingLayout = null;
        target.errorPage = null;
    }
}
