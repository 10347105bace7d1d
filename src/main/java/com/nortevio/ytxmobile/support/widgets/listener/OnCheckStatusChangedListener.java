/*
 * Callback interface that receives a new checked state as a boolean.
 */
package com.nortevio.ytxmobile.support.widgets.listener;

public interface OnCheckStatusChangedListener {
    void onCheckStatusChanged(boolean isChecked);
}
