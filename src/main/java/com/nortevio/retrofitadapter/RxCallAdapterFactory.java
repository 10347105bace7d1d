package com.nortevio.retrofitadapter;

import com.nortevio.retrofitadapter.exception.ApiException;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rx.Scheduler;

/**
 * A call adapter factory for service method return types of {@link rx.Observable Observable}.
 * <p>
 * HTTP and network errors result in {@link ApiException} events via {@code onError()}.
 */
public class RxCallAdapterFactory extends retrofit2.CallAdapter.Factory {

    private final RxJavaCallAdapterFactory delegate;

    private RxCallAdapterFactory() {
        this.delegate = RxJavaCallAdapterFactory.create();
    }

    public RxCallAdapterFactory(Scheduler scheduler) {
        this.delegate = RxJavaCallAdapterFactory.createWithScheduler(scheduler);
    }

    public static retrofit2.CallAdapter.Factory create(Scheduler scheduler) {
        return new RxCallAdapterFactory(scheduler);
    }

    /**
     * Returns null when the delegate cannot adapt the return type, passing that null straight on.
     * Only Observable adapters are wrapped; the delegate's Single and Completable adapters are
     * returned as they are.
     */
    @SuppressWarnings("unchecked")
    @Override public retrofit2.CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        retrofit2.CallAdapter<?> callAdapter = delegate.get(returnType, annotations, retrofit);
        if (callAdapter == null) {
            return null;
        }
        if (getRawType(returnType) != rx.Observable.class) {
            return callAdapter;
        }
        return new RxCallAdapter(retrofit, callAdapter);
    }

    /**
     * Delegates the response type and call handling to the wrapped adapter and rewrites only
     * errors.
     */
    private static class RxCallAdapter implements retrofit2.CallAdapter {

        private final Retrofit retrofit;
        private final retrofit2.CallAdapter<?> responseAdapter;

        public RxCallAdapter(Retrofit retrofit, retrofit2.CallAdapter<?> responseAdapter) {
            this.retrofit = retrofit;
            this.responseAdapter = responseAdapter;
        }

        @Override public Type responseType() {
            return responseAdapter.responseType();
        }

        /**
         * Any error from the delegate's stream is replaced by a single ApiException error, so
         * subscribers never receive a raw throwable.
         */
        @SuppressWarnings("unchecked")
        public <R> rx.Observable<?> toObservable(retrofit2.Call<R> call) {
            return ((rx.Observable) responseAdapter.adapt(call)).onErrorResumeNext(new rx.functions.Func1<Throwable, rx.Observable>() {
                @Override public rx.Observable call(Throwable throwable) {
                    return rx.Observable.error(toApiException(throwable));
                }
            });
        }

        // Map exceptions to ApiException. Keeps the response for Retrofit HTTP errors.
        private ApiException toApiException(Throwable e) {
            // Order matters here. HTTP errors are checked first to keep the response, request URL
            // and retrofit. Other IOExceptions become NETWORK, and anything else becomes
            // UNEXPECTED.
            if (e instanceof retrofit2.adapter.rxjava.HttpException) {
                Response response = ((retrofit2.adapter.rxjava.HttpException) e).response();
                String url = response.raw().request().url().toString();
                return ApiException.fromHttpResponse(url, response, retrofit);
            }
            if (e instanceof IOException) {
                return ApiException.fromIOException((IOException) e);
            }
            // We had non-API exception, probably internal error
            return ApiException.fromThrowable(e);
        }

        @Override
        public Object adapt(retrofit2.Call call) {
            return toObservable(call);
        }
    }
}
