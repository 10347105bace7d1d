/*
 * Adapts a trade request callback to an RxJava subscriber. A success result is emitted and the
 * stream completed, while an error reaches the subscriber wrapped in a TradeException. Setting a
 * packet id registers a subscription, so unsubscribing the subscriber removes the pending callback
 * from TradeProxy.
 */
package com.belromex.trade2;

import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.Subscription;

public class TradeCallback<T extends Result> extends CallBack<T> {
    private rx.Subscriber<? super T> subscriber;

    public TradeCallback(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(T result) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onNext(result);
            // Completes right after the single result, so each request yields one value.
            subscriber.onCompleted();
        }
    }

    @Override
    public void onError(ErrorType errorType, String msg) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onError(new TradeException(errorType, msg));
        }
    }

    @Override
    public void setPacketId(final String packetId) {
        super.setPacketId(packetId);
        // After the first removal, the flag makes later unsubscribe calls skip removeCallback and
        // report true.
        final AtomicBoolean unsubscribed = new AtomicBoolean(false);
        subscriber.add(new Subscription() {
            @Override
            public void unsubscribe() {
                if (!unsubscribed.get()) {
                    TradeProxy.getInstance().removeCallback(packetId);
                    unsubscribed.compareAndSet(false, true);
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }

    public void setResponsePacketId(Command command, TradePacket packet) {
        // For example, command id 7 with packet sequence 3 gives "7_3".
        String responsePacketId = command.getId() + "_" + packet.getSequence();
        setPacketId(responsePacketId);
    }
}
