/*
 * Subscriber base that logs every error, turns it into an ApiException, and passes it to onFailed,
 * so subclasses need only write onNext.
 */
package com.nortevio.retrofitadapter;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.exception.ApiException;

import rx.Subscriber;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override public final void onError(Throwable e) {
        AppLogger.errorWithTag("ApiSubscriber", "===onError " , e);
        try {
            ApiException apiException = e instanceof ApiException
                    ? (ApiException) e
                    : ApiException.wrap(e);
            onFailed(apiException);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    protected void onFailed(ApiException e){

    }

    @Override public void onCompleted() {
    }
}
