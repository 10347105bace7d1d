/*
 * Turns three observed numeric inputs (open price, close price and volume) into a stream of pairs,
 * each holding a formatted percentage string and a signed net amount. Subscribing runs call, which
 * stores the subscriber, registers one listener per input, reads the current inputs and emits a
 * first result. Each listener writes its changed value into the shared param and reruns calculate,
 * which emits to the stored subscriber. Subclasses supply the net amount through
 * calculateProfileOrLoss. Unsubscribing detaches the listeners and clears the subscriber.
 */
package com.nortevio.ytxmobile.trade.service;

import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.support.config.GoodsIdMappingCategoryIdHelper;
import com.nortevio.ytxmobile.support.rx.Combine2;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigHelper;
import com.nortevio.ytxmobile.trade.data.CalcLossProfilePercentParam;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.util.FluentBigDecimal;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedListener;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedObservable;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public abstract class BaseRxProfileLossPercent implements Observable.OnSubscribe<Combine2<String, Double>> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the application context weakly; once it is collected, getContext returns null and
     * calculate emits nothing.
     */
    private WeakReference<Context> contextReference;
    protected Quote quotePrice;
    private OnValueChangedObservable openPriceView;
    private OnValueChangedObservable closePriceView;
    private OnValueChangedObservable volumeView;

    private OpenPriceChangedListener openPriceChangedListener;
    private ClosePriceChangedListener closePriceChangedListener;
    private final VolumeChangedListener volumeChangedListener;

    /**
     * Carries the goods id, the trade types and the latest open price, close price and volume; all
     * three listeners write into this one object, and subclasses read it when computing the net
     * amount.
     */
    protected CalcLossProfilePercentParam param;

    private Subscriber<? super Combine2<String, Double>> subscriber;

    protected BaseRxProfileLossPercent(Context context,
                                 Quote quotePrice,
                                 OnValueChangedObservable openPriceView,
                                 OnValueChangedObservable closePriceView,
                                 OnValueChangedObservable volumeView,
                                 PriceType priceType,
                                 OperationType operationType,
                                 DirectionType directionType) {
        this.contextReference = new WeakReference<>(context.getApplicationContext());
        this.quotePrice = quotePrice;
        this.openPriceView = openPriceView;
        this.closePriceView = closePriceView;
        this.volumeView = volumeView;

        this.openPriceChangedListener = new OpenPriceChangedListener(this);
        this.closePriceChangedListener = new ClosePriceChangedListener(this);
        this.volumeChangedListener = new VolumeChangedListener(this);

        // The goods id is looked up here with the caller's context, before only the application
        // context is kept.
        String goodsId = GoodsIdMappingCategoryIdHelper.getGoodsIdByCategory(context, quotePrice.category);
        this.param = new CalcLossProfilePercentParam(operationType, directionType, goodsId, priceType);
    }

    /**
     * Each listener references the calculator weakly, so a view still holding a listener does not
     * keep the calculator alive; once the calculator is collected, changes are ignored.
     */
    public static final class OpenPriceChangedListener implements OnValueChangedListener {
        private WeakReference<BaseRxProfileLossPercent> rxProfilePercentReference;

        public OpenPriceChangedListener(BaseRxProfileLossPercent rxProfilePercent) {
            this.rxProfilePercentReference = new WeakReference<>(rxProfilePercent);
        }

        @Override
        public void onValueChanged(double value) {
            BaseRxProfileLossPercent rxProfilePercent = rxProfilePercentReference.get();
            if (rxProfilePercent != null) {
                try {
                    // Recalculates only when the value differs from the stored open price, so
                    // repeated notifications of the same number emit nothing new.
                    if (value != rxProfilePercent.param.openPrice) {
                        rxProfilePercent.param.openPrice = value;
                        rxProfilePercent.calculate();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final class ClosePriceChangedListener implements OnValueChangedListener {
        private WeakReference<BaseRxProfileLossPercent> rxProfilePercentReference;

        public ClosePriceChangedListener(BaseRxProfileLossPercent rxProfilePercent) {
            this.rxProfilePercentReference = new WeakReference<>(rxProfilePercent);
        }

        @Override
        public void onValueChanged(double value) {
            BaseRxProfileLossPercent rxProfilePercent = rxProfilePercentReference.get();
            if (rxProfilePercent != null) {
                try {
                    if (value != rxProfilePercent.param.closePrice) {
                        rxProfilePercent.param.closePrice = value;
                        rxProfilePercent.calculate();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final class VolumeChangedListener implements OnValueChangedListener {
        private WeakReference<BaseRxProfileLossPercent> rxProfilePercentReference;

        public VolumeChangedListener(BaseRxProfileLossPercent rxProfilePercent) {
            this.rxProfilePercentReference = new WeakReference<>(rxProfilePercent);
        }

        @Override
        public void onValueChanged(double value) {
            BaseRxProfileLossPercent rxProfilePercent = rxProfilePercentReference.get();
            if (rxProfilePercent != null) {
                try {
                    if (value != rxProfilePercent.param.volume) {
                        rxProfilePercent.param.volume = value;
                        rxProfilePercent.calculate();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Emits at most one pair to the stored subscriber; it returns silently if the context is gone
     * or there is no live subscriber.
     */
    private final void calculate() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }
        AppLogger.d(TAG, String.format("===calcProfilePercent, openPrice:%f, closePrice:%f, volume:%f",
                param.openPrice, param.closePrice, param.volume));
        // A zero open price or volume would make holdingAmount zero and the division below
        // impossible, so any zero input yields the placeholder pair "--%" and 0 instead.
        if (param.openPrice == 0f || param.closePrice == 0f || param.volume == 0f) {
            if (subscriber != null) {
                subscriber.onNext(new Combine2<String, Double>("--%", new Double(0f)));
            }
            return;
        }
        int scale = 2;
        TradeGoodsConfig.MarketConfig goodsConfig = TradeHelper.getTradeGoodsConfig(context, param.goodsId, param.operationType, param.priceType);
        CustomTradeConfig tradeConfig = CustomTradeConfigHelper.getCustomTradeConfig(context, quotePrice.category.id);
        double weightRadio = goodsConfig.weightRadio;

        double netProfile = calculateProfileOrLoss(context);

        double lever = tradeConfig.lever;
        // Example: open price 100, volume 2 and weightRadio 1 give a holding amount of 200.
        double holdingAmount = new FluentBigDecimal(param.openPrice).mul(param.volume).mul(weightRadio).value();
        // Continuing the example, a net amount of -5 and a lever of 10 give 5 × 10 / 200 × 100 =
        // 25 before formatting with scale 2. The sign is dropped here but kept in the emitted net
        // amount.
        String profilePercent = new FluentBigDecimal(Math.abs(netProfile)).withScale(4)
                //保留4位小数
                .mul(lever).div(holdingAmount)
                .mul(100.0).format(scale) + "%";
        if (subscriber != null) {
            subscriber.onNext(new Combine2<String, Double>(profilePercent, netProfile));
        }
    }

    /**
     * Returns the signed net amount for the current param. It is called only from calculate, after
     * all three inputs are known to be non-zero.
     */
    protected abstract double calculateProfileOrLoss(Context context);

    protected final Context getContext() {
        return contextReference == null ? null : contextReference.get();
    }

    @Override
    public final void call(final Subscriber<? super Combine2<String, Double>> subscriber) {
        this.subscriber = subscriber;

        // Listeners are registered before the initial read, so changes arriving from this point on
        // also trigger recalculation.
        openPriceView.addOnValueChangedListener(openPriceChangedListener);
        closePriceView.addOnValueChangedListener(closePriceChangedListener);
        volumeView.addOnValueChangedListener(volumeChangedListener);

        fireOnCall();

        // Unsubscribing removes each listener from its view and drops the view and subscriber
        // references. The flag turns later calls into no-ops.
        subscriber.add(new Subscription() {
            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public void unsubscribe() {
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    openPriceView.removeOnValueChangedListener(openPriceChangedListener);
                    openPriceView = null;

                    closePriceView.removeOnValueChangedListener(closePriceChangedListener);
                    closePriceView = null;

                    volumeView.removeOnValueChangedListener(volumeChangedListener);
                    volumeView = null;

                    BaseRxProfileLossPercent.this.subscriber = null;
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }

    /**
     * Seeds param from the current value of each view and emits the first result. A
     * NumberFormatException from reading or calculating is printed and swallowed, and any values
     * already assigned stay in param.
     */
    private final void fireOnCall() {
        try {
            param.openPrice = openPriceView.getValue();
            param.closePrice = closePriceView.getValue();
            param.volume = volumeView.getValue();
            calculate();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
