/*
 * Bridges the trade proxy's result callbacks to one RxJava subscriber. A success emits the result
 * and then completes, and a failure becomes a TradeError. Once a tag is set, unsubscribing removes
 * the pending callback from TradeProxy by that tag.
 */
package com.belromex.trade2;

import com.nortevio.logutil.AppLogger;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.result.Result;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.Subscription;

/**
 * 自己的交易订阅者
 */
public class TradeSubscriber2<T extends Result> extends ResultCallback<T> {

    private Subscriber<? super T> subscriber;

    public TradeSubscriber2(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void setTag(final String tag) {
        super.setTag(tag);
        // This flag makes repeated unsubscribe calls skip removeCallback once the first call has
        // finished.
        final AtomicBoolean unsubscribed = new AtomicBoolean(false);
        subscriber.add(new Subscription() {
            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }

            @Override
            public void unsubscribe() {
                if (unsubscribed.get()) {
                    return;
                }
                TradeProxy.getInstance().removeCallback(tag);
                unsubscribed.compareAndSet(false, true);
            }
        });
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        // After unsubscription, errors are dropped silently, and exceptions thrown by the
        // subscriber's onError are only logged.
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }
        try {
            subscriber.onError(new TradeError(errorType, message));
        } catch (Exception e) {
            AppLogger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onSuccess(T result) {
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }
        // Emits the single value and then completes, so each request acts as a one-shot
        // Observable.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
