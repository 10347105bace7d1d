/*
 * Logs in to the test trade server started in setUp and opens a 4-unit long market position on
 * PMEC.GDAG through TradeApi. It waits until that position appears among the current holdings,
 * then sets stop levels 60 above and 60 below its hold price through StopProfitLossDialog. The
 * confirm click sends the request asynchronously, so the test polls for the listener's message. It
 * then reads the holding again to check that the server stored both prices. holding() is the
 * lookup shared by the before and after reads.
 */
package com.nortevio.ytxmobile.trade.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.CurrentHoldingOrdersResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stop-profit and stop-loss set on a holding order through the confirm dialog are kept on the
 * order by the trade server, and the dialog reports its success message.
 */
@RunWith(RobolectricTestRunner.class)
public class StopProfitLossDialogTest {

    @Before
    public void setUp() {
        TradeTestSupport.start();
    }

    /**
     * Returns the newest holding that matches both the goods id and the exact weight, meaning the
     * one with the largest openDate. Because the check is >=, a later order with an equal date
     * replaces an earlier one. It returns null when nothing matches, and the waitFor poll below
     * relies on that. Weight is compared with == on doubles, which holds for whole values such as
     * 4.
     */
    private static TradeHoldingOrder holding(String goodsId, double weight) {
        CurrentHoldingOrdersResult result = TradeTestSupport.await(TradeApi.queryCurrentHoldingOrders());
        TradeHoldingOrder newest = null;
        for (TradeHoldingOrder order : result.body) {
            if (order.goodsId.equals(goodsId) && order.weight == weight && (newest == null || order.openDate >= newest.openDate)) {
                newest = order;
            }
        }
        return newest;
    }

    @Test
    public void setsStopProfitAndStopLoss() throws Exception {
        TradeTestSupport.login("16800001", "111111");
        Parameter.OpenMarketParameter open = new Parameter.OpenMarketParameter();
        open.id = "PMEC.GDAG";
        open.direction = DirectionType.UP;
        open.weight = 4;
        open.price = 3954;
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(open)).isSuccess());
        // A successful open reply does not mean the holding list already contains the position, so
        // the test polls with a limit of 10 until holding() finds it.
        assertTrue(TradeTestSupport.waitFor(() -> holding("PMEC.GDAG", 4) != null, 10));
        TradeHoldingOrder order = holding("PMEC.GDAG", 4);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StopProfitLossDialog dialog = new StopProfitLossDialog(activity);
        // A one-element array lets the lambda store the message, since a lambda can only capture
        // effectively final locals.
        final String[] message = new String[1];
        dialog.setResultListener((StopProfitLossDialog.ResultMessageListener) text -> message[0] = text);
        // For example, a hold price of 3954 gives a stop profit of 4014 and a stop loss of 3894;
        // the same offsets are checked against the server's copy at the end.
        dialog.setHoldingOrder(order, order.holdPrice + 60, order.holdPrice - 60);
        dialog.setGoodsCode("PMEC.GDAG");
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(TradeTestSupport.waitFor(() -> message[0] != null, 15));
        assertEquals(activity.getString(R.string.stop_profit_loss_set_success), message[0]);
        TradeHoldingOrder updated = holding("PMEC.GDAG", 4);
        // The doubles read back from the server are compared within 0.001 rather than exactly.
        assertEquals(order.holdPrice + 60, updated.stopProfitPrice, 0.001);
        assertEquals(order.holdPrice - 60, updated.stopLossPrice, 0.001);
    }
}
