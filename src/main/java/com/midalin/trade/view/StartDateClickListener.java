/*
 * Shows the range picker's start date dialog on click, between the event trace engine's enter and
 * exit calls.
 */
package com.midalin.trade.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the start date dialog of a range picker.
 */
class StartDateClickListener implements View.OnClickListener {
    final V3RangePickerView pickerView;

    StartDateClickListener(V3RangePickerView view) {
        pickerView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The picker field is read at each click, so whichever dialog the view holds then is
        // shown.
        pickerView.startPicker.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
