package com.nortevio.ytxmobile.trade.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.trade.TradeTabSupport;
import com.nortevio.ytxmobile.trade.TradeTestSupport;
import com.nortevio.ytxmobile.trade.dialog.CancelBidDialog;
import com.nortevio.ytxmobile.trade.dialog.CreateLimitBidDialog;
import com.nortevio.ytxmobile.trade.dialog.CreateMarketBidDialog;
import com.nortevio.ytxmobile.trade.dialog.FundInsufficientDialog;
import com.nortevio.ytxmobile.trade.holding.HoldingRecycleAdapter;
import com.nortevio.ytxmobile.trade.main.TradeMainFragment;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The long (buy) page of the trade tab, after a login on the tab: a market order shows up in the
 * holdings; a limit order waits in the page's list until it is cancelled; an order beyond the funds
 * (31001) offers a transfer with the code's message; an empty amount keeps the button off.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderFragmentTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        TradeTabSupport.close(controller);
    }

    /** The buy page of the tab after a login, with its quote in. */
    private View buyPage(String account, String password) throws Exception {
        controller = TradeTabSupport.openTradeTab(account);
        TradeMainFragment main = TradeTabSupport.login(TradeTabSupport.tradeTab(controller.get()), password);
        View page = TradeTabSupport.showPage(main, 0).getView();
        TextView price = (TextView) page.findViewById(R.id.tv_price_market);
        assertTrue(TradeTestSupport.waitFor(() -> price.getText().length() > 0, 15));
        return page;
    }

    private static Dialog submit(View page, String volume) {
        ((NumberSettingView) page.findViewById(R.id.volume_setting)).setValue(volume);
        page.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    private static double holdingWeight(String goodsId) {
        for (TradeHoldingSum sum : TradeTestSupport.await(TradeApi.queryHoldingSummary()).body) {
            if (sum.goodsId.equals(goodsId) && sum.direction == DirectionType.UP) {
                return sum.weight;
            }
        }
        return 0;
    }

    @Test
    public void buysAtMarketAndSeesTheHolding() throws Exception {
        View page = buyPage("16800001", "111111");
        String goodsId = TradePreferences.getSupportedGoods().get(0);
        double before = holdingWeight(goodsId);
        assertTrue(submit(page, "1") instanceof CreateMarketBidDialog);
        assertTrue(TradeTestSupport.waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()), 15));

        TradeMainFragment main = TradeTabSupport.mainPage(TradeTabSupport.tradeTab(controller.get()));
        View holding = TradeTabSupport.showPage(main, 2).getView();
        RecyclerView list = (RecyclerView) holding.findViewById(R.id.recycler_view);
        assertTrue(TradeTestSupport.waitFor(() -> {
            HoldingRecycleAdapter adapter = (HoldingRecycleAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TradeHoldingSum sum = adapter.getHolding(i);
                if (sum.goodsId.equals(goodsId) && sum.direction == DirectionType.UP && sum.weight == before + 1) {
                    return true;
                }
            }
            return false;
        }, 15));
    }

    @Test
    public void placesALimitOrderAndCancelsIt() throws Exception {
        View page = buyPage("16800001", "111111");
        ((ViewGroup) page.findViewById(R.id.sv_price_type)).getChildAt(1).performClick();
        TextView lower = (TextView) page.findViewById(R.id.price_range_value_min);
        assertTrue(TradeTestSupport.waitFor(() -> lower.getText().length() > 0, 10));
        ((NumberSettingView) page.findViewById(R.id.price_setting)).setValue(lower.getText().toString());
        RecyclerView orders = (RecyclerView) page.findViewById(R.id.rl_recycler_view);
        int before = orders.getAdapter().getItemCount();
        assertTrue(submit(page, "1") instanceof CreateLimitBidDialog);
        assertTrue(TradeTestSupport.waitFor(() -> "挂单成功".equals(ShadowToast.getTextOfLatestToast()), 15));
        assertTrue(TradeTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == before + 1, 10));
        View container = page.findViewById(R.id.ll_limit_order_container);
        assertEquals(View.VISIBLE, container.getVisibility());

        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        orders.layout(0, 0, 1080, orders.getMeasuredHeight());
        // newest first
        orders.getChildAt(0).findViewById(R.id.cancel_bid).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel instanceof CancelBidDialog);
        cancel.findViewById(R.id.tv_confirm).performClick();
        assertTrue(TradeTestSupport.waitFor(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()), 15));
        // an empty list hides the section
        assertTrue(TradeTestSupport.waitFor(() -> before == 0 ? container.getVisibility() == View.GONE
                : orders.getAdapter().getItemCount() == before, 10));
    }

    @Test
    public void anOrderBeyondTheFundsOffersATransfer() throws Exception {
        View page = buyPage("16800002", "123456");
        Dialog order = submit(page, "10");
        assertTrue(TradeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundInsufficientDialog, 15));
        assertFalse(order.isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(page.getContext().getString(R.string.fund_insufficient_dialog_content),
                ((TextView) offer.findViewById(R.id.simple_content)).getText().toString());
    }

    @Test
    public void anEmptyAmountKeepsTheOrderButtonOff() throws Exception {
        View page = buyPage("16800001", "111111");
        NumberSettingView volume = (NumberSettingView) page.findViewById(R.id.volume_setting);
        View button = page.findViewById(R.id.btn_buy);
        volume.setValue("1");
        assertTrue(button.isEnabled());
        volume.setValue("");
        assertFalse(button.isEnabled());
    }
}
