/*
 * Event holding a reference to the button the user clicked, passed in by the sender.
 */
package com.nortevio.ytxmobile.home.warning;

import android.widget.Button;

/**
 * 用户点击了某一个修改button
 */
public class UpdateWarningButtonClickedEvent {
    public Button button;

    public UpdateWarningButtonClickedEvent(Button button) {
        this.button = button;
    }
}
