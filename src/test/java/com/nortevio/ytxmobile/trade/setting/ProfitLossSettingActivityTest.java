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
 * From a position's holding detail the stop-profit/loss screen sets both stops on the order; the
 * screen closes once the trade server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.startQuotes();
    }

    private static TradeHoldingSum shortPalladium() {
        for (TradeHoldingSum sum : TradeTestSupport.await(TradeApi.queryHoldingSummary()).body) {
            if (sum.goodsId.equals("PMEC.GDPD") && sum.direction == DirectionType.DOWN) {
                return sum;
            }
        }
        return null;
    }

    private static TradeHoldingOrder order(String holdId) {
        for (TradeHoldingOrder order : TradeTestSupport.await(TradeApi.queryCurrentHoldingOrders()).body) {
            if (order.holdId.equals(holdId)) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void setsStopProfitAndLossFromTheHoldingDetail() throws Exception {
        TradeTestSupport.login("16800001", "111111");
        Parameter.OpenMarketParameter open = new Parameter.OpenMarketParameter();
        open.id = "PMEC.GDPD";
        open.direction = DirectionType.DOWN;
        open.weight = 1;
        open.price = 181.4;
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(open)).isSuccess());
        assertTrue(TradeTestSupport.waitFor(() -> shortPalladium() != null, 10));

        HoldingDetailActivity detail = Robolectric.buildActivity(HoldingDetailActivity.class,
                HoldingDetailActivity.a(RuntimeEnvironment.getApplication(), shortPalladium())).setup().get();
        LoadMoreStickyListView list = (LoadMoreStickyListView) detail.findViewById(R.id.lv_list);
        assertTrue(TradeTestSupport.waitFor(() -> list.findViewById(R.id.tv_stop_loss_profit_btn) != null, 15));
        list.findViewById(R.id.tv_stop_loss_profit_btn).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        TradeHoldingOrder held = started.getParcelableExtra("holding_order_data");

        ProfitLossSettingActivity activity = Robolectric.buildActivity(ProfitLossSettingActivity.class, started).setup().get();
        TextView nowPrice = (TextView) activity.findViewById(R.id.tv_now_price);
        assertTrue(TradeTestSupport.waitFor(() -> nowPrice.getText().length() > 0, 15));
        ((CheckBox) activity.findViewById(R.id.cb_profit)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_loss)).setChecked(true);
        ((NumberSettingView) activity.findViewById(R.id.setting_profit)).setValue("170");
        ((NumberSettingView) activity.findViewById(R.id.setting_loss)).setValue("195");
        activity.findViewById(R.id.tv_profit_loss_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertTrue(TradeTestSupport.waitFor(activity::isFinishing, 15));
        TradeHoldingOrder updated = order(held.holdId);
        assertEquals(170, updated.stopProfitPrice, 0.001);
        assertEquals(195, updated.stopLossPrice, 0.001);
    }
}
