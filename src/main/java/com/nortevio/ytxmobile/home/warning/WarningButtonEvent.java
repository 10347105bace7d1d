/*
 * Wraps a tapped row button; the fragment reads its tag and id.
 */
package com.nortevio.ytxmobile.home.warning;

import android.widget.Button;

public class WarningButtonEvent {
    public Button button;

    public WarningButtonEvent(Button button) {
        this.button = button;
    }
}
