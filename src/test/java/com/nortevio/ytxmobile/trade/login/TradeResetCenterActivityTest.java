/*
 * Follows a trade password change from the trade tab's login page through to the trade server.
 * Each activity started along the way is read from a shadow's started-intent queue and then built
 * with Robolectric from that intent, so the chain runs login page, password center, change form.
 * The change form needs a logged-in trade session before it is built, and logging in again with
 * the new password at the end shows the server accepted it.
 */
package com.nortevio.ytxmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.TradeTabSupport;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade tab's forgot-password link opens the password center; its trade-password entry opens
 * the change form, and the changed password is the one the trade socket takes.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeResetCenterActivityTest {
    /**
     * Shared between the test and tearDown, which hands it to TradeTabSupport.close.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TradeTabSupport.close(controller);
    }

    @Test
    public void changesTheTradePasswordFromTheCenter() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800002");
        TradeTabSupport.tradeTab(controller.get()).getChildFragmentManager()
                .findFragmentByTag("TradeLoginFragment").getView().findViewById(R.id.tv_reset_password).performClick();
        // The click only records an intent on the application's shadow instead of launching
        // anything, so the test reads it here and builds the activity itself.
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TradeResetCenterActivity.class.getName(), center.getComponent().getClassName());

        // setup() runs create, start and resume, so the center's views exist before its entry is
        // clicked.
        TradeResetCenterActivity activity = Robolectric.buildActivity(TradeResetCenterActivity.class, center).setup().get();
        activity.findViewById(R.id.tv_reset_trade_password).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetTradePassActivity.class.getName(), form.getComponent().getClassName());

        // the change needs a trade session
        TradeTestSupport.login("16800002", "123456");
        // The three fields take the current password, the new one, and a repeat that must match
        // the new one.
        ResetTradePassActivity change = Robolectric.buildActivity(ResetTradePassActivity.class, form).setup().get();
        ((EditText) change.findViewById(R.id.tv_current_tarde_pass)).setText("123456");
        ((EditText) change.findViewById(R.id.tv_new_tarde_pass)).setText("246800");
        ((EditText) change.findViewById(R.id.tv_tarde_pass_repet)).setText("246800");
        change.findViewById(R.id.btn_confirm).performClick();
        // The form finishing is the sign that the change went through, and the success toast is
        // checked only after that.
        assertTrue(TradeTestSupport.waitFor(change::isFinishing, 20));
        assertEquals(change.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
        // A login with the old password would no longer be expected to work; this one uses the new
        // password to confirm the server holds it.
        TradeTestSupport.login("16800002", "246800");
    }
}
