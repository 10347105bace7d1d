package com.nortevio.ytxmobile.trade.widget.listener;

public interface ToggleListener {

    /**
     * Called on each toggle; isAdd gives the direction of the change.
     */
    public void onToggle(boolean isAdd);
}
