package com.nortevio.ytxmobile.trade.widget.listener;

public interface OnCheckStatusChangedListener {
    /**
     * Called on each check status change; checked is the state it changed to.
     */
    void onCheckStatusChanged(boolean checked);
}
