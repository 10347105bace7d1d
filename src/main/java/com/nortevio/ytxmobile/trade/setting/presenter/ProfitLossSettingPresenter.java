/*
 * Drives the take-profit and stop-loss screen for one held position. Setup with an order resolves
 * its category and a snapshot quote. onCreated queries the latest order by holdId once TradeHelper
 * reports the session effective, then renders it and subscribes to quote pushes for that category.
 * Each matching quote re-renders the quote and restarts two percentage streams that read the
 * view's open price, profit or loss price and volume inputs. The fields view, holdingOrder,
 * category and quote are shared by the callbacks, and the two subscription fields let each stream
 * be cancelled before it is rebuilt and when the screen is destroyed.
 */
package com.nortevio.ytxmobile.trade.setting.presenter;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.config.GoodsIdMappingCategoryIdHelper;
import com.nortevio.ytxmobile.support.rx.Combine2;
import com.nortevio.ytxmobile.trade.YtxTradeSubscriber;
import com.nortevio.ytxmobile.trade.presenter.ViewPresenter;
import com.nortevio.ytxmobile.trade.service.RxLossPercent;
import com.nortevio.ytxmobile.trade.service.RxProfilePercent;
import com.nortevio.ytxmobile.trade.setting.view.ProfitLossSettingView;
import com.google.common.collect.Lists;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeException;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.result.HoldingOrderResult;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ProfitLossSettingPresenter implements ViewPresenter {
    private Context context;
    private ProfitLossSettingView view;
    /**
     * Replaced by the body of each successful query in loadData; its holdId, priceType and
     * direction feed the query and both percentage streams.
     */
    private TradeHoldingOrder holdingOrder;
    /**
     * Snapshot resolved once in init; the percentage streams read this field, not the Quote
     * objects delivered to the listener in subscribeData.
     */
    private Quote quote;
    private Category category;
    private MessageProxy.OnQuoteListener quoteListener;

    /**
     * Each holds the live stream for one side, so a recalculation can cancel the previous stream
     * and onDestroy can release both.
     */
    private Subscription calculateProfitSubscription;
    private Subscription calculateLossObservable;

    /**
     * Resolves goods id to category id, category id to Category, then Category to a snapshot
     * quote; every lookup uses the view's context, so the view must be able to supply one already.
     */
    public void init(ProfitLossSettingView view, TradeHoldingOrder holdingOrder) {
        this.view = view;
        this.holdingOrder = holdingOrder;
        context = view.getContext();
        String categoryId = GoodsIdMappingCategoryIdHelper.getCategoryIdByGoodsId(view.getContext(), holdingOrder.goodsId);
        category = CategoryHelper.getCategoryById(view.getContext(), categoryId);
        quote = CategoryHelper.getOrCreateSnapshotById(category);
    }

    /**
     * Sets only the view; holdingOrder, category and quote stay unset, so subscribeData returns
     * early and loadData cannot run, because it reads holdingOrder.holdId with no null check.
     */
    public void init(ProfitLossSettingView view) {
        this.view = view;
    }

    public void loadData() {
        loadData(true);
    }

    /**
     * Same query as loadData, but the current screen stays up instead of switching to the loading
     * state.
     */
    public void refresh() {
        loadData(false);
    }

    /**
     * These show helpers each check for a null view, so async callbacks can call them without
     * their own check.
     */
    private void showContent() {
        if (view != null) {
            view.showContent();
        }
    }

    private void showError() {
        if (view != null) {
            view.showError();
        }
    }

    private void showLoading() {
        if (view != null) {
            view.showLoadding();
        }
    }

    /**
     * The order is rendered before the quote subscription starts; with no order a message is shown
     * and no subscription is made.
     */
    private void renderHoldingOrder() {
        if (view != null) {
            if (holdingOrder != null) {
                view.renderHoldingOrder(holdingOrder);
                subscribeData();
            } else {
                showMessage(context.getString(R.string.holding_order_is_none));
            }
        }
    }

    private void showMessage(String msg) {
        if (view != null) {
            view.showMessage(msg);
        }
    }

    /**
     * Returns quietly until view, order and snapshot quote all exist, then cancels any earlier
     * stream so only one profit stream lives at a time; each emission's p1 text and p2 number go
     * to renderProfitPercent.
     */
    private void calculateProfitPercent() {
        if (view == null || holdingOrder == null || quote == null) {
            return;
        }

        if (calculateProfitSubscription != null) {
            calculateProfitSubscription.unsubscribe();
            calculateProfitSubscription = null;
        }

        calculateProfitSubscription = RxProfilePercent.create(
                context,
                quote,
                view.getOpenPriceView(),
                view.getProfitPriceView(),
                view.getVolumeView(),
                holdingOrder.priceType,
                OperationType.CLOSE,
                holdingOrder.direction
        ).subscribe(new Action1<Combine2<String, Double>>() {
            @Override
            public void call(Combine2<String, Double> result) {
                if (view != null && result != null) {
                    view.renderProfitPercent(result.p1, result.p2);
                }
            }
        });
    }

    /**
     * Mirrors calculateProfitPercent with the loss price view and renderLossPercent; both treat
     * the calculation as a CLOSE with the held order's price type and direction.
     */
    private void calculateLossPercent() {
        if (view == null || holdingOrder == null || quote == null) {
            return;
        }

        if (calculateLossObservable != null) {
            calculateLossObservable.unsubscribe();
            calculateLossObservable = null;
        }

        calculateLossObservable = RxLossPercent.create(
                context,
                quote,
                view.getOpenPriceView(),
                view.getLossPriceView(),
                view.getVolumeView(),
                holdingOrder.priceType,
                OperationType.CLOSE,
                holdingOrder.direction
        ).subscribe(new Action1<Combine2<String, Double>>() {
            @Override
            public void call(Combine2<String, Double> result) {
                if (view != null && result != null) {
                    view.renderLossPercent(result.p1, result.p2);
                }
            }
        });

    }

    @Override
    public void onCreated() {
        // Until the trade session is effective, the screen stays in the loading state and no query
        // is sent.
        if (TradeHelper.isEffective()) {
            loadData();
        } else {
            showLoading();
        }
    }

    @Override
    public void onResume() {
        // Subscribes again after a pause, since onPause calls MessageProxy's unsubscribe.
        subscribeData();
    }

    @Override
    public void onPause() {
        MessageProxy.getInstance().unsubscribe();
    }

    /**
     * Callbacks are observed on the main thread so they can touch the view; holdingOrder must
     * already be set, because its holdId is read with no null check.
     */
    private void loadData(final boolean isShowLoading) {
        if (view != null) {
            if (isShowLoading) {
                showLoading();
            }
            Parameter.HoldingOrderParameter parameter = new Parameter.HoldingOrderParameter();
            parameter.holdId = holdingOrder.holdId;
            TradeApi.queryHoldingOrder(parameter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new YtxTradeSubscriber<HoldingOrderResult>(view.getContext()) {
                        @Override
                        public void onError(TradeException e) {
                            super.onError(e);
                            ProfitLossSettingPresenter.this.showError();
                        }

                        @Override
                        public void onNext(HoldingOrderResult holdingOrderResult) {
                            ProfitLossSettingPresenter.this.showContent();
                            // The server result replaces the local order; a null body is shown as
                            // an error instead of being rendered.
                            holdingOrder = holdingOrderResult.body;

                            if (holdingOrder != null) {
                                renderHoldingOrder();
                                ProfitLossSettingPresenter.this.showContent();
                            } else {
                                ProfitLossSettingPresenter.this.showError();
                            }
                        }
                    });
        }
    }


    /**
     * Builds a fresh listener on each call and subscribes it for this one category; a pushed quote
     * is applied only when its id equals category.nickName, and each match re-renders and
     * recomputes both percentages.
     */
    private void subscribeData() {
        if (holdingOrder == null || category == null) {
            return;
        }
        quoteListener = new MessageProxy.OnQuoteListener() {
            @Override
            public void onNewQuote(Quote quote) {
                if (view == null || holdingOrder == null || category == null) {
                    return;
                }
                if (quote.id.equals(category.nickName)) {
                    view.renderQuote(quote);

                    calculateProfitPercent();
                    calculateLossPercent();
                }
            }

            @Override
            public void onQiankun(Qiankun qiankun) {

            }
        };
        MessageProxy.getInstance().subscribe(Lists.newArrayList(category), quoteListener);
    }

    @Override
    public void onDestroy() {
        // Releases both percentage streams and the quote feed; the subscription fields keep their
        // references afterwards.
        if (calculateProfitSubscription != null) {
            calculateProfitSubscription.unsubscribe();
        }
        if (calculateLossObservable != null) {
            calculateLossObservable.unsubscribe();
        }
        MessageProxy.getInstance().unsubscribe();
    }
}
