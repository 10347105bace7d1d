/*
 * Shows a confirm dialog built on BaseDialog with a single text message and two buttons. Each
 * button runs the listener if one is set and then always dismisses the dialog. The message is
 * written into the view in initDialog, so setContent has to be called before that step.
 * getLayoutResource supplies the layout containing the simple_content text view.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public class SimpleDialog extends BaseDialog {

    private TextView contentView;
    private String content;
    private SimpleDialog.onDialogClickedListener onDialogClickedListener;

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnDialogClickedListener(SimpleDialog.onDialogClickedListener onDialogClickedListener) {
        this.onDialogClickedListener = onDialogClickedListener;
    }

    /**
     * Callbacks run before the dialog is dismissed, with the tapped view passed in.
     */
    public interface onDialogClickedListener {
        void onLeftButtonClicked(View v);

        void onRightButtonClicked(View v);
    }

    public SimpleDialog(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = (TextView) findViewById(R.id.simple_content);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // A null content leaves the text view empty.
        contentView.setText(content);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_simple_content;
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
