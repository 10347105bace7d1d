/*
 * Walks the trade module's query menu from a fresh login and checks what each query screen lists.
 * The three tests share one pattern: click a control, call V3Session.open to build the screen that
 * click started, and wait until the screen's reply has arrived before asserting. The order query
 * is narrowed by calling its filter listener directly. The trade, holding and status screens are
 * all opened from one query menu. The delisting and buy-back screens are opened from the trade
 * screen. The shared hasRow helper checks a key and value pair in a detail screen's list.
 */
package com.midalin.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.trade.R;
import com.midalin.trade.service.V3HeartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The query menu and its screens, each showing what the stand-in holds for the account. */
@RunWith(RobolectricTestRunner.class)
public class V3QueryScreensTest {

    /**
     * The order query is filtered by goods, the filtered list opens, and its second row opens a
     * detail that shows that order's number.
     */
    @Test
    public void ordersAndTheirDetailThroughTheFilters() {
        // Each test logs in again, so no screen or cached reply carries over from an earlier test.
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.inqure_button).performClick();
        V3InqureActivity inqure = V3Session.open(trade, V3InqureActivity.class);
        inqure.findViewById(R.id.trust_query_layout).performClick();
        V3OrderQueryActivity query = V3Session.open(inqure, V3OrderQueryActivity.class);
        // The filter listener picks from the loaded order ids, so the test waits until the screen
        // holds all four before choosing one.
        V3Session.waitFor(() -> query.orderIds.length == 4);

        // goods 1001 only: its two orders
        new OrderQueryItemClickListener(query, 0).onItemClick(null, null, 1, 0);
        // Calling the listener with position 1 is the same as choosing the second entry of the
        // goods filter, and it sets goodsId to 1001.
        assertEquals("1001", query.goodsId);
        // The query uses the goodsId just set, so only the two orders of goods 1001 should reach
        // the list.
        query.findViewById(R.id.query_button).performClick();
        V3TrustQueryListActivity list = V3Session.open(query, V3TrustQueryListActivity.class);
        // The adapter is set only when the reply arrives, so counting before this wait would fail
        // on a null adapter.
        V3Session.waitFor(() -> list.listView.getAdapter() != null);
        assertEquals(2, list.listView.getAdapter().getCount());

        // Position 1 is the second row; its detail must show order 7002, not the first row's
        // order.
        list.listView.performItemClick(null, 1, 1);
        V3TrustQueryDetailActivity detail = V3Session.open(list, V3TrustQueryDetailActivity.class);
        ListView rows = (ListView) detail.findViewById(R.id.list_view);
        assertTrue(hasRow(rows, "OrderNo", "7002"));
    }

    /**
     * The trade query, the holdings list and the market status screen are all reached from the
     * same query menu instance.
     */
    @Test
    public void tradesHoldingsAndStatus() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.inqure_button).performClick();
        V3InqureActivity inqure = V3Session.open(trade, V3InqureActivity.class);

        // Each click is followed at once by open, which takes that click's started intent, so the
        // later opens from inqure find their own intents.
        inqure.findViewById(R.id.deal_query_layout).performClick();
        V3TrunoverQueryActivity query = V3Session.open(inqure, V3TrunoverQueryActivity.class);
        query.findViewById(R.id.query_button).performClick();
        V3TrunoverQueryListActivity list = V3Session.open(query, V3TrunoverQueryListActivity.class);
        V3Session.waitFor(() -> list.listView.getAdapter() != null);
        assertEquals(2, list.listView.getAdapter().getCount());
        // Position 0 opens the first trade, whose detail must carry trade number 6001.
        list.listView.performItemClick(null, 0, 0);
        V3TrunoverDetailActivity detail = V3Session.open(list, V3TrunoverDetailActivity.class);
        assertTrue(hasRow((ListView) detail.findViewById(R.id.list_view), "TradeNo", "6001"));

        // The same inqure screen is used again; its earlier intent was already taken by the open
        // call above.
        inqure.findViewById(R.id.hold_query_layout).performClick();
        V3HoldingQueryActivity holdings = V3Session.open(inqure, V3HoldingQueryActivity.class);
        V3Session.waitFor(() -> holdings.listView.getAdapter() != null);
        assertEquals(2, holdings.listView.getAdapter().getCount());

        // the heartbeat the login started brings the market's status (the stand-in's 2, trading)
        ServiceController<V3HeartService> heartbeat = Robolectric.buildService(V3HeartService.class).create();
        // The status text is filled only by the heartbeat's reply, so the status screen must not
        // open before this wait ends.
        V3Session.waitFor(() -> CacheManager.getInstance().getStockInfo().getStatusText() != null);
        inqure.findViewById(R.id.status_layout).performClick();
        V3NowStatusActivity status = V3Session.open(inqure, V3NowStatusActivity.class);
        // The service is destroyed once the status screen is built; the assertions below only read
        // rows that screen already holds.
        heartbeat.destroy();
        // The account row must show the logged-in account 100001.
        assertTrue(hasRow((ListView) status.findViewById(R.id.list_view), "交易账号", "100001"));
        assertTrue(hasRow((ListView) status.findViewById(R.id.list_view), "交易状态", "2"));
    }

    /**
     * The delisting screen lists only the listings that pass its filter, and the buy-back screen
     * lists one row per holding.
     */
    @Test
    public void delistListsTheListingsAndBuyBackTheHoldings() {
        V3TradeActivity trade = V3Session.login();
        trade.findViewById(R.id.delist_button).performClick();
        V3ListingFilterActivity delist = V3Session.open(trade, V3ListingFilterActivity.class);
        // Both list screens set their adapter when their reply comes, so each count below is read
        // only after its wait.
        V3Session.waitFor(() -> delist.listView.getAdapter() != null);
        // the listing parser loads the listings that may be rescinded (RESCIND_FLAG 1): 301 of the two
        assertEquals(1, delist.listView.getAdapter().getCount());
        // Each list item is a String array whose first field is the listing id.
        assertEquals("301", ((String[]) delist.listView.getAdapter().getItem(0))[0]);

        // The trade screen is used again after the delisting screen, and the buy-back click starts
        // its own intent for open to take.
        trade.findViewById(R.id.buy_back_button).performClick();
        V3BuyBackActivity buyBack = V3Session.open(trade, V3BuyBackActivity.class);
        V3Session.waitFor(() -> buyBack.listView.getAdapter() != null);
        assertEquals(3, buyBack.listView.getAdapter().getCount());
    }

    /**
     * Scans the list's adapter row by row and returns true at the first item whose field 0 equals
     * key and field 1 equals value, or false when none matches or the list is empty. The list must
     * already have an adapter, and each item must be a String array with at least two fields.
     */
    static boolean hasRow(ListView rows, String key, String value) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            String[] row = (String[]) rows.getAdapter().getItem(i);
            // Key and value must both match in the same row, so a matching value under another key
            // does not count.
            if (row[0].equals(key) && row[1].equals(value)) {
                return true;
            }
        }
        return false;
    }
}
