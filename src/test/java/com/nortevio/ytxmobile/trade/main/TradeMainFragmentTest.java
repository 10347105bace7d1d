package com.nortevio.ytxmobile.trade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.TradeFragment;
import com.nortevio.ytxmobile.trade.TradeTabSupport;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.data.CreateOrderNavigation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import standin.StandIns;

/**
 * The trade page after a login: when the same trade account signs in elsewhere the server's
 * force-logout push says the login has expired and the tab goes back to its login page.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMainFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TradeTabSupport.close(controller);
    }

    @Test
    public void aLoginElsewhereSendsTheTabBackToItsLoginPage() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800001");
        TradeFragment trade = TradeTabSupport.tradeTab(controller.get());
        TradeTabSupport.login(trade, "111111");

        // another device signs in with the same trade account
        try (Socket other = new Socket("127.0.0.1", StandIns.TRADE_PORT)) {
            other.getOutputStream().write(new Packet.PacketBuilder().withCommand(CommandCode.LOGIN.getCode())
                    .withBody("{\"loginacc\":\"16800001\",\"token\":\"111111\"}").build().toBytes());
            assertTrue(TradeTestSupport.waitFor(() -> ShadowToast.showedToast(controller.get().getString(R.string.is_expire)), 15));
        }
        assertTrue(TradeTestSupport.waitFor(() -> trade.getChildFragmentManager()
                .findFragmentByTag("TradeLoginFragment").isVisible(), 5));
        assertEquals(false, TradeTabSupport.mainPage(trade).isVisible());
    }

    @Test
    public void aQuotePagesSellButtonOpensTheShortFormOnItsCategoryAfterTheLogin() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800001",
                new CreateOrderNavigation(DirectionType.DOWN, "PMEC.GDPT"));
        TradeMainFragment main = TradeTabSupport.login(TradeTabSupport.tradeTab(controller.get()), "111111");
        assertTrue(TradeTestSupport.waitFor(() -> TradeTabSupport.pager(main).getCurrentItem() == 1, 10));
        View form = TradeTabSupport.showPage(main, 1).getView();
        assertTrue(TradeTestSupport.waitFor(() -> "粤贵铂".equals(((Spinner) form.findViewById(R.id.sp_category)).getSelectedItem()), 10));
    }
}
