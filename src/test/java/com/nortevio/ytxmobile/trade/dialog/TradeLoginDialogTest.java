/*
 * Drives TradeLoginDialog against the test trade server started in setUp, first with a wrong
 * password and then with the right one. After the wrong password it checks the toast text, that
 * the dialog stays shown and that the success listener was not called. After the right password it
 * checks that the listener fires, the dialog closes, TradePreferences reports ready to trade and
 * the supported goods eventually include PMEC.GDAG. Both attempts share one dialog and its fields,
 * so the steps must run in this order.
 */
package com.nortevio.ytxmobile.trade.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belromex.trade2.TradePreferences;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade login dialog (the quote page's way in): a wrong password keeps it open with the
 * server's message; the right one logs in, loads the trading config and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginDialogTest {

    @Before
    public void setUp() {
        TradeTestSupport.start();
    }

    @Test
    public void wrongPasswordThenLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeLoginDialog dialog = new TradeLoginDialog(activity);
        // A one-element array lets the success lambda record the call from inside a lambda.
        final boolean[] succeeded = new boolean[1];
        dialog.setSuccessListener(() -> succeeded[0] = true);
        dialog.show();
        EditText account = (EditText) dialog.findViewById(R.id.et_account);
        EditText password = (EditText) dialog.findViewById(R.id.et_password);

        account.setText("16800001");
        password.setText("000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The login reply arrives asynchronously, so the test waits for any toast before comparing
        // its text with the server's exact message.
        assertTrue(TradeTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 20));
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(succeeded[0]);

        // Gives the account field up to 2 to become enabled again before the second try; the
        // result is not asserted, so the click below happens either way.
        TradeTestSupport.waitFor(() -> account.isEnabled(), 2);
        password.setText("111111");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(() -> succeeded[0], 20));
        assertFalse(dialog.isShowing());
        assertTrue(TradePreferences.isReadyToTrade());
        // The supported goods fill in after the login succeeds, so this polls and checks for null
        // before calling contains.
        assertTrue(TradeTestSupport.waitFor(() -> TradePreferences.getSupportedGoods() != null
                && TradePreferences.getSupportedGoods().contains("PMEC.GDAG"), 10));
    }
}
