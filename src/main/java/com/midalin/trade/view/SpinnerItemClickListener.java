/*
 * Handles a tap on a row of the spinner's open list. It records the row as the V3SpinnerView's
 * selection, shows that item as text, and then closes the popup.
 */
package com.midalin.trade.view;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Takes the picked row as the spinner's selection and text, then closes the list.
 */
class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final V3SpinnerView spinnerView;

    SpinnerItemClickListener(V3SpinnerView view) {
        spinnerView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        spinnerView.selection = position;
        // The text is String.valueOf of the adapter item, so items appear through their toString,
        // and a null item shows "null".
        spinnerView.setText(String.valueOf(parent.getAdapter().getItem(position)));
        // Closing comes last, after the selection and text are already updated.
        spinnerView.popupWindow.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
