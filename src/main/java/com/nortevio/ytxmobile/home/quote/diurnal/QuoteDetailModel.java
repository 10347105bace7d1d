/*
 * Loads the day's important event once per request and hands it to callbacks, through one
 * process-wide instance. loadDiurnalInformation cancels any earlier request, marks the data
 * unloaded and, when a response or error arrives on the main thread, marks it loaded and runs each
 * queued callback once. addCallback runs a callback at once if data is already loaded, otherwise
 * queues it for the next result; release cancels the request and drops the instance.
 */
package com.nortevio.ytxmobile.home.quote.diurnal;

import com.nortevio.data.ImportantEvent;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuoteDetailModel {

    private static volatile QuoteDetailModel instance;

    /**
     * Double-checked locking on the volatile field creates at most one instance across threads.
     */
    public static QuoteDetailModel getInstance() {
        if (instance == null) {
            synchronized (QuoteDetailModel.class) {
                if (instance == null) {
                    instance = new QuoteDetailModel();
                }
            }
        }
        return instance;
    }

    /**
     * Queued callbacks are dropped together with the instance and never run; the next getInstance
     * starts a fresh model.
     */
    public static void release() {
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    private List<Action1<ImportantEvent>> callbacks = new ArrayList<Action1<ImportantEvent>>();
    private ImportantEvent event;
    private volatile boolean loaded = false;
    private Subscription subscription;

    private QuoteDetailModel() {

    }

    private void clear() {
        unsubscribe();
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Callbacks are one-shot: the list is cleared after calling them, so each runs for a single
     * result only.
     */
    private void notifyCallbacks() {
        for (Action1<ImportantEvent> ac : callbacks) {
            if (ac != null) {
                ac.call(event);
            }
        }
        callbacks.clear();
    }

    public void loadDiurnalInformation(int userType, long time, String token, final int serverId) {
        // Callbacks added from now on are queued until this request finishes, even if an earlier
        // result was already loaded.
        loaded = false;
        unsubscribe();
        subscription = ApiFactory.getHomePageApi().getDiurnalInformation(userType, time, token, serverId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    public void handleEvents(List<ImportantEvent> response) {
                        if (response != null && !response.isEmpty()) {
                            // Only the first event is kept; on a null or empty response, or on
                            // failure, event keeps its previous value, which is null on a fresh
                            // instance.
                            event = response.get(0);
                        }
                        loaded = true;
                        notifyCallbacks();
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        AppLogger.errorWithTag("QuoteDetailModel", "===receive diurnal information error ", e);
                        loaded = true;
                        notifyCallbacks();
                    }

                    // the subscriber is raw, so the response list arrives as Object
                    @Override
                    public void onNext(Object o) {
                        handleEvents((List<ImportantEvent>) o);
                    }
                });
    }

    public void addCallback(Action1<ImportantEvent> run) {
        if (loaded) {
            run.call(event);
        } else {
            callbacks.add(run);
        }
    }
}
