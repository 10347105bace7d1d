/*
 * Emits, as a formatted string, the largest volume the account can open for one goods at the price
 * shown in a price-setting view. On subscription the instance listens to that view and to the
 * event bus, then runs once with the view's current value; later price changes and new quotes
 * rerun the calculation. The first run fetches holding summary and account data together with zip
 * and caches them in calcMaxVolumeParameter. Later runs reuse that cache and only redo the
 * arithmetic. Unsubscribing detaches both listeners, cancels a pending request and drops the
 * cache.
 */
package com.nortevio.ytxmobile.trade.service;

import android.app.Activity;
import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.BusProvider;
import com.nortevio.ytxmobile.support.config.GoodsIdMappingCategoryIdHelper;
import com.nortevio.ytxmobile.trade.YtxTradeSubscriber;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigHelper;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.login.Event;
import com.nortevio.ytxmobile.trade.util.FluentBigDecimal;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedListener;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedObservable;
import com.squareup.otto.Subscribe;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeException;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.model.TradeGoodsConfig;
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

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class RxMaxVolume implements Observable.OnSubscribe<RxMaxVolume.CreateOrderEvent>, OnValueChangedListener {
    private static final String TAG = "RxMaxVolume";
    private WeakReference<Context> contextReference;
    private OnValueChangedObservable priceSettingView;
    private Category category;
    private final PriceType priceType;
    private String goodsId;
    private Subscriber<? super CreateOrderEvent> subscriber;

    /**
     * Starts at -1 so the first value read in fireOnCall normally differs from it and triggers a
     * calculation; calcMaxVolume emits 0 for any value at or below 0.
     */
    private double latestPrice = -1;
    private Subscription subscription;
    /**
     * Set while the holding and account request is in flight so a second request is not started;
     * onNext, onError and onCompleted each clear it.
     */
    private boolean fetchingData = false;
    /**
     * Cached account and holding data; null means not fetched yet or cleared on unsubscribe, and
     * then price or quote changes start a fetch instead of calculating directly.
     */
    private CalcMaxVolumeParameter calcMaxVolumeParameter;
    /**
     * Quotes keyed by category id, seeded in the constructor; onNewQuote only replaces entries
     * whose key is already present, and calcPlUp and calcPlDown read buy and sell prices from
     * here.
     */
    private Map<String, Quote> quotePrices;

    /**
     * Each subscription to the returned Observable builds its own instance, so no state is shared
     * between subscribers.
     */
    public static Observable<CreateOrderEvent> create(final Activity activity, final OnValueChangedObservable priceSettingView
            , final Category category, final PriceType priceType) {
        return Observable.defer(new Func0<Observable<CreateOrderEvent>>() {
            @Override
            public Observable<CreateOrderEvent> call() {
                return Observable.create(new RxMaxVolume(activity, priceSettingView, category, priceType));
            }
        });
    }

    @Override
    public void call(final Subscriber<? super CreateOrderEvent> subscriber) {
        // The subscriber is stored before fireOnCall because the calculation checks
        // subscriber.isUnsubscribed() and emits through it.
        this.subscriber = subscriber;
        priceSettingView.addOnValueChangedListener(this);
        // Registering on the bus before the first fetch lets onNewQuote see quote events that
        // arrive while the request is running.
        BusProvider.getInstance().register(this);
        fireOnCall();
        // Each registration made above is undone here; the atomic flag makes every unsubscribe
        // after the first do nothing.
        subscriber.add(new Subscription() {
            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public void unsubscribe() {
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    priceSettingView.removeOnValueChangedListener(RxMaxVolume.this);
                    priceSettingView = null;
                    // Cancelling the in-flight zip keeps its onNext from refilling the cache and
                    // emitting after teardown.
                    cancelRequest();
                    RxMaxVolume.this.subscriber = null;
                    calcMaxVolumeParameter = null;
                    BusProvider.getInstance().unregister(RxMaxVolume.this);
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }

    private void fireOnCall() {
        double price = priceSettingView.getValue();
        onValueChanged(price);
    }

    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Repeats of the last price are ignored. Both branches end in calcMaxVolume, directly when the
     * cache is filled or after the fetch completes. A NumberFormatException is only printed and is
     * not passed to the subscriber.
     */
    @Override
    public void onValueChanged(double price) {
        try {
            if (latestPrice != price) {
                latestPrice = price;
                if (calcMaxVolumeParameter == null) {
                    requestDataAndCalcMaxVolume();
                } else {
                    calcMaxVolume();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onNewQuote(Event.NewQuoteEvent newQuoteEvent) {
        AppLogger.d(TAG, "===onNewQuote===");
        Quote newQuote = newQuoteEvent.quotePrice;
        Quote oldQuote = quotePrices.get(newQuote.getSid());
        if (oldQuote != null && (oldQuote.buy != newQuote.buy || oldQuote.sell != newQuote.sell)) {
            quotePrices.put(newQuote.getSid(), newQuote);
            if (calcMaxVolumeParameter == null) {
                requestDataAndCalcMaxVolume();
            } else {
                calcMaxVolume();
            }
        }
    }

    /**
     * goodsId is looked up from the category once here. quotePrices gets one snapshot per default
     * trade category id, sized to that list.
     */
    private RxMaxVolume(Context context, final OnValueChangedObservable priceSettingView
            , final Category category, PriceType priceType) {
        this.contextReference = new WeakReference<>(context);
        this.priceSettingView = priceSettingView;
        this.category = category;
        goodsId = GoodsIdMappingCategoryIdHelper.getGoodsIdByCategory(context, category);
        this.priceType = priceType;
        ArrayList<String> categoryIds = TradeHelper.getDefaultTradeCategory();
        quotePrices = new HashMap<>(categoryIds.size());
        for (String categoryId : categoryIds) {
            Quote quote = CategoryHelper.getOrCreateSnapshotById(context, categoryId);
            quotePrices.put(categoryId, quote);  //保存行情
        }
    }

    /**
     * Does nothing when the context has been collected, the subscriber is gone or a fetch is
     * already running. If either request fails, onError clears fetchingData but leaves the cache
     * null, so the next price or quote change retries the fetch.
     */
    private void requestDataAndCalcMaxVolume() {
        if (getContext() == null || subscriber.isUnsubscribed() || fetchingData) {
            return;
        }
        cancelRequest();
        AppLogger.d(TAG, "===requestDataAndCalcMaxVolume===");
        fetchingData = true;
        Observable<HoldingSumResult> holdingSumResultObservable = TradeApi.queryHoldingSummary()
                .map(new Func1<HoldingSumResult, HoldingSumResult>() {
                    @Override
                    public HoldingSumResult call(HoldingSumResult holdingSumResult) {
                        if (holdingSumResult.body == null) {
                        }
                        return holdingSumResult;
                    }
                });
        Observable<AccountResult> accountObservable = TradeApi.queryAccount();
        // zip pairs the holding summary with the account result. A missing account body leaves
        // amount and holdingMargin at 0, and a missing holding body gives an empty list and weight
        // 0.
        subscription = Observable.zip(holdingSumResultObservable, accountObservable, new Func2<HoldingSumResult, AccountResult, CalcMaxVolumeParameter>() {
            @Override
            public CalcMaxVolumeParameter call(HoldingSumResult holdingSumResult, AccountResult accountResult) {
                AppLogger.d(TAG, "===requestDataAndCalcMaxVolume, holdingSumResult: " + GsonProvider.getGson().toJson(holdingSumResult));
                AppLogger.d(TAG, "===requestDataAndCalcMaxVolume, accountResult: " + GsonProvider.getGson().toJson(accountResult));
                CalcMaxVolumeParameter calcMaxVolumeParameter = new CalcMaxVolumeParameter();
                if (accountResult.body != null) {
                    calcMaxVolumeParameter.amount = accountResult.body.amount;
                    calcMaxVolumeParameter.holdingMargin = accountResult.body.getHoldingMargin();
                }
                if (holdingSumResult.body != null) {
                    calcMaxVolumeParameter.tradeHoldingSumList = holdingSumResult.body;
                    calcMaxVolumeParameter.totalHoldingWeight = calcTotalHoldingWeight(holdingSumResult.body);
                } else {
                    calcMaxVolumeParameter.tradeHoldingSumList = new ArrayList<>();
                    calcMaxVolumeParameter.totalHoldingWeight = 0d;
                }
                return calcMaxVolumeParameter;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YtxTradeSubscriber<CalcMaxVolumeParameter>(getContext()) {
                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        fetchingData = false;
                        AppLogger.e(TAG, "===requestDataAndCalcMaxVolume error===");
                    }

                    @Override
                    public void onNext(CalcMaxVolumeParameter calcMaxVolumeParameter) {
                        // The cache is stored before calcMaxVolume runs because that method reads
                        // it. The callback runs on the main thread because of observeOn.
                        fetchingData = false;
                        RxMaxVolume.this.calcMaxVolumeParameter = calcMaxVolumeParameter;
                        calcMaxVolume();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        fetchingData = false;
                    }
                });
    }

    /**
     * Sums the weight of entries whose goodsId equals this instance's goodsId and skips other
     * goods. For example, entries (A, 2), (A, 3) and (B, 5) with goodsId A give 5.
     */
    private double calcTotalHoldingWeight(List<TradeHoldingSum> tradeHoldingSumList) {
        FluentBigDecimal totalHoldingWeight = new FluentBigDecimal(0d);
        for (TradeHoldingSum tradeHoldingSum : tradeHoldingSumList) {
            if (tradeHoldingSum.goodsId.equals(goodsId)) {
                totalHoldingWeight.add(tradeHoldingSum.weight);
            }
        }
        return totalHoldingWeight.value();
    }

    /**
     * Reached only after the cache is set, so calcMaxVolumeParameter is non-null when the price is
     * positive. The scale comes from the category's decimalDigits and is used both for rounding
     * and for the emitted string.
     */
    private void calcMaxVolume() {
        if (getContext() == null || subscriber.isUnsubscribed()) {
            return;
        }
        final Context context = getContext();
        CustomTradeConfig customTradeConfig = CustomTradeConfigHelper.getCustomTradeConfig(context, category.id);
        int scale = customTradeConfig.decimalDigits;
        double maxVolume = 0d;
        // A price of 0 or below, including the initial -1, emits "0" formatted at scale instead of
        // dividing.
        if (latestPrice <= 0) {
            maxVolume = 0;
        } else {
            double amount = calcMaxVolumeParameter.amount;
            double holdingMargin = calcMaxVolumeParameter.holdingMargin;
            double totalHoldingWeight = calcMaxVolumeParameter.totalHoldingWeight;
            double totalMaxWeight = customTradeConfig.totalMaxWeight;
            double singleMaxWeight = customTradeConfig.singleMaxWeight;
            AppLogger.d(TAG, String.format("===calcMaxVolume, amount:%f, totalMaxWeight:%f, holdingMargin:%f, singleMaxWeight:%f," +
                    " totalHoldingWeight:%f", amount, totalMaxWeight, holdingMargin, singleMaxWeight, totalHoldingWeight));
            TradeGoodsConfig.MarketConfig goodsConfig = TradeHelper.getTradeGoodsConfig(context, goodsId, OperationType.OPEN, priceType);
            final double weightRadio = goodsConfig.weightRadio;
            final double depositeRate = goodsConfig.depositeRate;
            double plUp = calcPlUp();
            double plDown = calcPlDown();
            // Computes (amount + plUp + plDown - holdingMargin) / price / weightRadio /
            // depositeRate / 1.01 with scale + 5 working digits, then truncates with
            // RoundingMode.DOWN. Example at scale 2: 10000 + 200 - 100 - 2000 = 8100; / 4000 =
            // 2.025; / 1 = 2.025; / 0.1 = 20.25; / 1.01 = 20.0495…, which truncates to 20.04.
            double maxWeight = new FluentBigDecimal(amount)
                    .withScale(scale + 5, RoundingMode.HALF_UP)
                    .add(plUp)
                    .add(plDown)
                    .sub(holdingMargin)
                    .div(latestPrice)
                    .div(weightRadio)
                    .div(depositeRate)
                    .div(1.01)
                    .scale(scale, RoundingMode.DOWN)
                    .value();
            // Room left under the total weight cap. For example, totalMaxWeight 100 with 90 held
            // gives 10, so with maxWeight 20.04 and singleMaxWeight 50 the emitted volume is 10.
            double totalWeight = DecimalUtils.sub(totalMaxWeight, totalHoldingWeight);
            // The result is bounded below by 0. When margin exceeds amount plus floating profit,
            // or holdings exceed totalMaxWeight, the emitted volume is 0.
            maxVolume = Math.max(0d, Math.min(Math.min(maxWeight, singleMaxWeight), totalWeight));
        }
        // The subscriber is nulled on unsubscribe, so nothing is emitted afterwards.
        if (subscriber != null) {
            subscriber.onNext(new CreateOrderEvent(DecimalUtils.format(maxVolume, scale), scale));
        }
    }

    /**
     * For each holding whose direction is not UP, adds (avgHold - quote.sell) * weight *
     * weightRadio, using the quote found by mapping its goodsId to a category id. For example,
     * avgHold 4000, sell 3950, weight 2 and weightRadio 1 give 100.
     */
    private double calcPlDown() {
        FluentBigDecimal plDown = new FluentBigDecimal(0d);
        for (TradeHoldingSum tradeHoldingSum : calcMaxVolumeParameter.tradeHoldingSumList) {
            if (tradeHoldingSum.direction != DirectionType.UP) {
                TradeGoodsConfig.MarketConfig goodsConfig = TradeHelper.getTradeGoodsConfig(getContext(), tradeHoldingSum.goodsId, OperationType.OPEN, priceType);
                double weightRadio = goodsConfig.weightRadio;
                Quote quotePrice = quotePrices.get(GoodsIdMappingCategoryIdHelper.getCategoryIdByGoodsId(getContext(), tradeHoldingSum.goodsId));
                double plDown1 = new FluentBigDecimal(tradeHoldingSum.avgHold)
                        .sub(quotePrice.sell)
                        .mul(tradeHoldingSum.weight)
                        .mul(weightRadio)
                        .value();
                plDown.add(plDown1);
            }
        }
        return plDown.value();
    }

    /**
     * For each holding whose direction is not DOWN, adds (quote.buy - avgHold) * weight *
     * weightRadio. For example, buy 3950, avgHold 4000, weight 2 and weightRadio 1 give -100,
     * which lowers the available amount.
     */
    private double calcPlUp() {
        FluentBigDecimal plUp = new FluentBigDecimal(0d);
        for (TradeHoldingSum tradeHoldingSum : calcMaxVolumeParameter.tradeHoldingSumList) {
            if (tradeHoldingSum.direction != DirectionType.DOWN) {
                TradeGoodsConfig.MarketConfig goodsConfig = TradeHelper.getTradeGoodsConfig(getContext(), tradeHoldingSum.goodsId, OperationType.OPEN, priceType);
                double weightRadio = goodsConfig.weightRadio;
                Quote quotePrice = quotePrices.get(GoodsIdMappingCategoryIdHelper.getCategoryIdByGoodsId(getContext(), tradeHoldingSum.goodsId));
                double plUp1 = new FluentBigDecimal(quotePrice.buy)
                        .sub(tradeHoldingSum.avgHold)
                        .mul(tradeHoldingSum.weight)
                        .mul(weightRadio)
                        .value();
                plUp.add(plUp1);
            }
        }
        return plUp.value();
    }

    /**
     * maxVolume is already formatted to scale digits. scale is carried alongside it so receivers
     * know the precision used.
     */
    public static class CreateOrderEvent {
        public String maxVolume;
        public int scale;

        public CreateOrderEvent(String maxVolume, int scale) {
            this.maxVolume = maxVolume;
            this.scale = scale;
        }
    }

    /**
     * Holds the fetched values used by calcMaxVolume; any field whose server body was missing
     * keeps 0 or an empty list.
     */
    public static class CalcMaxVolumeParameter {
        public double amount;
        public double holdingMargin;
        public List<TradeHoldingSum> tradeHoldingSumList = new ArrayList<>();  //持仓求和列表
        public double totalHoldingWeight; //总持仓量
    }

    /**
     * Returns null once the weakly held Context is collected; every calculation path returns early
     * on null.
     */
    private Context getContext() {
        return contextReference == null ? null : contextReference.get();
    }
}
