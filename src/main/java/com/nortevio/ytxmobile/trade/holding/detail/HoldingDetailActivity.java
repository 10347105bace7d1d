/*
 * Shows the open orders behind one holding sum, refreshed from the trade service and priced by
 * live quotes. onResume reloads the list and subscribes to quotes for the sum's mapped category,
 * and onPause drops that subscription. loadOrders fetches all current holding orders, narrows them
 * to this sum and sorts them before handing them to the adapter; each reload first cancels the
 * previous request. Row actions from the adapter open the close or stop-profit/loss screens, or
 * revoke a stop through a dialog whose success triggers another reload.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.closePosition.ClosePositionActivity;
import com.nortevio.ytxmobile.trade.dialog.BaseTradeDialog;
import com.nortevio.ytxmobile.trade.dialog.CancelBidDialog;
import com.nortevio.ytxmobile.trade.order.widget.LoadMoreStickyListView;
import com.nortevio.ytxmobile.trade.setting.ProfitLossSettingActivity;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.LimitOrderType;
import com.belromex.trade2.model.result.CurrentHoldingOrdersResult;

import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The holding orders of one holding sum (same goods and direction), newest first, grouped by
 * open date; each row can be closed, given a stop-profit/loss, or have its stop revoked.
 */
public class HoldingDetailActivity extends FragmentActivity implements HoldingDetailAdapter.OrderOperateListener,
        BaseTradeDialog.ResultListener {
    private static final String KEY_HOLDING_SUM = "intent_holding_sum";

    YtxTitle ytxTitle;
    LoadMoreStickyListView listView;
    ProgressWidget progressWidget;
    SwipeRefreshLayout refreshLayout;
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    /**
     * Set once in onCreate from the intent; the title, the category lookup and both filters read
     * it.
     */
    private TradeHoldingSum holdingSum;
    private HoldingDetailAdapter adapter;
    /**
     * Null when the sum's goods map to no known category; then onResume neither seeds nor
     * subscribes to quotes.
     */
    private Category category;
    /**
     * The in-flight order request, kept so a new load or onDestroy can cancel it.
     */
    private Subscription subscription;

    public static Intent buildIntent(Context context, TradeHoldingSum sum) {
        Intent intent = new Intent(context, HoldingDetailActivity.class);
        intent.putExtra(KEY_HOLDING_SUM, sum);
        return intent;
    }

    /** The list of the result; a failed result has none. */
    static List<TradeHoldingOrder> extractBody(CurrentHoldingOrdersResult result) {
        return result.body;
    }

    static Observable<TradeHoldingOrder> toObservable(List<TradeHoldingOrder> list) {
        // A null list, as from a failed result, becomes an empty stream, so the sorted list later
        // comes out empty instead of failing.
        return list == null ? Observable.<TradeHoldingOrder>empty() : Observable.from(list);
    }

    /** Newest open date first. */
    static Integer compareByOpenDate(TradeHoldingOrder first, TradeHoldingOrder second) {
        // Arguments are swapped to sort descending: openDate 200 against 100 gives
        // Long.compare(100, 200) = -1, so the later order comes first.
        return Long.compare(second.openDate, first.openDate);
    }

    /** An order of this sum's goods. */
    Boolean isOrderIncluded(TradeHoldingOrder order) {
        return holdingSum.goodsId.equals(order.goodsId);
    }

    /** An order in this sum's direction. */
    Boolean isOrderAccepted(TradeHoldingOrder order) {
        return holdingSum.direction == order.direction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_detail);
        ButterKnife.inject(this);
        holdingSum = getIntent().getParcelableExtra(KEY_HOLDING_SUM);
        ytxTitle.setTitle(holdingSum.name);
        category = CategoryHelper.getCategoryById(this, CategoryMapping.getMappedCategory(this, holdingSum.goodsId));
        adapter = new HoldingDetailAdapter(this);
        adapter.setOrderOperateListener(this);
        listView.setAdapter(adapter);
        // One listener serves both swipe layouts, the list's and the empty view's, so a pull on
        // either reloads.
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(refreshListener);
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                loadOrders();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the close,
        // stop-profit/loss or revoke flows.
        loadOrders();
        if (category != null) {
            // Seeds the adapter with the latest known snapshot so prices appear before the first
            // pushed quote.
            adapter.setQuoteDetail(new QuoteDetail(CategoryHelper.getOrCreateSnapshotById(category)));
            MessageProxy.getInstance().subscribe(Lists.newArrayList(category), new MessageProxy.QuoteListener() {
                @Override
                public void onNewQuote(final Quote quote) {
                    // Quotes arrive through the listener, and the adapter is only updated on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setQuoteDetail(new QuoteDetail(quote));
                        }
                    });
                }

                @Override
                public void onQiankun(Qiankun qiankun) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the subscribe in onResume, so quotes are not pushed while the screen is
        // hidden.
        MessageProxy.getInstance().unsubscribe();
    }

    private void loadOrders() {
        // Cancelling the earlier request keeps a slower, older answer from overwriting a newer
        // list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The full-screen progress shows only when there are no rows yet; with rows present the
        // old list stays visible while the swipe indicator runs.
        if (adapter.getDataCount() == 0) {
            progressWidget.showProgress();
        }
        // The result is mapped to its order list, flattened into single orders, filtered twice
        // against this activity and collected into one sorted list; extractBody, toObservable,
        // isOrderIncluded, isOrderAccepted and compareByOpenDate have the shapes these steps take.
        subscription = TradeApi.queryCurrentHoldingOrders()
                .map(HoldingOrdersMapper.getInstance())
                .flatMap(HoldingOrderListMapper.getInstance())
                .filter(ActivityOrderFuncE.create(this))
                .filter(ActivityOrderFuncF.create(this))
                .toSortedList(HoldingOrderComparator.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<List<TradeHoldingOrder>>(this) {
                    @Override
                    public void handleError(TradeError error) {
                        // After the shared error handling, both swipe indicators stop and the
                        // error view offers a retry.
                        super.handleError(error);
                        stopRefreshing();
                        progressWidget.showError();
                    }

                    @Override
                    public void onNext(List<TradeHoldingOrder> orders) {
                        stopRefreshing();
                        // An empty list, for example when every order was filtered out, still
                        // reaches the adapter and replaces the old rows.
                        adapter.setOrders(orders);
                        progressWidget.showContent();
                    }
                });
    }

    /**
     * Either layout may have started the refresh, so both are stopped.
     */
    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
        swipeRefreshLayoutEmptyView.setRefreshing(false);
    }

    @Override
    public void onClosePosition(TradeHoldingOrder order) {
        startActivity(ClosePositionActivity.buildIntent(this, order));
    }

    @Override
    public void onStopLossProfit(TradeHoldingOrder order) {
        startActivity(ProfitLossSettingActivity.buildIntent(this, order));
    }

    @Override
    public void onCancelStopLoss(TradeHoldingOrder order) {
        // The stop-loss order id selects which limit order to revoke; onCancelStopProfit uses the
        // stop-profit id the same way.
        revoke(order, order.stopLossOrderId, LimitOrderType.CLOSE_STOP_LOSS);
    }

    @Override
    public void onCancelStopProfit(TradeHoldingOrder order) {
        revoke(order, order.stopProfitOrderId, LimitOrderType.CLOSE_STOP_PROFIT);
    }

    /**
     * Builds the revoke request and leaves confirming and sending it to the dialog; the outcome
     * comes back through onResult.
     */
    private void revoke(TradeHoldingOrder order, String orderId, LimitOrderType type) {
        Parameter.RevokeLimitParameter parameter = new Parameter.RevokeLimitParameter();
        parameter.goodsId = order.goodsId;
        parameter.orderId = orderId;
        parameter.limitType = type;
        CancelBidDialog dialog = new CancelBidDialog(this);
        // Request code 2 is passed along, but onResult does not look at it.
        dialog.setResultTarget(2, this);
        dialog.setRevokeParameter(parameter);
        dialog.show();
    }

    @Override
    public void onResult(int requestCode, boolean success) {
        // Only a successful revoke reloads; a failure leaves the list as it was.
        if (success) {
            loadOrders();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending load so its callback does not reach views that ButterKnife.reset is
        // about to clear.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }
}
