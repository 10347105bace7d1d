/*
 * Drives the trade tab's login page inside a Robolectric-run MainActivity and checks the dialog
 * its protocol link opens. The test opens the tab through TradeTabSupport, clicks the link, reads
 * the newest dialog, and closes it again with its right button, and tearDown passes the same
 * controller to TradeTabSupport.close.
 */
package com.nortevio.ytxmobile.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.TradeTabSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trade login page's protocol link shows the bundled trade protocol in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginFragmentTest {
    /**
     * Shared between the test and tearDown, which hands it to TradeTabSupport.close after each
     * test.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TradeTabSupport.close(controller);
    }

    @Test
    public void theProtocolLinkShowsTheBundledProtocol() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800001");
        TradeTabSupport.tradeTab(controller.get()).getChildFragmentManager().findFragmentByTag("TradeLoginFragment")
                .getView().findViewById(R.id.tv_trade_protocol).performClick();
        // ShadowDialog tracks the most recent dialog shown, so this is the one the link click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.trade_protocol_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is checked through its shadow's last loaded URL, which must be the page
        // bundled in the app's assets.
        assertEquals("file:///android_asset/trade_protocol.htm",
                shadowOf((WebView) dialog.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The right button must dismiss the dialog, which the next assertion checks.
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(!dialog.isShowing());
    }
}
