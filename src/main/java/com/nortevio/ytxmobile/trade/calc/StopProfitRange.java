/*
 * Emits a stop-profit price range for one category and trade direction each time an observed price
 * changes to a usable value. Subscribing stores the subscriber, registers the instance as a price
 * listener and pushes the current price through onValueChanged, which calls emitRange, and
 * emitRange builds the range with TradeCalculator.buildStopProfitRange. create uses defer so that
 * each subscription builds its own instance and price state. Unsubscribing removes the listener
 * and drops the price source and the subscriber.
 */
package com.nortevio.ytxmobile.trade.calc;

import android.content.Context;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.nortevio.ytxmobile.trade.widget.listener.ValueListener;
import com.belromex.trade2.model.e.DirectionType;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func0;

public class StopProfitRange implements ValueListener , Observable.OnSubscribe {

    /**
     * Holds the application context weakly; emitRange does nothing once getContext returns null.
     */
    private WeakReference<Context> contextRef;
    private DirectionType direction;
    private Category category;
    /**
     * Starts at -1; emitRange skips both -1 and 0, so a source value of 0 is stored but produces
     * no range.
     */
    private double price = -1d;
    private ObservableValue priceSource;
    private Subscriber<? super StopProfileLossRange> subscriber;

    private StopProfitRange(Context context, ObservableValue priceSource,
                                  Category category, DirectionType direction) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.priceSource = priceSource;
        this.category = category;
        this.direction = direction;
    }

    public static Observable<StopProfileLossRange> create(Context context,
                                                          final ObservableValue priceSource,
                                                          final Category category,
                                                          final DirectionType direction) {

        // The application context is captured, so no Activity passed in is kept by the deferred
        // observable.
        final Context appContext = context.getApplicationContext();
        return Observable.defer(new Func0<Observable<StopProfileLossRange>>() {
            @Override
            public Observable<StopProfileLossRange> call() {
                return Observable.create(new StopProfitRange(appContext, priceSource, category, direction));
            }
        });
    }

    private void refreshFromSource() {
        onValueChanged(priceSource.getValue());
    }

    /**
     * The subscriber is stored before the current price is pulled, because that pull may emit
     * right away.
     */
    public void subscribe(Subscriber<? super StopProfileLossRange> subscriber) {
        this.subscriber = subscriber;
        priceSource.addListener(this);
        refreshFromSource();

        subscriber.add(new Subscription() {

            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }

            @Override
            public void unsubscribe() {
                // The flag keeps teardown to a single run when unsubscribe is called more than
                // once.
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    priceSource.removeListener(StopProfitRange.this);
                    priceSource = null;
                    StopProfitRange.this.subscriber = null;
                }
            }
        });
    }

    private void emitRange() {
        Context context = getContext();
        if (context == null || price == 0 || price == -1 || subscriber.isUnsubscribed()) {
            return;
        }
        StopProfileLossRange stopProfileLossRange = TradeCalculator.buildStopProfitRange(context, category, direction, price);
        if (subscriber != null) {
            try {
                subscriber.onNext(stopProfileLossRange);
            } catch (Exception e) {
                // An exception from the subscriber's onNext is logged here instead of reaching the
                // price source that called the listener.
                AppLogger.errorWithTag("CreateOrderService", e.getMessage(), e);
            }
        }
    }

    private Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    @Override
    public void onValueChanged(double v) {
        // An unchanged price is ignored, so only a new value can trigger emitRange.
        if (this.price != v) {
            this.price = v;
            emitRange();
        }
    }

    @Override
    public void call(Object o) {
        subscribe((Subscriber<? super StopProfileLossRange>) o);
    }
}
