/*
 * Places a limit order through TradeApi, opens OrderActivity on its limit-order tab, and revokes
 * the order with the list's cancel button. The pending() helper counts unsettled orders on the
 * server and is the server-side check before and after the revoke, while the list adapter's data
 * count is the UI-side check.
 */
package com.nortevio.ytxmobile.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.CurrentLimitOrdersResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.order.adapter.LimitOrderHistoryAdapter;
import com.nortevio.ytxmobile.trade.util.OrderUtils;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A pending limit order shows on the order history's limit-order tab and is revoked from there.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void setUp() {
        TradeTestSupport.start();
    }

    /**
     * Counts the server's current limit orders that OrderUtils.isUnsettled accepts; settled orders
     * add nothing, and an empty body gives 0.
     */
    private static int pending() {
        CurrentLimitOrdersResult result = TradeTestSupport.await(TradeApi.queryCurrentLimitOrders());
        int count = 0;
        for (TradeLimitOrder order : result.body) {
            count += OrderUtils.isUnsettled(order) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void revokesAPendingLimitOrder() throws Exception {
        TradeTestSupport.login("16800002", "123456");
        Parameter.OpenLimitParameter limit = new Parameter.OpenLimitParameter();
        limit.id = "PMEC.GDPD";
        limit.direction = DirectionType.UP;
        limit.weight = 1;
        // The next wait needs exactly one unsettled order, so this order is expected to stay
        // pending rather than fill.
        limit.price = 150;
        assertTrue(TradeTestSupport.await(TradeApi.openLimit(limit)).isSuccess());
        assertTrue(TradeTestSupport.waitFor(() -> pending() == 1, 10));

        // The key_tab extra of 1 opens the activity on the tab that holds
        // LimitOrderHistoryFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("key_tab", 1);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // The condition never holds, so this only lets the wait's time limit pass for the
        // fragments to attach; its result is ignored.
        TradeTestSupport.waitFor(() -> false, 1);
        LoadMoreStickyListView list = null;
        // Scans the activity's fragments for the limit-order history page; if none is found the
        // list stays null and the assertion below fails.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LimitOrderHistoryFragment) {
                list = (LoadMoreStickyListView) fragment.getView().findViewById(R.id.lv_list);
            }
        }
        assertNotNull(list);
        // A final copy is needed for the lambda, because list is reassigned inside the loop.
        final LoadMoreStickyListView shown = list;
        LimitOrderHistoryAdapter adapter = (LimitOrderHistoryAdapter) list.getAdapter();
        // Both the adapter's single order and a bound cancel button must be present before the row
        // can be clicked.
        assertTrue(TradeTestSupport.waitFor(() -> adapter.getDataCount() == 1 && shown.findViewById(R.id.cancel_bid) != null, 15));
        assertEquals("PMEC.GDPD", adapter.getOrder(0).id);

        View cancel = list.findViewById(R.id.cancel_bid);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the revoke; the server's pending count dropping to 0 shows
        // it took effect.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(() -> pending() == 0, 15));
        // the list reloads after the revoke
        assertTrue(TradeTestSupport.waitFor(() -> adapter.getDataCount() == 0, 15));
    }
}
