/*
 * Hosts TransferFragment in a bare FragmentActivity and drives a deposit through its SMS
 * verification dialog against the trade server. Both tests log in first, wait for the bank info to
 * load, fill the amount and fund password, and confirm to get a TransferVerifyDialog. The first
 * completes the deposit and finds it in TransferHistoryActivity's adapter records; the second
 * destroys the activity right after sending and checks that no failure toast shows afterwards.
 */
package com.nortevio.ytxmobile.trade.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belromex.trade2.model.TradeFundsFlow;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.dialog.TransferVerifyDialog;

import java.time.Duration;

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
 * A deposit on the transfer tab's transfer-in page asks for the SMS code (none entered: the page's
 * own message), is paid with it, and is then found in the transfer history.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferInFragmentTest {

    @Before
    public void setUp() {
        TradeTestSupport.start();
    }

    @Test
    public void depositsWithTheSmsCodeAndFindsItInTheTransferHistory() throws Exception {
        TradeTestSupport.login("16800002", "123456");
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // commitNow attaches the fragment under android.R.id.content and builds its views before
        // the next lines look them up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TransferFragment()).commitNow();
        // the transfer tab opens on its transfer-in page
        assertTrue(TradeTestSupport.waitFor(() -> activity.findViewById(R.id.tv_bank_info) != null
                && ((TextView) activity.findViewById(R.id.tv_bank_info)).getText().toString().contains("3446"), 10));

        ((EditText) activity.findViewById(R.id.et_transfer_amount)).setText("345");
        ((EditText) activity.findViewById(R.id.et_fund_password)).setText("654321");
        activity.findViewById(R.id.tv_confirm).performClick();
        // The failure message includes the latest toast, so a run that never gets the verify
        // dialog shows why.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), TradeTestSupport.waitFor(
                () -> ShadowDialog.getLatestDialog() instanceof TransferVerifyDialog && ShadowDialog.getLatestDialog().isShowing(), 15));
        Dialog verify = ShadowDialog.getLatestDialog();
        // Confirming with an empty code must only bring up the page's own prompt and leave the
        // dialog open for the retry below.
        verify.findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.enter_verify_code), ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.tv_verify_code)).setText("888888");
        verify.findViewById(R.id.tv_confirm).performClick();
        // The deposit is judged by the success toast, and the failure message again reports the
        // latest toast.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), TradeTestSupport.waitFor(
                () -> activity.getString(R.string.transfer_in_success).equals(ShadowToast.getTextOfLatestToast()), 15));
        // A successful deposit empties the amount field.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_transfer_amount)).getText().toString());

        TransferHistoryActivity history = Robolectric.buildActivity(TransferHistoryActivity.class,
                TransferHistoryActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView records = (RecyclerView) history.findViewById(R.id.recycler_view);
        assertTrue(TradeTestSupport.waitFor(() -> records.getAdapter().getItemCount() > 0, 15));
        boolean found = false;
        // Reads the adapter's records field directly; an amount of exactly 345 marks the deposit,
        // and |= keeps the flag true once one is found.
        for (TradeFundsFlow flow : ((TransferRecordAdapter) records.getAdapter()).records) {
            found |= flow.amount == 345;
        }
        assertTrue(found);
        // the fragment's push listeners leave the trade proxy with its view
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingWhileThePaymentIsSentShowsNoLateFailure() throws Exception {
        // This test repeats the first one's setup up to the code entry, then leaves instead of
        // waiting for the result.
        TradeTestSupport.login("16800002", "123456");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TransferFragment()).commitNow();
        assertTrue(TradeTestSupport.waitFor(() -> activity.findViewById(R.id.tv_bank_info) != null
                && ((TextView) activity.findViewById(R.id.tv_bank_info)).getText().toString().contains("3446"), 10));
        ((EditText) activity.findViewById(R.id.et_transfer_amount)).setText("345");
        ((EditText) activity.findViewById(R.id.et_fund_password)).setText("654321");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(
                () -> ShadowDialog.getLatestDialog() instanceof TransferVerifyDialog && ShadowDialog.getLatestDialog().isShowing(), 15));
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.tv_verify_code)).setText("888888");
        verify.findViewById(R.id.tv_confirm).performClick();
        // the user leaves at once: neither the pending replies nor the page's ten-second wait may reach it later
        controller.pause().stop().destroy();
        // Gives the pending replies two seconds of real time to arrive after destroy; the result
        // is ignored.
        TradeTestSupport.waitFor(() -> false, 2);
        // Then advances the main looper's clock by 11 seconds, past the page's ten-second wait, so
        // any delayed callback would already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Only the failure toast is ruled out; a success toast or no new toast both pass.
        assertNotEquals(activity.getString(R.string.transfer_in_fail), ShadowToast.getTextOfLatestToast());
    }
}
