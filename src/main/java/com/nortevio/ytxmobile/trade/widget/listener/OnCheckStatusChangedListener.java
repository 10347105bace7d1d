package com.nortevio.ytxmobile.trade.widget.listener;

public interface OnCheckStatusChangedListener {
    void onCheckStatusChanged(boolean checked);
}
