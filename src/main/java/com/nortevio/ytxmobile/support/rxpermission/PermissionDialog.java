/*
 * Shows a confirm dialog whose content is inflated in onCreate, so setNextText and
 * showCancelButton only take effect when called before the first show(). The go-next button
 * reports onConfirm and leaves the dialog open, so the listener must close it. The cancel icon
 * reports onCancel and then dismisses the dialog itself.
 */
package com.nortevio.ytxmobile.support.rxpermission;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PermissionDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener {

    private ResultListener listener;
    private Context context;
    private Button goNextButton;
    private String nextText;
    private boolean showCancel = false;
    private ImageView cancelButton;

    public PermissionDialog(Context context) {
        super(context);
        this.context = context;
        // This is the default label; only a non-empty setNextText argument replaces it.
        nextText = context.getString(R.string.permission_alert_next);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A transparent window background means only the inflated layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View rootView = inflater.inflate(R.layout.new_permission_dialog, null);
        setContentView(rootView);

        goNextButton = (Button) rootView.findViewById(R.id.permission_go_next);
        goNextButton.setOnClickListener(this);

        cancelButton = (ImageView) rootView.findViewById(R.id.permission_cancel);
        cancelButton.setOnClickListener(this);
        // This only ever sets the icon to visible; otherwise the visibility given in the layout
        // applies.
        if(showCancel){
            cancelButton.setVisibility(View.VISIBLE);
        }
        goNextButton.setText(nextText);
    }

    public interface ResultListener {
        void onConfirm();

        void onCancel();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setNextText(String text) {
        if (!TextUtils.isEmpty(text)) {
            nextText = text;
        }
    }

    public void showCancelButton() {
        this.showCancel = true;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls wrap the whole switch, so the tracing engine records every
        // click, including ids that match no case.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.permission_go_next:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.permission_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // The dialog is dismissed after the callback, so onCancel runs while the dialog is
                // still showing.
                dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
