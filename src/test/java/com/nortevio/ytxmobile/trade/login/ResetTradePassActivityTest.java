/*
 * Tests the trade and fund password screens against the test trade server started in setUp, both
 * after logging in to account 16800002. The trade password test fills the three fields, confirms,
 * waits for the screen to finish and checks the toast. It then uses logsIn to show that the new
 * password works and the old one fails. The fund password test enters a wrong current password,
 * waits for the server's refusal toast and checks that the screen stays open.
 */
package com.nortevio.ytxmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.LoginResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;

/**
 * The trade password is changed on its screen through the trade socket stand-in: the new one logs
 * in, the old one no longer does. The fund password screen refuses a wrong current one with the
 * server's message and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetTradePassActivityTest {

    @Before
    public void setUp() {
        TradeTestSupport.start();
    }

    /**
     * Looks up the view by id and casts it to EditText, so an id that names any other kind of view
     * throws ClassCastException.
     */
    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in directly through TradeApi, bypassing the screens, and blocks until the observable
     * completes or fails. It returns true only when no error was emitted and the first result
     * reports success. A refused password gives false whether it arrives as an error or as an
     * unsuccessful result.
     */
    private static boolean logsIn(String password) {
        Parameter.LoginParameter parameter = new Parameter.LoginParameter();
        parameter.loginAccount = "16800002";
        parameter.tradePassword = password;
        TestSubscriber<LoginResult> subscriber = new TestSubscriber<>();
        TradeApi.login(parameter).subscribe(subscriber);
        subscriber.awaitTerminalEvent();
        return subscriber.getOnErrorEvents().isEmpty() && subscriber.getOnNextEvents().get(0).isSuccess();
    }

    @Test
    public void changesTheTradePassword() throws Exception {
        // The screen is opened on a session that is logged in with the same current password it is
        // asked to replace.
        TradeTestSupport.login("16800002", "123456");
        ActivityController<ResetTradePassActivity> controller = Robolectric.buildActivity(ResetTradePassActivity.class).setup();
        ResetTradePassActivity activity = controller.get();
        fill(activity, R.id.tv_current_tarde_pass, "123456");
        fill(activity, R.id.tv_new_tarde_pass, "135790");
        fill(activity, R.id.tv_tarde_pass_repet, "135790");
        activity.findViewById(R.id.btn_confirm).performClick();

        // Finishing is the screen's sign of success, so the test polls for it, up to 20, before
        // reading the toast.
        assertTrue(TradeTestSupport.waitFor(activity::isFinishing, 20));
        assertEquals(activity.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        // The new password is checked first and then the old one, each as a fresh login on the
        // same account.
        assertTrue(logsIn("135790"));
        assertTrue(!logsIn("123456"));
    }

    @Test
    public void aWrongCurrentFundPasswordIsRefused() throws Exception {
        TradeTestSupport.login("16800002", "123456");
        ResetFundPassActivity activity = Robolectric.buildActivity(ResetFundPassActivity.class).setup().get();
        fill(activity, R.id.tv_current_fund_pass, "000000");
        fill(activity, R.id.tv_new_fund_pass, "135790");
        fill(activity, R.id.tv_fund_pass_repet, "135790");
        activity.findViewById(R.id.btn_confirm).performClick();

        // Polls until the latest toast equals the server's exact refusal text, not just until any
        // toast appears; the screen must then still be running rather than finishing.
        assertTrue(TradeTestSupport.waitFor(() -> "原资金密码错误".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertFalse(activity.isFinishing());
    }
}
