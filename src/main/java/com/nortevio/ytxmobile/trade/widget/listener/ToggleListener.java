package com.nortevio.ytxmobile.trade.widget.listener;

public interface ToggleListener {

    /**
     * Called on each toggle; checked is the state it toggled to.
     */
    public void onToggle(boolean checked);
}
