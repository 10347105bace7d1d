/*
 * Shows a trade plan message in a BaseDialog layout with a title, content text and two buttons.
 * The left button carries a fixed label and the right one the text given at construction. Either
 * button reports to the optional listener and then dismisses the dialog. The one-argument
 * constructor leaves the title, content and right-button text null.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public class TradePlanDialog extends BaseDialog {

    /**
     * Fixed label for the left button.
     */
    private static final String CANCEL = "知道了";

    public void setOnTradePlanDialogListener(OnTradePlanDialogListener onTradePlanDialogListener) {
        this.onTradePlanDialogListener = onTradePlanDialogListener;
    }

    private OnTradePlanDialogListener onTradePlanDialogListener;
    private TextView dialogTitle;
    private TextView dialogContent;
    private String title;
    private String content;
    private String buttonContent;

    public TradePlanDialog(Context activity) {
        super(activity);
    }

    public TradePlanDialog(Context activity, String title, String content, String buttonContent) {
        super(activity);
        this.title = title;
        this.content = content;
        this.buttonContent = buttonContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogTitle = (TextView) findViewById(R.id.dialog_plan_title);
        dialogContent = (TextView) findViewById(R.id.dialog_plan_content);

        setLeftButtonText(CANCEL);
        setRightButtonText(buttonContent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_trade_plan;
    }

    @Override
    protected void initDialog() {
        dialogTitle.setText(title);
        dialogContent.setText(content);
    }

    /**
     * The listener is optional; the dialog closes whether or not one is set.
     */
    @Override
    protected void onRightButtonClicked(View view) {
        if (onTradePlanDialogListener != null) {
            onTradePlanDialogListener.onConfirmClicked();
        }
        dismiss();
    }

    @Override
    protected void onLeftButtonClicked(View view) {
        if (onTradePlanDialogListener != null) {
            onTradePlanDialogListener.onCancleClicked();
        }
        dismiss();
    }

    /**
     * onCancleClicked follows the left button and onConfirmClicked the right.
     */
    public interface OnTradePlanDialogListener {
        void onCancleClicked();

        void onConfirmClicked();
    }
}
