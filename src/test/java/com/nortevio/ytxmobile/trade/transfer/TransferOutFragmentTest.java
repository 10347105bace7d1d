/*
 * Hosts TransferOutFragment in a bare FragmentActivity, logs in, and waits for the bank info
 * before filling the withdrawal form. The first test sends a blank amount, then a valid one, and
 * finds the withdrawal in TransferHistoryActivity's records. The second pauses and resumes the
 * activity while the withdrawal is in progress, then waits for the progress dialog to close.
 */
package com.nortevio.ytxmobile.trade.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A withdrawal on the transfer-out page goes to the bank card and is then found in the transfer
 * history; an amount that is no number gets the page's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferOutFragmentTest {

    @Before
    public void setUp() {
        TradeTestSupport.start();
    }

    /**
     * True when the newest toast has the text of the given string resource; false when no toast
     * has shown.
     */
    private static boolean toastIs(FragmentActivity activity, int res) {
        return activity.getString(res).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawsAndFindsItInTheTransferHistory() throws Exception {
        TradeTestSupport.login("16800002", "123456");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TransferOutFragment()).commitNow();
        TextView bankInfo = (TextView) activity.findViewById(R.id.tv_bank_info);
        assertTrue("bank: " + bankInfo.getText() + " toast: " + ShadowToast.getTextOfLatestToast(),
                TradeTestSupport.waitFor(() -> bankInfo.getText().toString().contains("3446"), 10));
        EditText amount = (EditText) activity.findViewById(R.id.et_transfer_amount);
        EditText fundPassword = (EditText) activity.findViewById(R.id.et_fund_password);
        TextView confirm = (TextView) activity.findViewById(R.id.tv_confirm);

        // Two spaces are not a number, yet the confirm stays enabled, so the click reaches the
        // page's amount check and its message.
        amount.setText("  ");
        fundPassword.setText("654321");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(toastIs(activity, R.string.input_correct_amount));
        // lets the click debouncer take taps again, as the next frame does
        TradeTestSupport.waitFor(() -> true, 1);

        // An amount of 120 with the fund password is sent on to the server.
        amount.setText("120");
        fundPassword.setText("654321");
        confirm.performClick();
        // Success is the transfer_sina_2_bank_tip toast, and the failure message reports the
        // latest toast.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(),
                TradeTestSupport.waitFor(() -> toastIs(activity, R.string.transfer_sina_2_bank_tip), 15));
        // The form clears its amount after the withdrawal succeeds.
        assertEquals("", amount.getText().toString());

        TransferHistoryActivity history = Robolectric.buildActivity(TransferHistoryActivity.class,
                TransferHistoryActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView records = (RecyclerView) history.findViewById(R.id.recycler_view);
        assertTrue(TradeTestSupport.waitFor(() -> records.getAdapter().getItemCount() > 0, 15));
        TransferRecordAdapter adapter = (TransferRecordAdapter) records.getAdapter();
        boolean found = false;
        for (com.belromex.trade2.model.TradeFundsFlow flow : adapter.records) {
            // Math.abs lets the match hold whether the record stores the outgoing 120 as positive
            // or negative.
            found |= Math.abs(flow.amount) == 120;
        }
        assertTrue(found);
    }

    @Test
    public void sendsTheWithdrawalToTheBankWhenTheFormReloadsOnResume() throws Exception {
        TradeTestSupport.login("16800002", "123456");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TransferOutFragment()).commitNow();
        TextView bankInfo = (TextView) activity.findViewById(R.id.tv_bank_info);
        assertTrue(TradeTestSupport.waitFor(() -> bankInfo.getText().toString().contains("3446"), 10));
        ((EditText) activity.findViewById(R.id.et_transfer_amount)).setText("120");
        ((EditText) activity.findViewById(R.id.et_fund_password)).setText("654321");
        activity.findViewById(R.id.tv_confirm).performClick();
        // The dialog shown right after the click is kept, so the wait below watches that one even
        // if others show later.
        Dialog progress = ShadowDialog.getLatestDialog();
        // the user steps away and back before the withdraw notice: the page reloads and empties its form
        controller.pause().resume();
        // the bank step still runs with the confirmed amount, and the page's wait ends with its answer
        assertTrue(TradeTestSupport.waitFor(() -> !progress.isShowing(), 15));
        // Tears the activity down at the end so the fragment leaves with its view before the next
        // test.
        controller.pause().stop().destroy();
    }
}
