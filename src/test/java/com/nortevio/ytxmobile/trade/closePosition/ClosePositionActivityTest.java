/*
 * Each test runs against the servers and quote feed started in setUp. It logs in directly through
 * TradeApi rather than through a screen, opens a short PMEC.GDPT position with openMarket, and
 * waits until the holding summary lists it. The summary is passed to
 * ClosePositionActivity.buildIntent, and the close is confirmed twice: first the screen's button,
 * then the latest dialog's button. Success is recognised by the close_success toast. The first
 * test then checks that the position is gone and that OrderActivity's close-order list shows the
 * close as its first row. The second closes with a lone dot typed into the price-difference field.
 */
package com.nortevio.ytxmobile.trade.closePosition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeCloseHistoryOrder;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.HoldingSumResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.order.OrderActivity;
import com.nortevio.ytxmobile.trade.order.adapter.CloseOrderHistoryAdapter;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A held position is closed from its close screen at the quote feed's price, and the close is then
 * found in the order history's close orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ClosePositionActivityTest {

    @Before
    public void setUp() throws Exception {
        // start must run first: it starts the servers and initialises TradeProxy, and startQuotes
        // then waits for the category list synced from them.
        TradeTestSupport.start();
        TradeTestSupport.startQuotes();
    }

    /**
     * Each call asks the server for a fresh summary and returns the first entry matching goods and
     * direction, or null when none does. The tests use that null both while waiting for the open
     * and after the close.
     */
    private static TradeHoldingSum holdingSum(String goodsId, DirectionType direction) {
        HoldingSumResult sums = TradeTestSupport.await(TradeApi.queryHoldingSummary());
        for (TradeHoldingSum sum : sums.body) {
            if (sum.goodsId.equals(goodsId) && sum.direction == direction) {
                return sum;
            }
        }
        return null;
    }

    @Test
    public void closesThePositionAndFindsItInTheOrderHistory() throws Exception {
        TradeTestSupport.login("16800001", "111111");
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDPT";
        order.direction = DirectionType.DOWN;
        order.weight = 3;
        order.price = 221.5;
        // isSuccess only says the order was accepted, and the position may reach the summary
        // later, hence the wait that follows.
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(order)).isSuccess());
        assertTrue(TradeTestSupport.waitFor(() -> holdingSum("PMEC.GDPT", DirectionType.DOWN) != null, 10));
        TradeHoldingSum sum = holdingSum("PMEC.GDPT", DirectionType.DOWN);

        Intent intent = ClosePositionActivity.buildIntent(RuntimeEnvironment.getApplication(), sum);
        Activity activity = Robolectric.buildActivity(ClosePositionActivity.class, intent).setup().get();
        TextView goodsName = (TextView) activity.findViewById(R.id.tv_goods_name);
        // The goods name is filled in after setup, so the close is confirmed only once the screen
        // shows its data, and that name must match the summary's.
        assertTrue(TradeTestSupport.waitFor(() -> goodsName.getText().length() > 0, 10));
        assertEquals(sum.name, goodsName.getText().toString());

        activity.findViewById(R.id.tv_confirm).performClick();
        // getLatestDialog returns the most recently created dialog, here the confirmation opened
        // by the close button. Its tv_confirm is a different view from the activity's own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        boolean closed = TradeTestSupport.waitFor(() -> activity.getString(R.string.close_success).equals(ShadowToast.getTextOfLatestToast()), 15);
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), closed);
        // After a successful close the screen finishes itself, and a fresh summary must then have
        // no DOWN position in PMEC.GDPT left.
        assertTrue(TradeTestSupport.waitFor(activity::isFinishing, 5));
        assertEquals(null, holdingSum("PMEC.GDPT", DirectionType.DOWN));

        OrderActivity.start(activity, 0);
        // Under Robolectric, OrderActivity.start only records the intent, so it is taken from the
        // shadow and built into a real activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, started).setup().get();
        LoadMoreStickyListView list = (LoadMoreStickyListView) orders.findViewById(R.id.lv_list);
        // The cast expects the list opened by start with 0 to be backed by close-order history.
        CloseOrderHistoryAdapter adapter = (CloseOrderHistoryAdapter) list.getAdapter();
        assertTrue(TradeTestSupport.waitFor(() -> adapter.getDataCount() > 0, 15));
        TradeCloseHistoryOrder newest = adapter.getOrder(0);
        assertEquals("PMEC.GDPT", newest.commodityId);
        // A DOWN position of weight 3 must appear closed in full in direction UP, and the zero
        // delta demands exactly 3.
        assertEquals(3, newest.closeWeight, 0);
        assertEquals(DirectionType.UP, newest.closeDirector);
    }

    @Test
    public void aLoneDotAsTheSpreadClosesWithoutASpread() throws Exception {
        TradeTestSupport.login("16800001", "111111");
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDPT";
        order.direction = DirectionType.DOWN;
        order.weight = 1;
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(order)).isSuccess());
        assertTrue(TradeTestSupport.waitFor(() -> holdingSum("PMEC.GDPT", DirectionType.DOWN) != null, 10));

        Intent intent = ClosePositionActivity.buildIntent(RuntimeEnvironment.getApplication(), holdingSum("PMEC.GDPT", DirectionType.DOWN));
        Activity activity = Robolectric.buildActivity(ClosePositionActivity.class, intent).setup().get();
        TextView goodsName = (TextView) activity.findViewById(R.id.tv_goods_name);
        assertTrue(TradeTestSupport.waitFor(() -> goodsName.getText().length() > 0, 10));
        // The radio is clicked before the text is set, so the price-difference option is on when
        // the dot is typed; the test only requires that the close still succeeds.
        activity.findViewById(R.id.iv_price_diff_radio).performClick();
        ((TextView) activity.findViewById(R.id.tv_price_diff)).setText(".");

        activity.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(() -> activity.getString(R.string.close_success).equals(ShadowToast.getTextOfLatestToast()), 15));
    }
}
