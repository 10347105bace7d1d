/*
 * Emits a stop-loss StopProfileLossRange from TradeCalcUtil.calcStopLossRange whenever the price
 * in a price-setting view changes, using the fixed category and direction. On subscription it
 * listens to the view and calculates at once for the view's current value. Unsubscribing removes
 * the listener and drops the subscriber. Observable.create is not deferred, so all subscriptions
 * to one returned Observable share this instance, its subscriber field and its last price.
 */
package com.nortevio.ytxmobile.trade.service;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.nortevio.ytxmobile.trade.util.TradeCalcUtil;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedListener;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedObservable;
import com.belromex.trade2.model.e.DirectionType;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 设置价格和商品的时候 落在的范围
 */
public class RxStopLossRange implements Observable.OnSubscribe<StopProfileLossRange>, OnValueChangedListener {
    private static final String TAG = "CreateOrderService";

    private WeakReference<Context> contextReference;
    private OnValueChangedObservable priceSettingView;
    private Category category;
    private DirectionType directionType;
    private Subscriber<? super StopProfileLossRange> subscriber;
    /**
     * -1 marks that no price has been seen yet; calcPriceRange skips both -1 and 0, so neither
     * produces a range.
     */
    private double createPrice = -1;

    public static Observable<StopProfileLossRange> create(final Context context, final OnValueChangedObservable priceSettingView, final Category category, final DirectionType directionType) {
        Observable<StopProfileLossRange> createCombine2Observable = Observable.create(new RxStopLossRange(context, priceSettingView, category, directionType));
        return createCombine2Observable;
    }

    @Override
    public void call(final Subscriber<? super StopProfileLossRange> subscriber) {
        // Stored before fireOnCall because calcPriceRange checks and emits through this
        // subscriber.
        this.subscriber = subscriber;
        priceSettingView.addOnValueChangedListener(this);
        fireOnCall();
        // Removes the view listener on the first unsubscribe; the atomic flag turns later calls
        // into no-ops.
        subscriber.add(new Subscription() {
            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public void unsubscribe() {
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    priceSettingView.removeOnValueChangedListener(RxStopLossRange.this);
                    RxStopLossRange.this.subscriber = null;
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }

    private void fireOnCall() {
        double createPrice = priceSettingView.getValue();
        onValueChanged(createPrice);
    }

    @Override
    public void onValueChanged(double newValue) {
        if (createPrice != newValue) {
            createPrice = newValue;
            calcPriceRange();
        }
    }

    private RxStopLossRange(final Context context, final OnValueChangedObservable priceSettingView, final Category category, final DirectionType directionType) {
        // The application context obtained from the passed context is held weakly, and getContext
        // returns null once it is collected.
        this.contextReference = new WeakReference<Context>(context.getApplicationContext());
        this.priceSettingView = priceSettingView;
        this.category = category;
        this.directionType = directionType;
    }

    private void calcPriceRange() {
        // Returns without emitting when the context is gone, the price is 0 or still -1, or the
        // subscriber has unsubscribed.
        if (getContext() == null || createPrice == 0 || createPrice == -1 || subscriber.isUnsubscribed()) {
            return;
        }
        final Context context = getContext();
        StopProfileLossRange range = TradeCalcUtil.calcStopLossRange(context, category, directionType, createPrice);
        // Emits only while a subscriber is held; unsubscribe sets it to null.
        if (subscriber != null) {
            subscriber.onNext(range);
        }
    }

    private Context getContext() {
        return contextReference == null ? null : contextReference.get();
    }

}
