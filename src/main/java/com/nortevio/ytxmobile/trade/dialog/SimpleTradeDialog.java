/*
 * Dialog with only a content text and two buttons, built on BaseDialog with dialog_simple_trade as
 * its content layout. Text and labels are kept in fields, set by a constructor or a subclass, and
 * applied later: the labels in onCreate and the content in onAfterShow, so the labels must be set
 * before the first show. Either button calls the optional ButtonListener and then dismisses.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

/**
 * 通用的只显示内容和两个按钮的Dialog
 */

public class SimpleTradeDialog extends BaseDialog {
    /**
     * Written to contentView on every show, so changing it between shows updates the displayed
     * text.
     */
    protected String content;
    protected String leftButtonLabel;
    protected String rightButtonLabel;
    private ButtonListener buttonListener;
    protected TextView contentView;

    public SimpleTradeDialog(Context context) {
        super(context);
    }

    public SimpleTradeDialog(Context context, String content, String leftButtonText, String rightButtonText) {
        super(context);
        this.content = content;
        this.leftButtonLabel = leftButtonText;
        this.rightButtonLabel = rightButtonText;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_simple_trade;
    }

    /**
     * The right button maps to onConfirm and the left button to onCancel. Both dismiss after the
     * listener runs.
     */
    @Override
    protected void onRightButtonClick(View view) {
        if (buttonListener != null) {
            buttonListener.onConfirm();
        }
        dismiss();
    }

    public void setButtonListener(ButtonListener listener) {
        buttonListener = listener;
    }

    @Override
    protected void onAfterShow() {
        contentView.setText(content);
    }

    @Override
    protected void onLeftButtonClick(View view) {
        if (buttonListener != null) {
            buttonListener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after the base onCreate so the content layout is already in place; onAfterShow
        // depends on it being non-null.
        contentView = (TextView) this.findViewById(R.id.dialog_content);
        setLeftButtonText(leftButtonLabel);
        setRightButtonText(rightButtonLabel);
    }

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

}
