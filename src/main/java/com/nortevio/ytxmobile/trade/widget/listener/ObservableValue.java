/*
 * Contract for a double value that registered ValueListener objects can observe.
 */
package com.nortevio.ytxmobile.trade.widget.listener;

/**
 * observableValue: 可观察值
 */

public interface ObservableValue {

    void addListener(ValueListener valueListener);

    void removeListener(ValueListener valueListener);

    double getValue();
}
