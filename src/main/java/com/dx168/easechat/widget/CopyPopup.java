/*
 * Popup with a single copy button that notifies an optional listener and then dismisses itself;
 * its window sizes itself to the inflated content rather than to a fixed box.
 */
package com.dx168.easechat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dx168.easechat.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CopyPopup extends BasePopup{

    private OnCopyClickListener onCopyClickListener;

    public void setOnCopyClickListener(OnCopyClickListener onCopyClickListener) {
        this.onCopyClickListener = onCopyClickListener;
    }

    public CopyPopup(Context context) {
        super(context);
        // A non-zero layout mode takes precedence over explicit width and height, so the 1 by 1
        // values below do not set the shown size; the window wraps its content.
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(1);
        setHeight(1);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.pop_copy;
    }

    @Override
    public void initContentView(View contentView) {
        View copy = contentView.findViewById(R.id.tv_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Checked when clicked, so a missing listener only closes the popup.
                if (onCopyClickListener != null){
                    onCopyClickListener.onCopyClicked();
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public interface OnCopyClickListener{
        void onCopyClicked();
    }
}
