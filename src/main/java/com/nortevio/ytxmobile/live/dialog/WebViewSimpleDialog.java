/*
 * Shows a dialog built on BaseDialog whose body is a BridgeWebView loading a URL instead of fixed
 * text. initView only sets the content view from getLayoutResource, and initDialog loads
 * contentUrl and resumes the web view. setContentUrl must be called before initDialog runs. Each
 * of the two buttons runs the optional listener and then always dismisses the dialog.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public class WebViewSimpleDialog extends BaseDialog {

    private BridgeWebView contentView;
    private String contentUrl;
    private onDialogClickedListener onDialogClickedListener;

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setOnDialogClickedListener(WebViewSimpleDialog.onDialogClickedListener onDialogClickedListener) {
        this.onDialogClickedListener = onDialogClickedListener;
    }

    /**
     * Has the same shape as SimpleDialog's listener but is a separate type, so a listener for one
     * dialog cannot be passed to the other.
     */
    public interface onDialogClickedListener {
        void onLeftButtonClicked(View v);

        void onRightButtonClicked(View v);
    }

    public WebViewSimpleDialog(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = (BridgeWebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initView() {
        // Replaces the base class's view setup with setting only this layout.
        setContentView(getLayoutResource());
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // onResume follows the load so the web view is active while the dialog is shown.
        contentView.loadUrl(contentUrl);
        contentView.onResume();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_web_view_content;
    }

    @Override
    protected void onRightButtonClicked(View v) {
        if (onDialogClickedListener != null) {
            onDialogClickedListener.onRightButtonClicked(v);
        }
        dismiss();
    }

    @Override
    protected void onLeftButtonClicked(View v) {
        if (onDialogClickedListener != null) {
            onDialogClickedListener.onLeftButtonClicked(v);
        }
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
