/*
 * Single-action popup showing a copy entry that calls CopyListener.onCopy, if a listener is set,
 * and then closes itself.
 */
package com.dx168.easechat.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dx168.easechat.R;

public class CopyPopup extends BasePopup {
    private CopyListener listener;
    public CopyPopup(Context context) {
        super(context);
        // WRAP_CONTENT measure specs replace the absolute size, so the 1-pixel width and height
        // below do not limit the window; it wraps its content instead.
        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(1);
        setHeight(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_copy;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap only closes the popup.
                if (listener != null) {
                    listener.onCopy();
                }
                dismiss();
            }
        });
    }

    public interface CopyListener {
        void onCopy();
    }

    public void setListener(CopyListener listener) {
        this.listener = listener;
    }
}
