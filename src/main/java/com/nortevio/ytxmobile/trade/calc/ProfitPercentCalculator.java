/*
 * Turns live open price, close price and volume inputs into a profit figure and a percentage of
 * occupied capital, and pushes each result to one Rx subscriber as a Pair2 of (percent text,
 * profit). On subscribe it attaches one listener per input, reads all three values once and
 * computes. After that, each listener writes a changed value into params and recomputes.
 * Subclasses supply computeRatio, the profit amount worked out from params. Unsubscribing detaches
 * the listeners and drops the inputs and the subscriber, so calculation stops.
 */
package com.nortevio.ytxmobile.trade.calc;

import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.support.common.Pair2;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.data.CalcLossProfilePercentParam;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.util.DecimalCalculator;
import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.nortevio.ytxmobile.trade.widget.listener.ValueListener;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 盈亏点计算
 * 被观察者参数: Pair < 盈亏点, 盈亏 >
 */

public abstract class ProfitPercentCalculator implements Observable.OnSubscribe {
    /**
     * The simple name of the concrete subclass, so log lines show which calculator produced them.
     */
    private final String logTag;

    private final VolumeListener volumeListener;
    /**
     * Shared state: operation, direction, category and price type are fixed in the constructor,
     * and the price and volume fields are rewritten on every input change before computeRatio
     * reads them.
     */
    protected CalcLossProfilePercentParam params;
    protected Quote quote;
    private Subscriber<? super Pair2<String, Double>> subscriber;
    /**
     * Held weakly; once the context is collected, calcProfitPercent returns without emitting.
     */
    private WeakReference<Context> contextRef;

    private ObservableValue openPriceInput;
    private ObservableValue closePriceInput;
    private ObservableValue volumeInput;

    private OpenPriceListener openPriceListener;
    private ClosePriceListener closePriceListener;

    protected ProfitPercentCalculator(Context context, Quote quote,
                                      ObservableValue openPriceInput, ObservableValue closePriceInput, ObservableValue volumeInput,
                                      PriceType priceType, OperationType operationType, DirectionType directionType) {
        logTag = getClass().getSimpleName();
        // The application context is stored rather than the one passed in, so the calculator never
        // keeps an Activity alive.
        this.contextRef = new WeakReference<>(context.getApplicationContext());

        this.quote = quote;
        this.openPriceInput = openPriceInput;
        this.closePriceInput = closePriceInput;
        this.volumeInput = volumeInput;

        this.openPriceListener = new OpenPriceListener(this);
        this.closePriceListener = new ClosePriceListener(this);
        this.volumeListener = new VolumeListener(this);

        // The quote's category is mapped to a key before it goes into params.
        String category = CategoryMapping.getCategoryKey(context, quote.category);
        params = new CalcLossProfilePercentParam(operationType,
                directionType,category,priceType);
    }

    /**
     * Emits nothing without a live context or subscriber. When any input is zero it emits a
     * placeholder pair; otherwise it emits the formatted percentage together with the signed
     * profit.
     */
    private void calcProfitPercent() {
        Context context = getContext();
        if (context == null || subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }

        AppLogger.debug(logTag, String.format("===calcProfilePercent, openPrice:%f, closePrice:%f, volume:%f",
                params.openPrice, params.closePrice, params.volume));
        // A zero open price or volume would make the occupied capital zero, so any zero input
        // yields ("--%", 0) and the division below is skipped.
        if (params.openPrice == 0 || params.closePrice == 0 || params.volume == 0) {
            if (subscriber != null) {
                try {
                    // Exceptions thrown from onNext are logged and swallowed so they do not
                    // propagate back into the input listener that triggered the calculation.
                    subscriber.onNext(new Pair2<>("--%", new Double(0)));
                } catch (Exception e) {
                    AppLogger.errorWithTag(logTag, e.getMessage(), e);
                }
            }
            return;
        }

        // weightRadio comes from the market config for this goods id, operation and price type.
        TradeGoodsConfig.MarketConfig marketConfig =
                TradePreferences.getMarketConfig(context, params.goodsId, params.operationType, params.priceType);
        CustomTradeConfig customTradeConfig = CustomTradeConfigCache.getConfig(context, quote.category.id);
        double weightRadio = marketConfig.weightRadio;
        double profit = computeRatio(context);
        double lever = customTradeConfig.lever;

        // Occupied capital is openPrice × volume × weightRadio; for example, 4000 × 2 × 0.01 = 80.
        // The percentage is |profit| × lever ÷ capital × 100, so profit -12 with lever 1 gives 12
        // ÷ 80 × 100 = 15, shown with a % suffix. The text drops the sign, but the pair still
        // carries the signed profit.
        double capitalOccupy = new DecimalCalculator(params.openPrice)
                .multiply(params.volume)
                .multiply(weightRadio)
                .toDouble();
        //计算盈亏点
        String profitPercent = new DecimalCalculator(Math.abs(profit))
                .setScale(4)
                .multiply(lever)
                .divideBy(capitalOccupy)
                .multiply(100.0)
                .toPlainString(2) + "%";

        if (subscriber != null) {
            try {
                subscriber.onNext(new Pair2<String, Double>(profitPercent, profit));
            } catch (Exception e) {
                AppLogger.errorWithTag(logTag, e.getMessage(), e);
            }
        }
    }


    /**
     * Reads all three inputs, then recomputes. If getValue throws NumberFormatException, the
     * values read before it stay in params and no calculation runs.
     */
    private void onInputChanged() {
        try {
            params.openPrice = openPriceInput.getValue();
            params.closePrice = closePriceInput.getValue();
            params.volume = volumeInput.getValue();
            calcProfitPercent();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called only with a non-null context and with non-zero open price, close price and volume in
     * params.
     */
    protected abstract double computeRatio(Context context);

    protected final Context getContext() {
        return (contextRef == null) ? null : contextRef.get();
    }

    /**
     * The subscriber is stored before the listeners are attached, so a listener that fires at once
     * already finds it. The initial onInputChanged gives the subscriber a first value without
     * waiting for an input change.
     */
    public final void subscribe(Subscriber<? super Pair2<String, Double>> subscriber) {
        this.subscriber = subscriber;
        openPriceInput.addListener(openPriceListener);
        closePriceInput.addListener(closePriceListener);
        volumeInput.addListener(volumeListener);

        onInputChanged();

        // This subscription's unsubscribe detaches the three listeners and clears the inputs and
        // the subscriber, so later input changes no longer reach calcProfitPercent.
        subscriber.add(new Subscription() {
            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }

            @Override
            public void unsubscribe() {
                // The flag turns any repeated unsubscribe into a no-op, so the listeners are
                // removed only once.
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);

                    openPriceInput.removeListener(openPriceListener);
                    openPriceInput = null;

                    closePriceInput.removeListener(closePriceListener);
                    closePriceInput = null;

                    volumeInput.removeListener(volumeListener);
                    volumeInput = null;

                    // With the subscriber cleared, a callback that still arrives returns early at
                    // the subscriber check in calcProfitPercent.
                    ProfitPercentCalculator.this.subscriber = null;
                }
            }
        });
    }

    @Override
    public void call(Object o) {
        subscribe((Subscriber) o);
    }

    /**
     * Holds the calculator weakly, so registering this listener on an input does not keep the
     * calculator alive. It recalculates only when the new open price differs from the one already
     * in params.
     */
    public static final class OpenPriceListener implements ValueListener {
        private WeakReference<ProfitPercentCalculator> calculatorRef;

        public OpenPriceListener(ProfitPercentCalculator calculator) {
            calculatorRef = new WeakReference<ProfitPercentCalculator>(calculator);
        }

        @Override
        public void onValueChanged(double openPrice) {
            ProfitPercentCalculator calculator = calculatorRef.get();
            if (calculator != null) {
                try {
                    // An unchanged value skips the recalculation; for example, the same price
                    // reported twice triggers only one computation.
                    if (openPrice != calculator.params.openPrice) {
                        calculator.params.openPrice = openPrice;
                        calculator.calcProfitPercent();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same pattern as OpenPriceListener, applied to the close price.
     */
    public static final class ClosePriceListener implements ValueListener {
        private WeakReference<ProfitPercentCalculator> calculatorRef;

        public ClosePriceListener(ProfitPercentCalculator calculator) {
            calculatorRef = new WeakReference<ProfitPercentCalculator>(calculator);
        }

        @Override
        public void onValueChanged(double closePrice) {
            ProfitPercentCalculator calculator = calculatorRef.get();
            if (calculator != null) {
                try {
                    if (closePrice != calculator.params.closePrice) {
                        calculator.params.closePrice = closePrice;
                        calculator.calcProfitPercent();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same pattern as OpenPriceListener, applied to the volume.
     */
    public static final class VolumeListener implements ValueListener {
        private WeakReference<ProfitPercentCalculator> calculatorRef;

        public VolumeListener(ProfitPercentCalculator calculator) {
            calculatorRef = new WeakReference<ProfitPercentCalculator>(calculator);
        }

        @Override
        public void onValueChanged(double volume) {
            ProfitPercentCalculator calculator = calculatorRef.get();
            if (calculator != null) {
                try {
                    if (volume != calculator.params.volume) {
                        calculator.params.volume = volume;
                        calculator.calcProfitPercent();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
