/*
 * Drives the buy page of the trade tab end to end. buyPage opens the main screen on the trade tab,
 * logs in, shows pager page 0 and waits until a market price is shown. submit sets a volume, taps
 * buy and confirms the dialog that opens. Results are checked both on screen (toasts, dialogs,
 * list rows, the pager's page) and by asking the trade server directly through
 * TradeTestSupport.await, as holdingWeight and newestHolding do. Account 16800002 is the one used
 * wherever an order must go beyond what the funds cover. The controller field lets tearDown close
 * the screen and release the shared proxies after every test.
 */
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
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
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
 * The long (buy) page of the trade tab, after a login on the tab: a market order is filled at the price
 * and fee its dialog showed and shows up in the holdings; a limit order (with its stops) waits in the page's
 * list until it is cancelled, one at the top of the range is filled at once; an order beyond the funds
 * (31001) offers a transfer with the code's message; an empty amount keeps the button off.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderFragmentTest {
    /**
     * Assigned in buyPage before the login, so tearDown can close the screen even when the login
     * or a later step fails.
     */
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
        // Tests read prices off this page, so it is returned only once the quote feed has filled
        // the market price, waiting up to 15 seconds.
        assertTrue(TradeTestSupport.waitFor(() -> price.getText().length() > 0, 15));
        return page;
    }

    /**
     * The dialog is captured before its confirm click, so callers can still check its class, read
     * its fields and see whether it is showing afterwards.
     */
    private static Dialog submit(View page, String volume) {
        ((NumberSettingView) page.findViewById(R.id.volume_setting)).setValue(volume);
        page.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    /**
     * Only long (UP) positions in the given goods count, and 0 is returned when there are none, so
     * a first buy compares against 0.
     */
    private static double holdingWeight(String goodsId) {
        for (TradeHoldingSum sum : TradeTestSupport.await(TradeApi.queryHoldingSummary()).body) {
            if (sum.goodsId.equals(goodsId) && sum.direction == DirectionType.UP) {
                return sum.weight;
            }
        }
        return 0;
    }

    /** The newest position opened on the account. */
    private static TradeHoldingOrder newestHolding() {
        TradeHoldingOrder newest = null;
        for (TradeHoldingOrder order : TradeTestSupport.await(TradeApi.queryCurrentHoldingOrders()).body) {
            // Hold ids are compared as longs, so that for example 10 counts as newer than 9, which
            // a string comparison would get wrong; any non-numeric id would throw here.
            if (newest == null || Long.parseLong(order.holdId) > Long.parseLong(newest.holdId)) {
                newest = order;
            }
        }
        return newest;
    }

    @Test
    public void buysAtMarketAndSeesTheHolding() throws Exception {
        View page = buyPage("16800001", "111111");
        // The first supported goods is taken to be the one the page orders by default, since the
        // holding checks below are made against it.
        String goodsId = TradePreferences.getSupportedGoods().get(0);
        double before = holdingWeight(goodsId);
        Dialog dialog = submit(page, "1");
        assertTrue(dialog instanceof CreateMarketBidDialog);
        // Price and fee are read off the dialog as it was at confirmation, before the order's
        // result arrives.
        double price = Double.parseDouble(((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        double fee = Double.parseDouble(((TextView) dialog.findViewById(R.id.tv_fee)).getText().toString());
        assertTrue(TradeTestSupport.waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()), 15));
        // filled at the quote the dialog showed (give or take its last moves), charged the fee it showed
        TradeHoldingOrder filled = newestHolding();
        // The price may differ by 0.2% of itself, e.g. 8 at a price of 4000, while the fee must be
        // within 0.05.
        assertEquals(price, filled.openPrice, price * 0.002);
        assertEquals(fee, filled.commissionAmount, 0.05);

        TradeMainFragment main = TradeTabSupport.mainPage(TradeTabSupport.tradeTab(controller.get()));
        View holding = TradeTabSupport.showPage(main, 2).getView();
        RecyclerView list = (RecyclerView) holding.findViewById(R.id.recycler_view);
        assertTrue(TradeTestSupport.waitFor(() -> {
            HoldingRecycleAdapter adapter = (HoldingRecycleAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                TradeHoldingSum sum = adapter.getHolding(i);
                // Exact equality on the weight works for whole lots: one more than before, e.g.
                // 2.0 after 1.0.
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
        // stop-profit and stop-loss on, each at the nearest price its range allows (plus from empty)
        NumberSettingView stopProfit = (NumberSettingView) page.findViewById(R.id.stop_profile_setting);
        NumberSettingView stopLoss = (NumberSettingView) page.findViewById(R.id.stop_loss_setting);
        page.findViewById(R.id.iv_stop_profile_radio).performClick();
        page.findViewById(R.id.iv_stop_loss_radio).performClick();
        stopProfit.getChildAt(2).performClick();
        stopLoss.getChildAt(2).performClick();
        double profitAt = stopProfit.getValue();
        double lossAt = stopLoss.getValue();
        // The stop-profit must come out above the limit price and the stop-loss must be positive,
        // showing that both plus clicks took effect.
        assertTrue(profitAt > Double.parseDouble(lower.getText().toString()) && lossAt > 0);
        RecyclerView orders = (RecyclerView) page.findViewById(R.id.rl_recycler_view);
        // The count taken before submitting lets the new row be recognised by the count alone.
        int before = orders.getAdapter().getItemCount();
        assertTrue(submit(page, "1") instanceof CreateLimitBidDialog);
        assertTrue(TradeTestSupport.waitFor(() -> "挂单成功".equals(ShadowToast.getTextOfLatestToast()), 15));
        assertTrue(TradeTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == before + 1, 10));
        View container = page.findViewById(R.id.ll_limit_order_container);
        assertEquals(View.VISIBLE, container.getVisibility());

        // The list's rows exist as child views only after measure and layout, so the list is
        // measured at 1080 wide and up to 4000 tall and then laid out at its measured height.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        orders.layout(0, 0, 1080, orders.getMeasuredHeight());
        View row = orders.getChildAt(0); // newest first
        // The row must show exactly the stop values that were set, within 1e-9.
        assertEquals(profitAt, Double.parseDouble(((TextView) row.findViewById(R.id.tv_stop_profile_value)).getText().toString()), 1e-9);
        assertEquals(lossAt, Double.parseDouble(((TextView) row.findViewById(R.id.tv_stop_loss_price)).getText().toString()), 1e-9);
        row.findViewById(R.id.cancel_bid).performClick();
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
        // A volume of 10 on this account is expected to exceed its funds, so the server's refusal
        // turns into the transfer offer.
        View page = buyPage("16800002", "123456");
        Dialog order = submit(page, "10");
        assertTrue(TradeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FundInsufficientDialog, 15));
        // The order dialog must be closed once the funds error comes back.
        assertFalse(order.isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(page.getContext().getString(R.string.fund_insufficient_dialog_content),
                ((TextView) offer.findViewById(R.id.simple_content)).getText().toString());
        // "transfer now" goes to the transfer tab
        offer.findViewById(R.id.tv_confirm).performClick();
        TradeMainFragment main = TradeTabSupport.mainPage(TradeTabSupport.tradeTab(controller.get()));
        // Page 3 of the pager is where the transfer offer's confirm button leads.
        assertEquals(3, TradeTabSupport.pager(main).getCurrentItem());
    }

    @Test
    public void anEmptyAmountKeepsTheOrderButtonOff() throws Exception {
        View page = buyPage("16800001", "111111");
        NumberSettingView volume = (NumberSettingView) page.findViewById(R.id.volume_setting);
        View button = page.findViewById(R.id.btn_buy);
        // The button state follows each setValue directly, with no looper run in between.
        volume.setValue("1");
        assertTrue(button.isEnabled());
        volume.setValue("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void aLimitPriceOutsideTheRangeIsRefusedOneAtItsTopIsFilled() throws Exception {
        View page = buyPage("16800001", "111111");
        ((ViewGroup) page.findViewById(R.id.sv_price_type)).getChildAt(1).performClick();
        TextView upper = (TextView) page.findViewById(R.id.price_range_value_max);
        assertTrue(TradeTestSupport.waitFor(() -> upper.getText().length() > 0, 10));
        // 100 above the top of the range, e.g. an upper bound of 4010 gives 4110.
        double above = Double.parseDouble(upper.getText().toString()) + 100;
        NumberSettingView price = (NumberSettingView) page.findViewById(R.id.price_setting);
        price.setValue(String.valueOf(above));
        ((NumberSettingView) page.findViewById(R.id.volume_setting)).setValue("1");
        page.findViewById(R.id.btn_buy).performClick();
        // The refusal is a toast raised on the click itself, so it is checked without waiting.
        assertEquals("价格无效", ShadowToast.getTextOfLatestToast());
        // getLatestDialog may be an earlier dialog or null here, and instanceof is false for both,
        // so this only rules out a limit dialog having opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CreateLimitBidDialog);

        // a buy limit at the top of the range is reached at once: placed (the dialog closes) and filled
        String goodsId = TradePreferences.getSupportedGoods().get(0);
        double before = holdingWeight(goodsId);
        // (the looper run first lets the click through and brings the range up to date)
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The price set here is the top of the range as shown after the looper run.
        price.setValue(upper.getText().toString());
        Dialog dialog = submit(page, "1");
        assertTrue(dialog instanceof CreateLimitBidDialog);
        assertTrue(TradeTestSupport.waitFor(() -> !dialog.isShowing() && "挂单成功".equals(ShadowToast.getTextOfLatestToast()), 15));
        // The weight is read once, with no wait: the fill must already be in the summary once the
        // dialog has closed with its toast.
        assertEquals(before + 1, holdingWeight(goodsId), 1e-9);
    }

    @Test
    public void theVolumePresetsTakeAShareOfTheMaximum() throws Exception {
        View page = buyPage("16800001", "111111");
        TextView max = (TextView) page.findViewById(R.id.max_volume_value);
        assertTrue(TradeTestSupport.waitFor(() -> max.getText().length() > 0, 10));
        NumberSettingView volume = (NumberSettingView) page.findViewById(R.id.volume_setting);
        page.findViewById(R.id.tv_all).performClick();
        // The all preset must set the volume to exactly the displayed maximum.
        assertEquals(Double.parseDouble(max.getText().toString()), volume.getValue(), 1e-9);
        // ButterKnife's debounce lets the next click through once the main looper has run
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        page.findViewById(R.id.tv_one_second).performClick();
        // half, rounded to the category's whole units
        assertEquals(Double.parseDouble(max.getText().toString()) / 2, volume.getValue(), 0.5);
    }

    @Test
    public void theMaximumIsNotNegativeWhenTheMarginsExceedTheFunds() throws Exception {
        View page = buyPage("16800002", "123456");
        TextView max = (TextView) page.findViewById(R.id.max_volume_value);
        // The maximum is shown before the order is placed, so the later change can be observed.
        assertTrue(TradeTestSupport.waitFor(() -> max.getText().length() > 0, 10));
        // 3 of silver take 1155 of the 2000 as margin
        Parameter.OpenMarketParameter order = new Parameter.OpenMarketParameter();
        order.id = "PMEC.GDAG";
        order.direction = DirectionType.UP;
        order.weight = 3;
        // The order goes through TradeApi rather than the page, so the page learns of the new
        // margin only when it fetches the account again.
        assertTrue(TradeTestSupport.await(TradeApi.openMarket(order)).isSuccess());
        // another category fetches the account again
        ((android.widget.Spinner) page.findViewById(R.id.sp_category)).setSelection(1);
        // the funds left after the margins are below zero: nothing more can be opened
        assertTrue(TradeTestSupport.waitFor(() -> max.getText().length() > 0 && Double.parseDouble(max.getText().toString()) <= 0, 10));
        // The shown maximum must be exactly 0, never a negative number.
        assertEquals(0, Double.parseDouble(max.getText().toString()), 0);
    }

    @Test
    public void theCategoryChosenInTheHeaderIsTheOneOrdered() throws Exception {
        View page = buyPage("16800001", "111111");
        // showPage with 0 returns the same fragment whose view buyPage returned, giving access to
        // its presenter.
        BaseCreateOrderFragment form = (BaseCreateOrderFragment) TradeTabSupport.showPage(
                TradeTabSupport.mainPage(TradeTabSupport.tradeTab(controller.get())), 0);
        android.widget.Spinner categories = (android.widget.Spinner) page.findViewById(R.id.sp_category);
        categories.setSelection(1);
        String name = (String) categories.getSelectedItem();
        // The spinner's selection reaches the presenter later, so the test waits until its
        // category name matches before ordering.
        assertTrue(TradeTestSupport.waitFor(() -> name.equals(form.presenter.getCategory().name), 10));
        ((NumberSettingView) page.findViewById(R.id.volume_setting)).setValue("1");
        page.findViewById(R.id.btn_buy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The order dialog's title must be the name of the category selected in the header.
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theMarketOrderDialogFollowsTheQuote() throws Exception {
        View page = buyPage("16800001", "111111");
        ((NumberSettingView) page.findViewById(R.id.volume_setting)).setValue("1");
        page.findViewById(R.id.btn_buy).performClick();
        // The market dialog is left open without confirming, and its price is read straight after
        // the buy click.
        TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_price);
        String first = shown.getText().toString();
        TextView form = (TextView) page.findViewById(R.id.tv_price_market);
        // The wait ends once the quote moves the dialog's price. The dialog's price must then
        // equal the form's market price within 1e-9.
        assertTrue(TradeTestSupport.waitFor(() -> !shown.getText().toString().equals(first), 15));
        assertEquals(Double.parseDouble(form.getText().toString()), Double.parseDouble(shown.getText().toString()), 1e-9);
    }
}
