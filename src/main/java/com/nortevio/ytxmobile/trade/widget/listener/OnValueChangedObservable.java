/*
 * Holds a double value, registers OnValueChangedListener instances, and exposes change
 * notification and the current value.
 */
package com.nortevio.ytxmobile.trade.widget.listener;

public interface OnValueChangedObservable {
    void addOnValueChangedListener(OnValueChangedListener onValueChangedListener);
    void removeOnValueChangedListener(OnValueChangedListener onValueChangedListener);
    void onValueChanged(double value);
    double getValue();
}
