/*
 * Drives the trade screen under Robolectric: each test gets a V3TradeActivity from
 * V3Session.login() and then checks its two lists, the header's page toggle, live holding prices
 * fed by the heartbeat and quote services, and the drawer buttons that start other activities.
 * shown and profit read the first row of holdList and give empty text or zero until a row is laid
 * out, so waitFor conditions stay false rather than throw while data is still on its way.
 */
package com.midalin.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.trade.R;
import com.midalin.trade.service.V3HeartService;
import com.midalin.trade.service.V3TradeQuotationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The trade screen: its pages, the header switch and the drawer menu to every module. */
@RunWith(RobolectricTestRunner.class)
public class V3TradeActivityTest {

    @Test
    public void showsGoodsAndHoldingsAndTheHeaderSwitchesPages() {
        V3TradeActivity trade = V3Session.login();
        // Both adapters must hold two rows as soon as login returns, with no wait.
        assertEquals(2, trade.goodsList.getAdapter().getCount());
        assertEquals(2, trade.holdList.getAdapter().getCount());

        // Each header click toggles the pager, so two clicks go from page 1 back to 0, proving it
        // flips rather than only advancing.
        trade.findViewById(R.id.heard_layout).performClick();
        assertEquals(1, trade.viewPager.getCurrentItem());
        trade.findViewById(R.id.heard_layout).performClick();
        assertEquals(0, trade.viewPager.getCurrentItem());
    }

    /**
     * The holdings show the quote service's prices, drawn again as the stand-in's market moves them, and, while the
     * heartbeat tells the market trades (status 2), the floating profit moving with them.
     */
    @Test
    public void theHoldingsShowThePricesAsTheyMove() {
        V3TradeActivity trade = V3Session.login();
        ServiceController<V3HeartService> heartbeat = Robolectric.buildService(V3HeartService.class).create();
        ServiceController<V3TradeQuotationService> quotes = Robolectric.buildService(V3TradeQuotationService.class).create();
        try {
            // Three things must hold at once: a status text in the cache, a numeric average price
            // in the first holding row, and a nonzero profit.
            V3Session.waitFor(() -> CacheManager.getInstance().getStockInfo().getStatusText() != null
                    && shown(trade, R.id.ave_hold_price).matches("[0-9.]+") && profit(trade) != 0);
            // Captured after the first wait; the second wait needs both the price text and the
            // profit to differ from these, with profit still nonzero.
            String price = shown(trade, R.id.ave_hold_price);
            double profit = profit(trade);
            V3Session.waitFor(() -> !shown(trade, R.id.ave_hold_price).equals(price) && profit(trade) != 0
                    && profit(trade) != profit);
        } finally {
            // Destroyed in finally, in reverse order of creation, so a timed-out wait still
            // destroys both services.
            quotes.destroy();
            heartbeat.destroy();
        }
    }

    /**
     * getChildAt(0) is null until the list has laid out a row, and "" is then returned so string
     * checks simply fail.
     */
    private static String shown(V3TradeActivity trade, int id) {
        View row = trade.holdList.getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static double profit(V3TradeActivity trade) {
        String shown = shown(trade, R.id.profit);
        // Only an optional minus sign followed by digits and dots is parsed: "-3.2" gives -3.2,
        // while "" or other text gives 0, which the waits read as no profit yet.
        return shown.matches("-?[0-9.]+") ? Double.parseDouble(shown) : 0;
    }

    @Test
    public void theMenuOpensEachModule() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.menu_btn).performClick();
        assertEquals(View.VISIBLE, trade.drawer.getVisibility());

        trade.findViewById(R.id.delist_button).performClick();
        Intent delist = shadowOf(trade).getNextStartedActivity();
        assertEquals(V3ListingFilterActivity.class.getName(), delist.getComponent().getClassName());
        // getIntExtra returns 0 when isFrom is absent, so a missing extra fails this check.
        assertEquals(2, delist.getIntExtra("isFrom", 0));

        // Parallel arrays: the button at index i must start the screen at index i, so both keep
        // the same length and order.
        int[] buttons = { R.id.buy_back_button, R.id.inqure_button, R.id.report_button, R.id.account_button,
                R.id.info_button, R.id.settlement_button, R.id.more_button };
        Class<?>[] screens = { V3BuyBackActivity.class, V3InqureActivity.class, V3ReportQueryActivity.class,
                V3AccountManagerActivity.class, V3NoticeActivity.class, V3SettlementManageActivity.class,
                V3MoreActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            trade.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against the intent it started.
            assertEquals(screens[i].getName(), shadowOf(trade).getNextStartedActivity().getComponent().getClassName());
        }

        trade.findViewById(R.id.in_out_money_button).performClick();
        // moneyDialog is waited for rather than asserted, so it may be set after the click
        // returns.
        V3Session.waitFor(() -> trade.moneyDialog != null);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtview_content);
        assertTrue(content.getText().toString().contains("6222000000000001"));
        // (?s) lets .* span line breaks; the text must end with the 可用资金： label and an amount with
        // exactly two decimals, e.g. 1000.00.
        assertTrue(content.getText().toString().matches("(?s).*可用资金：[0-9]+\\.[0-9]{2}"));
    }
}
