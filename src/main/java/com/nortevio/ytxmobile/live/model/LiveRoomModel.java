/*
 * Fetches live-stream URLs with two chained HTTP GETs: the first returns JSON whose address field
 * names a second endpoint, and that endpoint's JSON streams map supplies the video and audio-only
 * URLs. Both requests run on an RxJava io thread through one shared OkHttpClient. Results and
 * errors reach the caller's actions on the Android main thread. The single instance comes from
 * getInstance, and destroy drops it so the next getInstance builds a fresh client.
 */
package com.nortevio.ytxmobile.live.model;

import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.live.data.GenseeAddress;
import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveRoomModel {
    private static final String TAG = "LiveRoomModel";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LiveRoomModel instance;

    /**
     * success receives a GenseeAddress, or null in three cases: the first response has an empty
     * address, the second response is unsuccessful, or its JSON lacks result.streams. onError
     * receives network failures and non-2xx codes from the first request.
     */
    public void fetchGenseeUrl(final String interactUrl, Action1<GenseeAddress> success, Action1<Throwable> onError) {
        Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                AppLogger.d(TAG, "===on fetch Gensee url called, thread: " + Thread.currentThread().getName());
                Request request = new Request.Builder().url(interactUrl).get().build();
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        // The body is decoded as UTF-8 explicitly before Gson maps its fields onto
                        // Address.
                        Address address = gson.fromJson(new String(response.body().bytes(), "UTF-8"), Address.class);
                        subscriber.onNext(address);
                    } else {
                        // The body is closed without reading so the connection is released; the
                        // status code, e.g. 404, goes into the error message.
                        response.body().close();
                        subscriber.onError(new IOException("Unexpected code " + response.code()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .map(new Func1<Address, GenseeAddress>() {
                    @Override
                    public GenseeAddress call(Address address) {
                        // An empty or null address ends the chain with a null value rather than an
                        // error.
                        if (TextUtils.isEmpty(address.address)) {
                            return null;
                        } else {
                            Request request = new Request.Builder().url(address.address).get().build();
                            try {
                                Response response = client.newCall(request).execute();
                                if (response.isSuccessful()) {
                                    Gson gson = new Gson();
                                    // Expects JSON of the form result.streams mapping keys to
                                    // URLs; "rtmp" becomes the video URL and "audioonlyrtmp" the
                                    // audio URL, and either is null if its key is absent.
                                    StreamResult streamResult = gson.fromJson(response.body().string(), StreamResult.class);
                                    if (streamResult != null && streamResult.result != null && streamResult.result.streams != null) {
                                        Map<String, String> streams = streamResult.result.streams;
                                        GenseeAddress genseeAddress = new GenseeAddress();
                                        genseeAddress.setVideoUrl(streams.get("rtmp"));
                                        genseeAddress.setAudioUrl(streams.get("audioonlyrtmp"));
                                        return genseeAddress;
                                    }
                                } else {
                                    response.body().close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Rethrown unchecked because Func1 cannot throw IOException;
                                // RxJava routes it to the onError action.
                                throw new RuntimeException(e);
                            }
                            return null;
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, onError);
    }

    /**
     * Gson target for the second response body; only result.streams is read.
     */
    public static class StreamResult implements INoproguard {
        public Result result;

        private static class Result implements INoproguard {
            public Map<String, String> streams = new HashMap<>();
            public String value;
        }
    }

    /**
     * Gson target for the first response body; only address is read, as the URL of the second
     * request.
     */
    private static class Address implements INoproguard {
        public String id;
        public String address;
        public String code;
    }

    private OkHttpClient client;

    public static LiveRoomModel getInstance() {
        if (instance == null) {
            synchronized (LiveRoomModel.class) {
                if (instance == null) {
                    instance = new LiveRoomModel();
                }
            }
        }
        return instance;
    }

    private LiveRoomModel() {
        client = new OkHttpClient();
        // 30 s to connect and 20 s per read; a timeout in either request ends in onError.
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(20, TimeUnit.SECONDS);
    }

    /**
     * Clears only the singleton reference; a fetch already running keeps using the old instance's
     * client.
     */
    public static void destroy() {
        instance = null;
    }

}
