/*
 * Opens the main screen on its trade tab through TradeTabSupport, which signs in a user whose
 * default account is 16800001, and then logs in twice on the tab's login page. A wrong password
 * must bring the expected toast, re-enable the account field and leave TradePreferences not ready
 * to trade. The right password must hide the login fragment and land the pager on page 2. The
 * controller is kept in a field so tearDown can close the screen and reset the singletons even
 * when an assertion fails midway.
 */
package com.nortevio.ytxmobile.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.belromex.trade2.TradePreferences;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.holding.HoldingFragment;
import com.nortevio.ytxmobile.trade.main.TradeMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The trade tab of the main screen: its login page refuses a wrong password with the server's
 * message; the right one loads the trading config and shows the trade page on its holding tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeFragmentTest {
    /**
     * Set by the test, and read by tearDown to close the screen.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TradeTabSupport.close(controller);
    }

    @Test
    public void logsInFromTheTradeTab() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800001");
        TradeFragment trade = TradeTabSupport.tradeTab(controller.get());
        View login = TradeTabSupport.confirmLogin(trade, "000000");
        EditText account = (EditText) login.findViewById(R.id.et_account);
        // The account is not typed by the test: the login page fills it from the signed-in user's
        // default account.
        assertEquals("16800001", account.getText().toString());
        assertTrue(TradeTestSupport.waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()), 20));
        assertTrue(TradeTestSupport.waitFor(account::isEnabled, 5));
        assertFalse(TradePreferences.isReadyToTrade());

        TradeMainFragment main = TradeTabSupport.login(trade, "111111");
        assertTrue(TradePreferences.isReadyToTrade());
        assertFalse(trade.getChildFragmentManager().findFragmentByTag("TradeLoginFragment").isVisible());
        assertEquals(2, TradeTabSupport.pager(main).getCurrentItem());
        assertTrue(TradeTabSupport.showPage(main, 2) instanceof HoldingFragment);
        // PMEC.GDAG among the supported goods shows that the goods config loaded after the
        // successful login was saved.
        assertTrue(TradePreferences.getSupportedGoods().contains("PMEC.GDAG"));
    }
}
