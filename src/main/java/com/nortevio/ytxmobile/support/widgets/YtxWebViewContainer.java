/*
 * Wraps a bridge-enabled WebView with a loading indicator and a no-network panel, all taken from
 * an inflated layout. Page start shows the indicator with a five-second auto-hide, page finish
 * hides it, and a load error hides it and shows the no-network panel. Tapping the reminder image
 * hides the panel and reloads. The bridge handles navigation requests from page scripts and
 * records a statistics event for each one. Hosts pass lifecycle on through loadUrl, onPause and
 * onDestory.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortevio.jsbridge.BridgeHandler;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.jsbridge.CallBackFunction;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.webview.Navigation;
import com.nortevio.ytxmobile.support.webview.Navigator;
import com.nortevio.ytxmobile.support.webview.YtxWebHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

public class YtxWebViewContainer extends FrameLayout {
    private BridgeWebView webView;
    private YtxLoadingView loadingView; // 加载提示
    private FrameLayout noNetworkContainer; //无网络显示
    private ImageView netRemindImage; //无网-》有网 加载
    /**
     * Holds the eventArg of the latest navigation request, or an empty string when that request
     * had none.
     */
    public String eventArg;

    public YtxWebViewContainer(Context context) {
        super(context);
        init(context, null, 0);
    }

    public YtxWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public YtxWebViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void initListeners() {
        webView.setBridgeWebViewListener(new BridgeWebView.BridgeWebViewListener() {
            @Override
            public void onError(WebView view, int errorCode, String description, String failingUrl) {
                AppLogger.debug("YtxWebview","===onError===");
                // Each listener callback posts its work to this view's queue, so view changes run
                // on the UI thread whatever thread reports the event.
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                        setViewVisibility(noNetworkContainer, View.VISIBLE);
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppLogger.debug("YtxWebview","===onPageFinished===");
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.debug("YtxWebview","===onPageStarted===");
                post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingView();
                    }
                });
            }
        });

        netRemindImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing enter and exit calls bracket the click body.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The panel stays hidden unless the reload fails again, since onError shows it.
                setViewVisibility(noNetworkContainer, View.GONE);
                if(webView!=null){
                    webView.reload();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflating must come first: every lookup below and both setup calls need these children,
        // and initListeners uses webView and netRemindImage without null checks.
        LayoutInflater.from(context).inflate(R.layout.widget_ytx_webview_container, this);
        webView = (BridgeWebView) findViewById(R.id.wv_briwebview);
        loadingView = (YtxLoadingView) findViewById(R.id.rl_loading_layout);
        noNetworkContainer = (FrameLayout) findViewById(R.id.fl_no_network_container);
        netRemindImage = (ImageView) findViewById(R.id.iv_net_remind);
        registerBridgeHandlers();
        initListeners();
    }

    private void setViewVisibility(View view, int visibility) {
        // Skips null views and calls that would not change the visibility.
        if(view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    private void showLoadingView(){
        if(loadingView != null){
            // The 5000 ms delay hides the indicator even when no finish or error event arrives.
            loadingView.showLoading(5000);
        }
    }

    private void hideLoadingView(){
        if(loadingView != null){
            loadingView.hideLoading();
        }
    }

    private void registerBridgeHandlers() {
        webView.registerHandler("ytx:navigate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Parses the request, opens its target, then logs its eventArg; optString yields
                // an empty string when the key is missing.
                Navigation navigation = Navigation.fromJson(data);
                Navigator.navigate(navigation, getContext());
                JSONObject navigationData = navigation.data;
                eventArg = navigationData.optString("eventArg");
                StatisticsAgent.onEV(getContext(), "chartpage_SP", "CHARTPAGE_SP", eventArg);
            }
        });
        YtxWebHandler.registerHandler(webView, getContext().getApplicationContext());
    }

    public void loadUrl(String url){
        // Null or empty URLs are ignored; calling onResume after loading resumes a web view that
        // onPause paused.
        if(!TextUtils.isEmpty(url) && webView != null){
            webView.loadUrl(url);
            webView.onResume();
        }
    }

    public void onDestory(){
        if(webView!=null){
            // The web view is paused before it is destroyed.
            webView.onPause();
            webView.destroy();
        }
    }

    public void onPause(){
        if (webView!=null){
            webView.onPause();
        }
    }
}
