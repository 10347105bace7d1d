package com.nortevio.retrofitadapter.exception;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;

/**
 * Only fromHttpResponse sets url and response. The other kinds leave them null and keep the
 * original throwable as the cause.
 */
public class ApiException extends RuntimeException {

    /** Identifies the event kind which triggered a {@link ApiException}. */
    public enum ErrorKind {
        /** An {@link IOException} occurred while communicating to the server. */
        NETWORK,
        /** An HTTP error response was received from the server. */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    /**
     * Create a {@link ApiException} from an {@link IOException}.
     */
    public static ApiException fromIOException(IOException exception) {
        return new ApiException(exception.getMessage(), null, null, ErrorKind.NETWORK, exception,
                null);
    }

    /**
     * Create a {@link ApiException} from an HTTP error response.
     */
    public static ApiException fromHttpResponse(String url, Response response,
                                                Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new ApiException(message, url, response, ErrorKind.HTTP, null, retrofit);
    }

    /**
     * Create a {@link ApiException} from an internal error or unexpected exception.
     */
    public static ApiException fromThrowable(Throwable throwable) {
        // The message comes from the throwable and may be null.
        return new ApiException(throwable.getMessage(), null, null, ErrorKind.UNEXPECTED, throwable,
                null);
    }

    /**
     * Same mapping as the call adapter's, but with no retrofit reference. ApiSubscriber uses it
     * for errors that are not already ApiException.
     */
    public static ApiException wrap(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            String url = response.raw().request().url().toString();
            return ApiException.fromHttpResponse(url, response, null);
        }
        if (throwable instanceof IOException) {
            return ApiException.fromIOException((IOException) throwable);
        }
        // We had non-API exception, probably internal error
        return ApiException.fromThrowable(throwable);
    }

    private final String url;
    private final Response response;
    private final Retrofit retrofit;
    private final ErrorKind kind;

    /**
     * Package-private, so outside code builds instances only through the static factories.
     */
    ApiException(String message, String url, Response response, ErrorKind kind,
                 Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * Null unless getKind() is HTTP.
     */
    public Response getResponse() {
        return response;
    }

    /** The event kind which triggered this error. */
    public ErrorKind getKind() {
        return kind;
    }
}
