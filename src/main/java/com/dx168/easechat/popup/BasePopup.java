/*
 * Base PopupWindow that builds its own content: it inflates the subclass's layout, lets the
 * subclass bind views through initView, installs the view, and then gives the window a transparent
 * background and focus.
 */
package com.dx168.easechat.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow{
    private View contentView;
    public BasePopup(Context context) {
        // Both abstract methods are called from this constructor, before any subclass field
        // initializers run, so initView must not rely on them.
        contentView = View.inflate(context, getLayoutId(), null);
        initView(contentView);
        setContentView(contentView);
        setupWindow();
    }

    public abstract int getLayoutId();
    public abstract void initView(View view);

    private void setupWindow(){
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
    }
}
