/*
 * Two tests of HoldingFragment against the test trade server. The first adds the fragment to a
 * bare FragmentActivity and waits for the row of the long PMEC.GDPD position. It checks the
 * container, the ad box and the row's name, then follows the detail link into
 * HoldingDetailActivity and waits for its orders. The second opens the trade tab in MainActivity
 * through TradeTabSupport, reaches the holding page and polls the row's profit text until it
 * changes. position() is the shared row lookup, and controller is kept so that tearDown can close
 * the tab.
 */
package com.nortevio.ytxmobile.trade.holding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.e.DirectionType;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.TradeTabSupport;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.holding.detail.HoldingDetailActivity;
import com.nortevio.ytxmobile.trade.holding.detail.HoldingDetailAdapter;
import com.nortevio.ytxmobile.trade.main.TradeMainFragment;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A position opened on the trade account shows in the holding list, and its detail link opens the
 * holding detail screen with the position's orders; on the trade tab its profit follows the quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingFragmentTest {
    /**
     * Only the trade-tab test assigns this; tearDown passes whatever it holds to
     * TradeTabSupport.close after each test.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TradeTabSupport.close(controller);
    }

    /** The row of the long PMEC.GDPD position, or -1. */
    private static int position(HoldingRecycleAdapter adapter) {
        // Scans every row on each call and returns the first long PMEC.GDPD row, so with two such
        // positions the lower index wins; short positions on the same goods are skipped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getHolding(i).goodsId.equals("PMEC.GDPD") && adapter.getHolding(i).direction == DirectionType.UP) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens 2 units long on PMEC.GDPD at market with no price set, on the session already logged
     * in, and asserts only that the server accepted it.
     */
    private static void buyPalladium() {
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDPD";
        order.direction = DirectionType.UP;
        order.weight = 2;
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(order)).isSuccess());
    }

    @Test
    public void showsTheHoldingAndOpensItsDetail() throws Exception {
        // Quotes are started as well as the trade server, so the list has prices to show.
        TradeTestSupport.start();
        TradeTestSupport.startQuotes();
        TradeTestSupport.login("16800001", "111111");
        buyPalladium();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HoldingFragment()).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        HoldingRecycleAdapter adapter = (HoldingRecycleAdapter) list.getAdapter();
        // Waits for two things: the adapter must list the position, and the RecyclerView must have
        // more children than the row's index. For example, row 2 needs at least 3 children. Only
        // then can findViewHolderForAdapterPosition below return a holder.
        assertTrue(TradeTestSupport.waitFor(() -> position(adapter) >= 0 && list.getChildCount() > position(adapter), 15));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_has_holding_order_container).getVisibility());
        // no ad was given: no empty ad box
        assertEquals(View.GONE, activity.findViewById(R.id.big_ad_trade_a).getVisibility());
        View row = list.findViewHolderForAdapterPosition(position(adapter)).itemView;
        assertEquals(adapter.getHolding(position(adapter)).name, ((TextView) row.findViewById(R.id.tv_quote_name)).getText().toString());

        row.findViewById(R.id.tv_trade_holding_detail).performClick();
        // Under Robolectric the click only records the intent, and the detail activity is then
        // built from that same intent so it receives the same extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoldingDetailActivity.class.getName(), started.getComponent().getClassName());
        HoldingDetailActivity detail = Robolectric.buildActivity(HoldingDetailActivity.class, started).setup().get();
        HoldingDetailAdapter orders = (HoldingDetailAdapter) ((LoadMoreStickyListView) detail.findViewById(R.id.lv_list)).getAdapter();
        assertTrue(TradeTestSupport.waitFor(() -> orders.getDataCount() > 0, 15));
        assertEquals("PMEC.GDPD", orders.getOrder(0).goodsId);
        // The weight is a double, so it is compared with a delta of 0, which requires exactly 2.
        assertEquals(2, orders.getOrder(0).weight, 0);
    }

    @Test
    public void theProfitFollowsTheQuotesWithoutAPull() throws Exception {
        controller = TradeTabSupport.openTradeTab("16800001");
        TradeMainFragment main = TradeTabSupport.login(TradeTabSupport.tradeTab(controller.get()), "111111");
        buyPalladium();
        // the tab opens on the holding page, loaded before the position was opened: shown again, it loads it
        TradeTabSupport.showPage(main, 0);
        // showPage returns the page's fragment, and the recycler view in its view is the holding
        // list read below.
        RecyclerView list = (RecyclerView) TradeTabSupport.showPage(main, 2).getView().findViewById(R.id.recycler_view);
        HoldingRecycleAdapter adapter = (HoldingRecycleAdapter) list.getAdapter();
        assertTrue(TradeTestSupport.waitFor(() -> position(adapter) >= 0, 15));
        // the position's row, the list laid out whole (the page shows as many rows as fit)
        java.util.function.Supplier<String> profit = () -> {
            // Measuring 1080 wide and at most 8000 tall, then laying out at the measured height,
            // binds rows beyond one screen so that the position's holder exists wherever its row
            // sits. Doing this on every call picks up text that has been bound again.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return ((TextView) list.findViewHolderForAdapterPosition(position(adapter)).itemView.findViewById(R.id.tv_profit_loss)).getText().toString();
        };
        String first = profit.get();
        // The first profit text is captured once, then the test polls for up to 20 until the
        // displayed text differs. A change shows that the row updates from quote changes without a
        // pull to refresh.
        assertTrue(TradeTestSupport.waitFor(() -> !first.equals(profit.get()), 20));
    }
}
