/*
 * Confirmation-style dialog on BaseDialog that shows one block of text above a left and a right
 * button; each button passes its view to an optional SimpleContentListener and then dismisses. The
 * text is kept in a field and copied into the view in onAfterShow, so setContent should come
 * before the dialog is shown.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public class SimpleContentDialog extends BaseDialog {
    private TextView contentView;
    private SimpleContentListener listener;
    private String content;

    public SimpleContentDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_simple_content;
    }

    @Override
    protected void onRightButtonClick(View v) {
        if(listener != null){
            listener.onRightClick(v);
        }
        dismiss();
    }

    public void setListener(SimpleContentListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the text; a visible dialog shows the new text only once onAfterShow runs again.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onAfterShow() {
        super.onAfterShow();
        contentView.setText(content);
    }

    @Override
    protected void onLeftButtonClick(View v) {
        if(listener != null){
            listener.onLeftClick(v);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = (TextView) findViewById(R.id.simple_content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Both callbacks run before the dialog dismisses itself.
     */
    public interface SimpleContentListener {
        void onLeftClick(View v);
        void onRightClick(View view);
    }
}
