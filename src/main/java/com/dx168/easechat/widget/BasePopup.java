/*
 * Inflates a subclass-chosen layout into a popup window, hands it to the subclass for view
 * binding, then installs it with a transparent, focusable setup.
 */
package com.dx168.easechat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {

    private View content;

    public abstract int getContentResourceId();
    public abstract void initContentView(View contentView);

    /**
     * Both abstract methods run here, before any subclass constructor body or field initializer.
     */
    public BasePopup(Context context) {
        super();
        content = View.inflate(context, getContentResourceId(), null);
        initContentView(content);
        setContentView(content);
        initPopup();
    }

    private void initPopup() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }
}
