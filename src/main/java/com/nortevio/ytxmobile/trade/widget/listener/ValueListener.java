/*
 * Callback that receives the new value after an observed value changes.
 */
package com.nortevio.ytxmobile.trade.widget.listener;

/**
 * valuelistener: value监听
 */

public interface ValueListener {

    void onValueChanged(double newValue);
}
