/*
 * A base RxJava 1 subscriber that turns any error into a TradeError and passes it to handleError.
 * Other throwables are logged and wrapped as OTHER with their message. An exception thrown by
 * handleError is caught and logged, not rethrown.
 */
package com.belromex.trade2;

import com.nortevio.logutil.AppLogger;
import com.belromex.trade2.model.ErrorType;

public abstract class TradeSubscriber<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
        try {
            TradeError e;
            if (throwable instanceof TradeError) {
                e = (TradeError) throwable;
            } else {
                AppLogger.error("TradeSocket", throwable.getMessage());
                e = new TradeError(ErrorType.OTHER, throwable.getMessage());
            }
            handleError(e);
        } catch (Exception e) {
            AppLogger.error("TradeSocket error", throwable);
        }
    }

    /**
     * The default only logs; subclasses override it to react.
     */
    public void handleError(TradeError error) {
        AppLogger.error(error.getMessage(), error);
    }

}
