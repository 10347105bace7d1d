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
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.holding.detail.HoldingDetailActivity;
import com.nortevio.ytxmobile.trade.holding.detail.HoldingDetailAdapter;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A position opened on the trade account shows in the holding list, and its detail link opens the
 * holding detail screen with the position's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldingFragmentTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.startQuotes();
    }

    /** The row of the long PMEC.GDPD position (other tests hold other goods on the account), or -1. */
    private static int position(HoldingRecycleAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getHolding(i).goodsId.equals("PMEC.GDPD") && adapter.getHolding(i).direction == DirectionType.UP) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void showsTheHoldingAndOpensItsDetail() throws Exception {
        TradeTestSupport.login("16800001", "111111");
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDPD";
        order.direction = DirectionType.UP;
        order.weight = 2;
        order.price = 182.6;
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(order)).isSuccess());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HoldingFragment()).commitNow();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        HoldingRecycleAdapter adapter = (HoldingRecycleAdapter) list.getAdapter();
        assertTrue(TradeTestSupport.waitFor(() -> position(adapter) >= 0 && list.getChildCount() > position(adapter), 15));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_has_holding_order_container).getVisibility());
        View row = list.findViewHolderForAdapterPosition(position(adapter)).itemView;
        assertEquals(adapter.getHolding(position(adapter)).name, ((TextView) row.findViewById(R.id.tv_quote_name)).getText().toString());

        row.findViewById(R.id.tv_trade_holding_detail).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoldingDetailActivity.class.getName(), started.getComponent().getClassName());
        HoldingDetailActivity detail = Robolectric.buildActivity(HoldingDetailActivity.class, started).setup().get();
        HoldingDetailAdapter orders = (HoldingDetailAdapter) ((LoadMoreStickyListView) detail.findViewById(R.id.lv_list)).getAdapter();
        assertTrue(TradeTestSupport.waitFor(() -> orders.getDataCount() > 0, 15));
        assertEquals("PMEC.GDPD", orders.getOrder(0).goodsId);
        assertEquals(2, orders.getOrder(0).weight, 0);
    }
}
