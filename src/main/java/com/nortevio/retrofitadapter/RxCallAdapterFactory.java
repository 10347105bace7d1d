package com.nortevio.retrofitadapter;

import com.nortevio.retrofitadapter.exception.ApiException;

import g.a.a.e_2;
import g.k;
import g.l;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rx.f_2;

/**
 * A call adapter factory for service method return types of {@link rx.c_2 Observable}.
 * <p>
 * HTTP and network errors result in {@link ApiException} events via {@code onError()}.
 */
public class RxCallAdapterFactory extends g.c_2.a_2 {

    private final e_2 delegate;

    private RxCallAdapterFactory() {
        this.delegate = e_2.a();
    }

    public RxCallAdapterFactory(f_2 scheduler) {
        this.delegate = e_2.a(scheduler);
    }

    public static g.c_2.a_2 create(f_2 scheduler) {
        return new RxCallAdapterFactory(scheduler);
    }

    /**
     * Returns null when the delegate cannot adapt the return type, passing that null straight on.
     */
    @SuppressWarnings("unchecked")
    @Override public g.c_2<?> a(Type returnType, Annotation[] annotations, l retrofit) {
        g.c_2<?> callAdapter = delegate.a(returnType, annotations, retrofit);
        if (callAdapter == null) {
            return null;
        }
        return new RxCallAdapter(retrofit, callAdapter);
    }

    /**
     * Delegates the response type and call handling to the wrapped adapter and rewrites only
     * errors.
     */
    private static class RxCallAdapter implements g.c_2 {

        private final l retrofit;
        private final g.c_2<?> responseAdapter;

        public RxCallAdapter(l retrofit, g.c_2<?> responseAdapter) {
            this.retrofit = retrofit;
            this.responseAdapter = responseAdapter;
        }

        @Override public Type a() {
            return responseAdapter.a();
        }

        /**
         * Any error from the delegate's stream is replaced by a single ApiException error, so
         * subscribers never receive a raw throwable.
         */
        @SuppressWarnings("unchecked")
        public <R> rx.c_2<?> toObservable(g.b_2<R> call) {
            return ((rx.c_2) responseAdapter.b(call)).e(new rx.c.e_2<Throwable, rx.c_2>() {
                @Override public rx.c_2 call(Throwable throwable) {
                    return rx.c_2.a(toApiException(throwable));
                }
            });
        }

        // Map exceptions to ApiException. Keeps the response for Retrofit HTTP errors.
        private ApiException toApiException(Throwable e) {
            // Order matters here. HTTP errors are checked first to keep the response, request URL
            // and retrofit. Other IOExceptions become NETWORK, and anything else becomes
            // UNEXPECTED.
            if (e instanceof g.a.a.b_2) {
                k response = ((g.a.a.b_2) e).a();
                String url = response.a().a().a().toString();
                return ApiException.fromHttpResponse(url, response, retrofit);
            }
            if (e instanceof IOException) {
                return ApiException.fromIOException((IOException) e);
            }
            // We had non-API exception, probably internal error
            return ApiException.fromThrowable(e);
        }

        @Override
        public Object b(g.b_2 call) {
            return toObservable(call);
        }
    }
}
