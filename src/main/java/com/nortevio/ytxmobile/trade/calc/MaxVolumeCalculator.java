/*
 * Computes the largest volume that can be opened for one category at the current price and emits
 * it, formatted to the category's decimal digits, to a single Rx subscriber. Subscribing registers
 * the calculator as a price listener and EventBus subscriber, then pushes the current price
 * through onValueChanged. When no account data is cached, a price change starts a zipped
 * holding-summary and account query, and its merged MaxVolumeInput is cached in lastResult. Later
 * price or quote changes recompute from that cache without querying, while a QuoteEvent forces a
 * new query; unsubscribing drops the listener, the event registration, the pending query, the
 * subscriber and the cache.
 */
package com.nortevio.ytxmobile.trade.calc;

import android.app.Activity;
import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.login.TradeLoginEvents.QuoteEvent;
import com.nortevio.ytxmobile.trade.login.TradeLoginEvents.QuoteUpdateEvent;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.util.DecimalCalculator;
import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.nortevio.ytxmobile.trade.widget.listener.ValueListener;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.TradeGoodsConfig.MarketConfig;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;
import com.belromex.trade2.model.result.AccountResult;
import com.belromex.trade2.model.result.HoldingSumResult;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class MaxVolumeCalculator implements ValueListener, Observable.OnSubscribe {

    /**
     * Passed to every TradePreferences.getMarketConfig lookup together with OperationType.OPEN, so
     * the weight ratio and deposit rate follow the chosen price type.
     */
    private final PriceType priceType;

    /**
     * Single downstream subscriber, set by subscribe and set to null by the unsubscribe hook.
     */
    private Subscriber<? super FormattedVolume> subscriber;

    /**
     * Starts at -1, so the first price that differs from it triggers work; calcAndEmit emits 0 for
     * any price at or below 0.
     */
    private double price = -1;

    /**
     * Held weakly so the calculator does not keep the Activity reachable; once it is collected,
     * getContext returns null and both requestMaxVolume and calcAndEmit return early.
     */
    private WeakReference<Context> contextRef;

    private ObservableValue priceSource;

    /**
     * calcSubscription is the in-flight query, cancelled before a new one and on unsubscribe;
     * lastResult is the cached account and holding data, null until the first successful query and
     * again after unsubscribe.
     */
    private Subscription calcSubscription;
    private MaxVolumeInput lastResult;

    private Category category;
    /**
     * Category key used both to match holdings by goodsId in sumHoldingWeight and to read this
     * category's market config.
     */
    private String categoryId;

    /**
     * Quotes keyed by goods code, seeded with snapshots for every supported code and replaced by
     * quote events; requesting blocks a second query while one is running.
     */
    private Map<String, Quote> quotes;
    private boolean requesting = false;

    private MaxVolumeCalculator(Context context, ObservableValue priceSource,
                                Category category, PriceType priceType) {

        this.contextRef = new WeakReference<>(context);
        this.priceSource = priceSource;
        this.category = category;
        this.categoryId = CategoryMapping.getCategoryKey(context, category);
        this.priceType = priceType;

        List<String> codeList = TradePreferences.getSupportedGoods();
        quotes = new HashMap<>(codeList.size());

        for (String code : codeList) {
            quotes.put(code, CategoryHelper.getOrCreateSnapshotById(context, code));
        }
    }

    /**
     * Example: holdings of weight 2 and 3 in this category plus 5 in another give 5; an empty list
     * gives 0.
     */
    private double sumHoldingWeight(List<TradeHoldingSum> holdingList) {
        DecimalCalculator dc = new DecimalCalculator(0);

        for (TradeHoldingSum h : holdingList) {
            if (h.goodsId.equals(categoryId))
                dc.add(h.weight);
        }

        return dc.toDouble();
    }

    /**
     * defer builds a fresh calculator for each subscription, so price, cache and subscriber are
     * never shared between subscribers.
     */
    public static Observable<FormattedVolume> create(final Activity activity, final ObservableValue priceSource,
                                            final Category category, final PriceType priceType) {
        return Observable.defer(new Func0<Observable<FormattedVolume>>() {
            @Override
            public Observable<FormattedVolume> call() {
                return Observable.create(new MaxVolumeCalculator(activity, priceSource, category, priceType));
            }
        });
    }

    private void refreshFromSource() {
        onValueChanged(priceSource.getValue());
    }

    private void unsubscribeCalc() {
        if (calcSubscription != null) {
            calcSubscription.unsubscribe();
        }
    }

    /**
     * Returns without querying when the context is gone, the subscriber has unsubscribed, or a
     * query is already in flight.
     */
    private void requestMaxVolume() {
        if (getContext() == null || subscriber.isUnsubscribed() || requesting) {
            return;
        }
        unsubscribeCalc();

        AppLogger.debug("RxMaxVolume", "===requestDataAndCalcMaxVolume===");
        requesting = true;
        // zip waits for both responses and merges them into one MaxVolumeInput; a missing account
        // body leaves amount and margin at 0, and a missing holding body gives an empty list and
        // zero weight.
        calcSubscription = Observable.zip(
                TradeApi.queryHoldingSummary().map(new Func1<HoldingSumResult, HoldingSumResult>() {
                    @Override
                    public HoldingSumResult call(HoldingSumResult holdingSumResult) {
                        if (holdingSumResult.body == null) {
                        }
                        return holdingSumResult;
                    }
                }),
                TradeApi.queryAccount(),
                new Func2<HoldingSumResult, AccountResult, MaxVolumeInput>() {
                    @Override
                    public MaxVolumeInput call(HoldingSumResult holdingSumResult, AccountResult accountResult) {
                        AppLogger.debug("RxMaxVolume", "===requestDataAndCalcMaxVolume, holdingSumResult: " + GsonProvider.getGson().toJson(holdingSumResult));
                        AppLogger.debug("RxMaxVolume", "===requestDataAndCalcMaxVolume, accountResult: " + GsonProvider.getGson().toJson(accountResult));
                        MaxVolumeInput input = new MaxVolumeInput();
                        if (accountResult.body != null) {
                            input.amount = accountResult.body.amount;
                            input.holdingMargin = accountResult.body.getHoldingMargin();
                        }

                        if (holdingSumResult.body != null) {
                            input.holdings = holdingSumResult.body;
                            input.totalHoldingWeight = sumHoldingWeight(holdingSumResult.body);
                        } else {
                            input.holdings = new ArrayList<>();
                            input.totalHoldingWeight = 0;
                        }
                        return input;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber<MaxVolumeInput>(getContext()) {
            @Override
            public void onNext(MaxVolumeInput result) {
                // requesting is cleared on success, error and completion, so the next price or
                // quote change can start a new query.
                requesting = false;
                lastResult = result;
                calcAndEmit();
            }

            @Override
            public void handleError(TradeError error) {
                super.handleError(error);
                requesting = false;
                AppLogger.error("RxMaxVolume", "===requestDataAndCalcMaxVolume error===");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                requesting = false;
            }
        });
    }

    private void calcAndEmit() {
        if (getContext() == null || subscriber.isUnsubscribed()) {
            return;
        }
        double result = 0;
        Context context = getContext();
        CustomTradeConfig config = CustomTradeConfigCache.getConfig(context, category.id);
        int decimalDigits = config.decimalDigits;

        if (price <= 0) {
            result = 0d;
        } else {
            double amount = lastResult.amount;
            double holdingMargin = lastResult.holdingMargin;
            double totalHoldingWeight = lastResult.totalHoldingWeight;
            double totalMaxWeight = config.totalMaxWeight;
            double singleMaxWeight = config.singleMaxWeight;

            AppLogger.debug("RxMaxVolume", String.format("===calcMaxVolume, amount:%f, totalMaxWeight:%f, holdingMargin:%f, singleMaxWeight:%f, totalHoldingWeight:%f",
                    amount, totalMaxWeight, holdingMargin, singleMaxWeight, totalHoldingWeight));

            MarketConfig marketConfig = TradePreferences.getMarketConfig(context,
                    categoryId, OperationType.OPEN, priceType);
            double sizeRatio = marketConfig.weightRadio;
            double marginRatio = marketConfig.depositeRate;
            // BS and SB are the floating profit of the long-side and short-side holdings, priced
            // from the current quotes.
            double BS = sumBuyWeight();
            double SB = sumSellWeight();

            // (amount + floating profit of holdings - holding margin) / price / weight ratio / deposit rate / 1.01
            DecimalCalculator maxVolumeDC = new DecimalCalculator(amount)
                    .setScaleAndMode(decimalDigits + 5, RoundingMode.HALF_UP)
                    .add(BS).add(SB).subtract(holdingMargin)
                    .divideBy(price)
                    .divideBy(sizeRatio)
                    .divideBy(marginRatio)
                    .divideBy(1.01)
                    .roundTo(decimalDigits, RoundingMode.DOWN);
            // Example: amount 10000, profit 200, margin 1200 gives 9000; price 300 gives 30,
            // weight ratio 1 keeps 30, deposit rate 0.1 gives 300, and /1.01 gives 297.0297,
            // truncated to 297.02 at 2 digits; intermediate steps keep decimalDigits + 5 places
            // and the final DOWN rounding never rounds the volume up.
            double maxVolume = maxVolumeDC.toDouble();

            // If existing holdings already exceed totalMaxWeight, this is negative and the emitted
            // result is clamped to 0.
            double remainWeight = DecimalUtils.sub(totalMaxWeight, totalHoldingWeight);

            // Example: maxVolume 297.02, singleMaxWeight 100 and remainWeight 500 - 450 = 50 give
            // 50.
            result = Math.max(0d, Math.min(Math.min(maxVolume, singleMaxWeight), remainWeight));
        }

        if (subscriber != null) {
            try {
                // Errors thrown by the subscriber's onNext are logged rather than passed on.
                subscriber.onNext(new FormattedVolume(DecimalUtils.format(result, decimalDigits), decimalDigits));
            } catch (Exception e) {
                AppLogger.errorWithTag("RxMaxVolume", e.getMessage(), e);
            }
        }
    }

    /**
     * For each holding not in the UP direction adds (avgHold - sell quote) * weight * weight
     * ratio; example avgHold 300, sell 295, weight 2, ratio 1 adds 10. The quote must exist in
     * quotes under the mapped category of the holding's goodsId.
     */
    private double sumSellWeight() {
        DecimalCalculator dc = new DecimalCalculator(0);

        for (TradeHoldingSum h : lastResult.holdings) {
            if (h.direction != DirectionType.UP) {
                MarketConfig marketConfig = TradePreferences.getMarketConfig(getContext(),
                        h.goodsId, OperationType.OPEN, priceType);

                double sizeRatio = marketConfig.weightRadio;
                Quote quote = quotes.get(CategoryMapping.getMappedCategory(getContext(), h.goodsId));
                dc.add(new DecimalCalculator(h.avgHold).subtract(quote.sell)
                        .multiply(h.weight).multiply(sizeRatio).toDouble());
            }
        }

        return dc.toDouble();
    }

    /**
     * For each holding not in the DOWN direction adds (buy quote - avgHold) * weight * weight
     * ratio; example buy 310, avgHold 300, weight 2, ratio 1 adds 20.
     */
    private double sumBuyWeight() {
        DecimalCalculator dc = new DecimalCalculator(0);

        for (TradeHoldingSum h : lastResult.holdings) {
            if (h.direction != DirectionType.DOWN) {
                MarketConfig marketConfig = TradePreferences.getMarketConfig(getContext(),
                        h.goodsId, OperationType.OPEN, priceType);

                double sizeRatio = marketConfig.weightRadio;
                Quote quote = quotes.get(CategoryMapping.getMappedCategory(getContext(), h.goodsId));
                dc.add(new DecimalCalculator(quote.buy).subtract(h.avgHold)
                        .multiply(h.weight).multiply(sizeRatio).toDouble());
            }
        }

        return dc.toDouble();
    }

    private Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * Repeated equal prices are ignored; a new price queries when nothing is cached and otherwise
     * recomputes from the cache.
     */
    @Override
    public void onValueChanged(double value) {
        try {
            if (this.price != value) {
                this.price = value;
                if (lastResult == null) {
                    requestMaxVolume();
                } else {
                    calcAndEmit();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The subscriber is stored before the listener is added and the current price is pulled,
     * because that pull may already query or emit.
     */
    public void subscribe(Subscriber<? super FormattedVolume> subscriber) {
        this.subscriber = subscriber;
        priceSource.addListener(this);
        EventBus.getDefault().register(this);
        refreshFromSource();

        subscriber.add(new Subscription() {

            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }

            @Override
            public void unsubscribe() {
                // The flag makes repeated unsubscribe calls do the teardown only once.
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    priceSource.removeListener(MaxVolumeCalculator.this);
                    priceSource = null;
                    unsubscribeCalc();
                    MaxVolumeCalculator.this.subscriber = null;
                    lastResult = null;
                    EventBus.getDefault().unregister(MaxVolumeCalculator.this);
                }
            }
        });
    }

    @Override
    public void call(Object o) {
        subscribe((Subscriber<? super FormattedVolume>) o);
    }

    /**
     * Stores the event's quote and queries again even when data is cached; a query already in
     * flight makes this call return early.
     */
    @Subscribe
    public void onForceCalcMaxVolume(QuoteEvent quoteEvent) {
        if (quoteEvent.quote != null) {
            Quote quote = quoteEvent.quote;
            quotes.put(quote.getSid(), quote);
            requestMaxVolume();
        }
    }

    /**
     * Acts only on codes already in quotes and only when the buy or sell price changed,
     * recomputing from the cache or querying if none exists.
     */
    @Subscribe
    public void onNewQuote(QuoteUpdateEvent event) {
        Quote newQuote = event.quote;
        Quote q = quotes.get(newQuote.getSid());
        if (q != null) {
            if (q.buy != newQuote.buy || q.sell != newQuote.sell) {
                quotes.put(newQuote.getSid(), newQuote);
                if (lastResult == null) {
                    requestMaxVolume();
                } else {
                    calcAndEmit();
                }
            }
        }
    }

    /**
     * Merged result of the holding-summary and account queries that calcAndEmit reads.
     */
    public static class MaxVolumeInput {
        public double amount;
        public List<TradeHoldingSum> holdings = new ArrayList<>();
        public double totalHoldingWeight;
        public double holdingMargin;
    }

    /**
     * Emitted value: the volume already formatted as text, plus the number of decimal digits used.
     */
    public static class FormattedVolume {
        public String text;
        public int decimalDigits;

        public FormattedVolume(String text, int decimalDigits) {
            this.text = text;
            this.decimalDigits = decimalDigits;
        }
    }
}
