/*
 * Turns an interact url into Gensee stream addresses through two network requests. fetchAddress
 * takes the server base (scheme and authority) from the url, builds a GenseeApi for that base,
 * asks it for an intermediate address, then requests the stream result for that address and picks
 * the rtmp and audio-only rtmp entries. The requests run on the io scheduler, and results reach
 * the caller's success or error action on the Android main thread. One shared instance is created
 * lazily with double-checked locking; reset drops it so the next getInstance builds a new one.
 */
package com.nortevio.ytxmobile.live.model;

import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.live.data.GenseeAddress;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.GenseeApi;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Resolves the Gensee video and audio stream addresses of an interact url.
 */

public final class GenseeAddressFetcher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GenseeAddressFetcher instance;

    public static GenseeAddressFetcher getInstance(){
        if (instance == null){
            synchronized (GenseeAddressFetcher.class){
                if (instance == null){
                    instance = new GenseeAddressFetcher();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private GenseeAddressFetcher(){}

    public void fetchAddress(String url, final Action1<GenseeAddress> onSuccess, final Action1<Throwable> onError){
        StringBuilder baseGenseeBuilder = null;
        try {
            URI interactUri = new URL(url).toURI();
            baseGenseeBuilder = new StringBuilder();
            baseGenseeBuilder.append(interactUri.getScheme())
                    .append("://")
                    .append(interactUri.getAuthority())
                    .append("/");
        } catch (URISyntaxException e) {
            AppLogger.error("fetch gensee url error ", e);
        } catch (MalformedURLException e) {
            AppLogger.error("fetch gensee url error ", e);
        }
        if (baseGenseeBuilder == null){
            // This error is raised at once on the calling thread, before any request; a null
            // onError means the failure is only logged.
            if (onError != null) onError.call(new IllegalStateException("parse interact url error"));
            return;
        }

        final GenseeApi genseeApi = ApiFactory.getGenseeApi(baseGenseeBuilder.toString());
        genseeApi.getAddress(url)
                .flatMap(new Func1<GenseeApi.Address, Observable<GenseeAddress>>() {
                    @Override
                    public Observable<GenseeAddress> call(GenseeApi.Address address) {
                        // A null or empty intermediate address ends the chain with an error
                        // instead of making the second request.
                        if (TextUtils.isEmpty(address.address)){
                            return Observable.error(new IllegalStateException("fetch gensee address error"));
                        }
                        return genseeApi.getStreamResult(address.address)
                                .map(new Func1<GenseeApi.StreamResult, GenseeAddress>() {
                                    @Override
                                    public GenseeAddress call(GenseeApi.StreamResult streamResult) {
                                        if (streamResult == null
                                                || streamResult.result == null
                                                || streamResult.result.streams == null){
                                            throw new IllegalStateException("gensee video source is empty");
                                        }
                                        Map<String, String> videoSourceMap = streamResult.result.streams;
                                        GenseeAddress genseeAddress = new GenseeAddress();
                                        // A missing key gives a null url rather than an error;
                                        // only a null result or null streams map fails the chain.
                                        genseeAddress.setVideoUrl(videoSourceMap.get("rtmp"));
                                        genseeAddress.setAudioUrl(videoSourceMap.get("audioonlyrtmp"));
                                        return genseeAddress;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GenseeAddress>() {
                    @Override
                    protected void onFailed(ApiException ex) {
                        // onError is optional, but onSuccess below is called without a null check,
                        // so callers must supply it.
                        if (onError != null) onError.call(ex);
                    }

                    @Override
                    public void onNext(GenseeAddress address) {
                        onSuccess.call(address);
                    }
                });

    }
}
