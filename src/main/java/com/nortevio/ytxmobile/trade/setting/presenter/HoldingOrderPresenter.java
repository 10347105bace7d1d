/*
 * Shows one holding order and keeps its close-side stop-profit and stop-loss percents current.
 * bind stores the view, order and context, then maps the order's goodsId to a Category and a
 * snapshot Quote. load and refresh re-query the order by holdId; on success the view shows it and
 * a quote listener is registered. Each matching quote updates the view and rebuilds both percent
 * calculations, and release cancels those calculations and the MessageProxy subscription.
 */
package com.nortevio.ytxmobile.trade.setting.presenter;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.support.common.Pair2;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.calc.DefaultProfitPercentCalculator;
import com.nortevio.ytxmobile.trade.calc.OpenVolumeCalc;
import com.nortevio.ytxmobile.trade.setting.view.HoldingOrderView;
import com.google.common.collect.Lists;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.result.HoldingOrderResult;

import rx.Subscription;

/**
 * Presenter for one holding order. It loads the order by holdId, shows it on the attached view,
 * and recomputes the stop-profit and stop-loss percents on every new quote for the order's
 * category. bind must run first, because load, refresh and the quote code read the holdingOrder,
 * context and category it sets.
 */
public class HoldingOrderPresenter {

    /**
     * Taken from the view in bind; it is handed to both calculators and used for the no-order
     * message.
     */
    private Context context;
    private HoldingOrderView view;

    /**
     * Set by bind and replaced by every successful query; while it is null, the quote listener and
     * both percent methods do nothing.
     */
    private TradeHoldingOrder holdingOrder;
    private Category category;
    /**
     * Assigned only in bind, so the calculators always receive this snapshot object, while each
     * incoming quote goes only to view.updateQuote.
     */
    private Quote quote;
    /**
     * Each holds the live calculation for its side; it is cancelled and replaced on every matching
     * quote and cancelled in release.
     */
    private Subscription profitPercentSubscription;
    private Subscription lossPercentSubscription;
    /**
     * subscribeQuote creates a new listener on each call and overwrites this field with it.
     */
    private MessageProxy.QuoteListener quoteListener;

    /**
     * These view helpers silently do nothing when no view is attached.
     */
    private void showMessage(String msg) {
        if (view != null) {
            view.showMessage(msg);
        }
    }

    private void hideLoading() {
        if (view != null) {
            view.showContent();
        }
    }

    private void showLoading() {
        if (view != null) {
            view.showProgress();
        }
    }

    private void showError() {
        if (view != null) {
            view.showError();
        }
    }

    /**
     * load passes true to show progress first; refresh passes false so the current content stays
     * visible during the query. Without a view nothing is requested, and holdId is read from the
     * current holdingOrder, so bind must have set it.
     */
    private void requestHoldingOrder(boolean showLoading) {
        if (view != null) {
            if (showLoading) {
                showLoading();
            }
            Parameter.HoldingOrderParameter parameter = new Parameter.HoldingOrderParameter();
            parameter.holdId = holdingOrder.holdId;
            // Results are observed on the Android main thread, so the view callbacks below run on
            // the UI thread.
            TradeApi.queryHoldingOrder(parameter).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber<HoldingOrderResult>(view.getContext()) {
                @Override
                public void handleError(TradeError e) {
                    super.handleError(e);
                    // A failed query leaves the screen in the error state.
                    showError();
                }

                @Override
                public void onNext(HoldingOrderResult holdingOrderResult) {
                    hideLoading();
                    // The result replaces the bound order. A null body shows the error state and
                    // leaves holdingOrder null, so later quote callbacks skip their work.
                    holdingOrder = holdingOrderResult.body;
                    if (holdingOrder != null) {
                        // bindHoldingOrder also calls subscribeQuote, so each successful load or
                        // refresh registers a fresh listener with MessageProxy.
                        bindHoldingOrder();
                        hideLoading();
                    } else {
                        showError();
                    }
                }
            });
        }
    }

    private void bindHoldingOrder() {
        if (view != null) {
            if (holdingOrder != null) {
                view.showHoldingOrder(holdingOrder);
                subscribeQuote();
            } else {
                this.showMessage(context.getString(R.string.holding_order_is_none));
            }
        }

    }

    /**
     * Runs only once view, order and quote are all set; cancelling the previous subscription first
     * keeps at most one profit calculation live.
     */
    private void subscribeProfitPercent() {
        if (view != null && holdingOrder != null && quote != null) {
            if (profitPercentSubscription != null) {
                profitPercentSubscription.unsubscribe();
                profitPercentSubscription = null;
            }
            profitPercentSubscription = OpenVolumeCalc.create(
                    context,
                    quote,
                    view.getPriceView(),
                    view.getProfitSettingView(),
                    view.getVolumeView(),
                    this.holdingOrder.priceType,
                    OperationType.CLOSE,
                    this.holdingOrder.direction
            ).subscribe(new rx.functions.Action1<Pair2<String, Double>>() {
                @Override
                public void call(Pair2<String, Double> result) {
                    // result.first is the percent text and result.second the numeric value,
                    // matching updateProfitPercent's parameters.
                    if (view != null && result != null) {
                        view.updateProfitPercent(result.first, result.second);
                    }
                }
            });
        }
    }

    /**
     * This follows the same replace-on-each-quote rule as subscribeProfitPercent but feeds the
     * stop-loss setting view. Both use CLOSE with the order's direction and price type.
     */
    private void subscribeLossPercent() {
        if (view != null && holdingOrder != null && quote != null) {
            if (lossPercentSubscription != null) {
                lossPercentSubscription.unsubscribe();
                lossPercentSubscription = null;
            }
            lossPercentSubscription = DefaultProfitPercentCalculator.create(
                    context,
                    quote,
                    view.getPriceView(),
                    view.getLossSettingView(),
                    view.getVolumeView(),
                    this.holdingOrder.priceType,
                    OperationType.CLOSE,
                    this.holdingOrder.direction
            ).subscribe(new rx.functions.Action1<Pair2<String, Double>>() {
                @Override
                public void call(Pair2<String, Double> result) {
                    if (view != null && result != null) {
                        view.updateLossPercent(result.first, result.second);
                    }
                }
            });
        }
    }

    private void subscribeQuote() {
        // category comes from bind and stays null when the goodsId mapping finds no category, in
        // which case no listener is registered.
        if (holdingOrder != null && category != null) {
            quoteListener = new MessageProxy.QuoteListener() {
                @Override
                public void onNewQuote(Quote newQuote) {
                    if (view != null && holdingOrder != null && category != null) {
                        // Quotes are matched by id against the category's nickName; a quote for
                        // any other category is ignored.
                        if (newQuote.id.equals(category.nickName)) {
                            view.updateQuote(newQuote);
                            subscribeProfitPercent();
                            subscribeLossPercent();
                        }
                    }
                }

                @Override
                public void onQiankun(Qiankun qiankun) {
                }
            };

            // The list holds only this order's category.
            MessageProxy.getInstance().subscribe(Lists.newArrayList(category), quoteListener);
        }
    }

    public void load() {
        requestHoldingOrder(true);
    }

    /**
     * Sets only the view; context, order and category still come from bind.
     */
    public void attachView(HoldingOrderView view) {
        this.view = view;
    }

    public void bind(HoldingOrderView view, TradeHoldingOrder holdingOrder) {
        this.view = view;
        this.holdingOrder = holdingOrder;
        this.context = view.getContext();

        // Example: the order's goodsId is first mapped to a category id, which then resolves to
        // the Category whose snapshot seeds quote.
        String categoryId = CategoryMapping.getMappedCategory(view.getContext(), holdingOrder.goodsId);
        category = CategoryHelper.getCategoryById(view.getContext(), categoryId);
        quote = CategoryHelper.getOrCreateSnapshotById(category);
    }

    public void refresh() {
        requestHoldingOrder(false);
    }

    /**
     * When trading is not ready this only shows progress and issues no query, so load must be
     * called later.
     */
    public void loadIfLoggedIn() {
        if (TradePreferences.isReadyToTrade()) {
            load();
        } else {
            showLoading();
        }
    }

    public void resubscribeQuote() {
        subscribeQuote();
    }

    /**
     * Calls MessageProxy's no-argument unsubscribe rather than removing quoteListener;
     * resubscribeQuote registers a new listener afterwards.
     */
    public void unsubscribeQuote() {
        MessageProxy.getInstance().unsubscribe();
    }

    /**
     * The subscription fields are left set and the view stays attached after this call.
     */
    public void release() {
        if (profitPercentSubscription != null) {
            profitPercentSubscription.unsubscribe();
        }
        if (lossPercentSubscription != null) {
            lossPercentSubscription.unsubscribe();
        }
        MessageProxy.getInstance().unsubscribe();
    }
}
