/*
 * Checks that MarketStatusDialog wires its two buttons to the ButtonListener by label. The test
 * clicks the confirm button and expects the dialog to close, shows it again, then clicks cancel.
 * Both callbacks write into one shared StringBuilder, so the final check covers which methods ran
 * and also their order.
 */
package com.nortevio.ytxmobile.trade.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The market status dialog's buttons run what their labels say: the right one (confirm) the
 * listener's confirm, the left one (cancel) its cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketStatusDialogTest {

    @Test
    public void eachButtonRunsItsLabelledAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends to this one builder in call order, so "confirm;cancel;" proves
        // that both ran, that each ran once and that confirm came first; an extra or swapped call
        // changes the string.
        StringBuilder calls = new StringBuilder();
        SimpleTradeDialog.ButtonListener listener = new SimpleTradeDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                calls.append("confirm;");
            }

            @Override
            public void onCancel() {
                calls.append("cancel;");
            }
        };
        MarketStatusDialog dialog = new MarketStatusDialog(activity);
        dialog.setButtonListener(listener);
        dialog.show();
        TextView right = (TextView) dialog.findViewById(R.id.btn_right);
        assertEquals(activity.getString(R.string.confirm), right.getText().toString());
        right.performClick();
        assertFalse(dialog.isShowing());

        // The confirm click dismissed the dialog, so it is shown again before its left button is
        // looked up and clicked.
        dialog.show();
        TextView left = (TextView) dialog.findViewById(R.id.btn_left);
        assertEquals(activity.getString(R.string.cancel), left.getText().toString());
        left.performClick();
        assertEquals("confirm;cancel;", calls.toString());
    }
}
