/*
 * Shows a web page inside a BaseDialog with left and right buttons that report to an optional
 * WebViewDialogListener and then dismiss. The URL is stored by setUrl and loaded only in
 * onAfterShow, so it must be set before showing. The web view is looked up in onCreate.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public class WebViewDialog extends BaseDialog {
    private BridgeWebView webView;
    private String url;
    private WebViewDialogListener listener;

    public WebViewDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_web_view_content;
    }

    @Override
    protected void onRightButtonClick(View v) {
        if(listener != null){
            listener.onRightClick(v);
        }
        dismiss();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();
        // Loads the URL every time onAfterShow runs, so showing again reloads the page, then calls
        // onResume on the view.
        webView.loadUrl(url);
        webView.onResume();
    }

    @Override
    protected void onLeftButtonClick(View v) {
        if(listener != null){
            listener.onLeftClick(v);
        }
        dismiss();
    }

    @Override
    protected void initContentView() {
        setContentView(getContentLayoutId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (BridgeWebView) findViewById(R.id.web_view);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface WebViewDialogListener {
        void onLeftClick(View v);
        void onRightClick(View view);
    }
}
