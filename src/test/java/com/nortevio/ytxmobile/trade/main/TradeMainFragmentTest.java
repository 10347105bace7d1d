/*
 * Exercises the trade tab after a login inside MainActivity under Robolectric, each test opening
 * the tab with TradeTabSupport and logging in through its helper. Child fragments are reached by
 * tag and main pages by pager index: 1 for the order form, 2 for holdings and 3 for transfers.
 * Server-side effects are caused outside the UI, by a raw socket packet or by direct TradeApi
 * calls, and the UI is then polled with TradeTestSupport.waitFor until it shows the result.
 */
package com.nortevio.ytxmobile.trade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.application.YtxApplication;
import com.nortevio.ytxmobile.trade.TradeFragment;
import com.nortevio.ytxmobile.trade.TradeTabSupport;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.data.CreateOrderNavigation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import standin.StandIns;

/**
 * The trade page after a login: when the same trade account signs in elsewhere the server's
 * force-logout push says the login has expired and the tab goes back to its login page. Its
 * transfer page's records list the day's withdrawal. Its holding and transfer pages show the stand-in's ad.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMainFragmentTest {
    /**
     * Shared between each test and tearDown, which hands it to TradeTabSupport.close.
     */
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
            // The packet carries the LOGIN command code and a JSON body naming the same login
            // account as the tab's session.
            other.getOutputStream().write(new Packet.PacketBuilder().withCommand(CommandCode.LOGIN.getCode())
                    .withBody("{\"loginacc\":\"16800001\",\"token\":\"111111\"}").build().toBytes());
            assertTrue(TradeTestSupport.waitFor(() -> ShadowToast.showedToast(controller.get().getString(R.string.is_expire)), 15));
        }
        // The tab switches back to its login fragment after the toast, and only then is the main
        // page expected to be hidden.
        assertTrue(TradeTestSupport.waitFor(() -> trade.getChildFragmentManager()
                .findFragmentByTag("TradeLoginFragment").isVisible(), 5));
        assertEquals(false, TradeTabSupport.mainPage(trade).isVisible());
    }

    @Test
    public void aQuotePagesSellButtonOpensTheShortFormOnItsCategoryAfterTheLogin() throws Exception {
        // The CreateOrderNavigation asks the tab to open the order form on the DOWN side for the
        // given goods id once the login is done.
        controller = TradeTabSupport.openTradeTab("16800001",
                new CreateOrderNavigation(DirectionType.DOWN, "PMEC.GDPT"));
        TradeMainFragment main = TradeTabSupport.login(TradeTabSupport.tradeTab(controller.get()), "111111");
        // The pager must move to page 1 by itself after the login, driven by the navigation passed
        // at open.
        assertTrue(TradeTestSupport.waitFor(() -> TradeTabSupport.pager(main).getCurrentItem() == 1, 10));
        View form = TradeTabSupport.showPage(main, 1).getView();
        // The spinner's selected item is compared with the expected category name for that goods
        // id, and may be set after the page is already shown.
        assertTrue(TradeTestSupport.waitFor(() -> "粤贵铂".equals(((Spinner) form.findViewById(R.id.sp_category)).getSelectedItem()), 10));
    }

    @Test
    public void theTransferRecordsListTheDaysWithdrawal() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800001");
        TradeMainFragment main = TradeTabSupport.login(TradeTabSupport.tradeTab(controller.get()), "111111");
        // The withdrawal is made straight through TradeApi rather than the UI, so the records page
        // must fetch it from the server.
        Parameter.WithdrawParameter withdraw = new Parameter.WithdrawParameter();
        withdraw.amount = "123.45";
        withdraw.fundPassword = "222222";
        assertTrue(TradeTestSupport.await(TradeApi.withdraw(withdraw)).isSuccess());

        Fragment transfer = TradeTabSupport.showPage(main, 3);
        transfer.getView().findViewById(R.id.btn_record).performClick();
        // Polls until the records fragment exists and its RecyclerView has a row whose count text
        // equals the withdrawn amount; a missing fragment or list counts as not found yet.
        assertTrue(TradeTestSupport.waitFor(() -> {
            Fragment page = transfer.getChildFragmentManager().findFragmentByTag("TransferRecordFragment");
            RecyclerView records = page == null ? null : (RecyclerView) page.getView().findViewById(R.id.recycler_view);
            // Only child views currently laid out are checked, so the matching row must be among
            // those the RecyclerView has bound.
            for (int i = 0; records != null && i < records.getChildCount(); i++) {
                if ("123.45".equals(((TextView) records.getChildAt(i).findViewById(R.id.tv_count)).getText().toString())) {
                    return true;
                }
            }
            return false;
        }, 15));
    }

    @Test
    @Config(application = YtxApplication.class)
    public void theHoldingAndTransferPagesShowTheAd() throws Exception {
        // the app's REST clients (set up by its start) ask for the ad with the phone's device id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "trade-test-device");
        // The device id is written before the tab opens, so it is in place when the app asks for
        // the ad.
        controller = TradeTabSupport.openTradeTab("16800001");
        TradeMainFragment main = TradeTabSupport.login(TradeTabSupport.tradeTab(controller.get()), "111111");
        View holding = TradeTabSupport.showPage(main, 2).getView();
        // The holding page is judged by its ad view becoming visible, the transfer page below by
        // its ad text.
        assertTrue(TradeTestSupport.waitFor(() -> holding.findViewById(R.id.big_ad_trade_a).getVisibility() == View.VISIBLE, 10));
        View transfer = TradeTabSupport.showPage(main, 3).getView();
        assertTrue(TradeTestSupport.waitFor(() -> "入金5000元送行情大礼包".equals(
                ((TextView) transfer.findViewById(R.id.tv_ad_transfer_in)).getText().toString()), 10));
    }
}
