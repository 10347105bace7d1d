/*
 * Shows a modal message dialog built from one layout with a title, a confirm button and a cancel
 * button. Constructors and setters first store texts and click listeners in fields. onCreate later
 * copies the non-empty title and button texts onto the views it finds in the layout. So, apart
 * from setMessage, a setter shows its effect only if it is called before the dialog is first
 * created. Touching outside does not close the dialog, and the cancel button dismisses it unless a
 * custom cancel listener replaces that behaviour.
 */
package com.nortevio.ytxmobile.trade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BaseMessageDialog extends Dialog implements View.OnClickListener {

    private Button cancelBtn;
    private Button confirmBtn;
    private String titleTxt;
    private String messageTxt;
    private String confirmTxt;
    private String cancelTxt;
    private TextView titleText, messageText;

    private View.OnClickListener confirmClick, cancelClick;

    /**
     * Unlike the other setters, this also writes straight to the message view when one is held; an
     * empty or null message leaves the old text in place.
     */
    public void setMessage(String message) {
        messageTxt = message;
        if (!TextUtils.isEmpty(messageTxt) && messageText != null) {
            messageText.setText(messageTxt);
        }
    }

    public void setCancelClick(View.OnClickListener cancelClick) {
        this.cancelClick = cancelClick;
    }

    public void setTitle(String title) {
        this.titleTxt = title;
    }

    public void setCancelMessage(String message) {
        this.cancelTxt = message;
    }

    /**
     * Nothing here dismisses the dialog on confirm, so the given listener must call dismiss if the
     * dialog should close.
     */
    public void initConfirmButton(String message, View.OnClickListener clickListener) {
        confirmTxt = message;
        confirmClick = clickListener;
    }

    public BaseMessageDialog(Context context) {
        this(context, R.style.trade_dialog);
    }

    public BaseMessageDialog(Context context, String confirmTxt, String cancelTxt, String messageTxt, View.OnClickListener clickListener) {
        this(context, R.style.trade_dialog);
        this.confirmTxt = confirmTxt;
        this.cancelTxt = cancelTxt;
        this.messageTxt = messageTxt;
        confirmClick = clickListener;
    }

    public BaseMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_template);
        //屏蔽灰色区域 事件
        setCanceledOnTouchOutside(false);
        titleText = (TextView) findViewById(R.id.tv_title);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);

        if (!TextUtils.isEmpty(confirmTxt)) {
            confirmBtn.setText(confirmTxt);
        }
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancelBtn.setText(cancelTxt);
        }

        if (!TextUtils.isEmpty(messageTxt)) {
            messageText.setText(messageTxt);
        }
        if (!TextUtils.isEmpty(titleTxt)) {
            titleText.setText(titleTxt);
        }

        confirmBtn.setOnClickListener(confirmClick);

        // With no custom listener, onClick handles cancel and dismisses the dialog; a custom
        // listener takes over and must dismiss if needed.
        if (cancelClick == null) {
            cancelBtn.setOnClickListener(this);
        } else {
            cancelBtn.setOnClickListener(cancelClick);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
