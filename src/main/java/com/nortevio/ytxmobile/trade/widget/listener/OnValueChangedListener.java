/*
 * Callback taking a changed double value, registered through OnValueChangedObservable.
 */
package com.nortevio.ytxmobile.trade.widget.listener;

public interface OnValueChangedListener {
    void onValueChanged(double value);
}
