/*
 * Opens a short market position through TradeApi, goes from its HoldingDetailActivity to
 * ProfitLossSettingActivity, sets the stop prices, and reads the stored order back from the
 * server. openSetting builds each screen from the intent the previous one started, submit enters
 * the prices and confirms, and shortPalladium and order look results up through TradeApi's holding
 * queries. setUp starts quotes as well as trading, and the setting screen is only used once its
 * current price text is filled.
 */
package com.nortevio.ytxmobile.trade.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.holding.detail.HoldingDetailActivity;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a position's holding detail the stop-profit/loss screen sets both stops on the order, or the
 * stop-profit alone with the loss box ticked off; the screen closes once the trade server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.startQuotes();
    }

    /**
     * Returns the first holding summary for PMEC.GDPD on the DOWN side, or null while the server
     * lists none.
     */
    private static TradeHoldingSum shortPalladium() {
        for (TradeHoldingSum sum : TradeTestSupport.await(TradeApi.queryHoldingSummary()).body) {
            if (sum.goodsId.equals("PMEC.GDPD") && sum.direction == DirectionType.DOWN) {
                return sum;
            }
        }
        return null;
    }

    /**
     * Finds the current holding order with the given hold id, or null if the server does not list
     * it.
     */
    private static TradeHoldingOrder order(String holdId) {
        for (TradeHoldingOrder order : TradeTestSupport.await(TradeApi.queryCurrentHoldingOrders()).body) {
            if (order.holdId.equals(holdId)) {
                return order;
            }
        }
        return null;
    }

    /** The screen opened from the holding detail of a new short palladium position, its price in. */
    private static ProfitLossSettingActivity openSetting() throws Exception {
        TradeTestSupport.login("16800001", "111111");
        Parameter.OpenMarketParameter open = new Parameter.OpenMarketParameter();
        open.id = "PMEC.GDPD";
        open.direction = DirectionType.DOWN;
        open.weight = 1;
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(open)).isSuccess());
        // The detail intent is built from a fresh summary below, so the new position must be
        // listed first.
        assertTrue(TradeTestSupport.waitFor(() -> shortPalladium() != null, 10));

        HoldingDetailActivity detail = Robolectric.buildActivity(HoldingDetailActivity.class,
                HoldingDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), shortPalladium())).setup().get();
        LoadMoreStickyListView list = (LoadMoreStickyListView) detail.findViewById(R.id.lv_list);
        // The stop button lives in a list row, which only exists once the detail list has loaded.
        assertTrue(TradeTestSupport.waitFor(() -> list.findViewById(R.id.tv_stop_loss_profit_btn) != null, 15));
        list.findViewById(R.id.tv_stop_loss_profit_btn).performClick();
        // The intent the click started carries the holding order, which submit later reads back
        // from the holding_order_data extra.
        ProfitLossSettingActivity activity = Robolectric.buildActivity(ProfitLossSettingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView nowPrice = (TextView) activity.findViewById(R.id.tv_now_price);
        // Both tests set prices as offsets from this value, so the screen must have shown it
        // first.
        assertTrue(TradeTestSupport.waitFor(() -> nowPrice.getText().length() > 0, 15));
        return activity;
    }

    /** Sets the stop prices (the boxes ticked off are not sent) and confirms; the order once the server has them. */
    private static TradeHoldingOrder submit(ProfitLossSettingActivity activity, double profit, double loss) throws Exception {
        ((NumberSettingView) activity.findViewById(R.id.setting_profit)).setValue(String.format("%.2f", profit));
        ((NumberSettingView) activity.findViewById(R.id.setting_loss)).setValue(String.format("%.2f", loss));
        // This button asks for confirmation first; the confirm in the latest dialog is what sends
        // the stops.
        activity.findViewById(R.id.tv_profit_loss_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(activity::isFinishing, 15));
        // The hold id is taken from the screen's own starting intent, and the order is fetched
        // fresh from the server to see what it stored.
        return order(((TradeHoldingOrder) activity.getIntent().getParcelableExtra("holding_order_data")).holdId);
    }

    private static double now(ProfitLossSettingActivity activity) {
        // Parses the shown price text; text that is not a number makes parseDouble throw.
        return Double.parseDouble(((TextView) activity.findViewById(R.id.tv_now_price)).getText().toString());
    }

    @Test
    public void setsStopProfitAndLossFromTheHoldingDetail() throws Exception {
        ProfitLossSettingActivity activity = openSetting();
        double now = now(activity);
        // For a short the stop-profit sits below the current price and the stop-loss above it: at
        // a price of 300, profit is set at 290 and loss at 310.
        TradeHoldingOrder updated = submit(activity, now - 10, now + 10);
        assertEquals(now - 10, updated.stopProfitPrice, 0.001);
        assertEquals(now + 10, updated.stopLossPrice, 0.001);
    }

    @Test
    public void setsAStopProfitAlone() throws Exception {
        ProfitLossSettingActivity activity = openSetting();
        ((CheckBox) activity.findViewById(R.id.cb_loss)).setChecked(false);
        double now = now(activity);
        // A loss of 0 is entered but the loss box is unticked, so the stored stop-loss must stay
        // at exactly 0.
        TradeHoldingOrder updated = submit(activity, now - 10, 0);
        assertEquals(now - 10, updated.stopProfitPrice, 0.001);
        assertEquals(0, updated.stopLossPrice, 0);
    }
}
