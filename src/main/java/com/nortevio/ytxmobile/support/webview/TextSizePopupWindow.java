/*
 * A full-width, focusable popup that offers three text sizes. The constructor inflates the layout
 * and binds the small, middle and big TextViews to this click handler. A click maps the view to a
 * size, marks that button selected, reports the size to the listener and dismisses the popup.
 * updateSelection can also be called from outside to show the current size before the popup is
 * shown.
 */
package com.nortevio.ytxmobile.support.webview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class TextSizePopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView smallButton;
    private TextView middleButton;
    private TextView bigButton;

    private View contentView;
    private TextSizeListener listener;

    public TextSizePopupWindow(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.popup_text_size, null);
        setContentView(contentView);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        bindViews();
    }

    private void bindViews() {
        smallButton = (TextView) contentView.findViewById(R.id.select_small);
        middleButton = (TextView) contentView.findViewById(R.id.select_middle);
        bigButton = (TextView) contentView.findViewById(R.id.select_big);
        smallButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        bigButton.setOnClickListener(this);
    }

    /**
     * Selects at most one button: 83, 100 and 127 match small, middle and big, and any other value
     * leaves all three unselected.
     */
    public void updateSelection(int textSize) {
        smallButton.setSelected(textSize == 83);
        middleButton.setSelected(textSize == 100);
        bigButton.setSelected(textSize == 127);

    }

    public void setListener(TextSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Starts at 100 so that the middle button, which has no case below, and any unknown id
        // both resolve to the middle size; for example, select_big yields 127 instead.
        int textSize = 100;
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.select_small:
                textSize = 83;
                break;
            case R.id.select_big:
                textSize = 127;
                break;
        }

        updateSelection(textSize);
        // The listener is called without a null check, so setListener must run before the first
        // click.
        listener.onSizeSelected(textSize);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface TextSizeListener {
        void onSizeSelected(int textSize);
    }


}
