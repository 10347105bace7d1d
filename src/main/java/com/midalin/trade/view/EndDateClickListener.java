/*
 * Shows the end date dialog of the V3RangePickerView it was built with. The work sits between the
 * NBSEventTraceEngine enter and exit calls, which come in pairs.
 */
package com.midalin.trade.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens the end date dialog of a range picker.
 */
class EndDateClickListener implements View.OnClickListener {
    final V3RangePickerView pickerView;

    EndDateClickListener(V3RangePickerView view) {
        pickerView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // endPicker is read without a null check, so the picker view must build it before the
        // first click.
        pickerView.endPicker.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
