package com.nortevio.ytxmobile.support.config;

import android.content.Context;

import com.nortevio.chart.index.ChartIndexFacade;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads, once until reset, the index config and permission data the quote screens read (online
 * parameters, else the bundled assets), off the main thread; load runs its action on the main thread when the
 * data is there.
 */
public class DataLoader {

    private static DataLoader instance;

    private Context context;
    private boolean loaded;

    public static synchronized DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The next load reads the data again. */
    public void reset() {
        loaded = false;
    }

    /** Drops what was loaded for the user (logout): the chart's index settings and permissions too. */
    public void clear() {
        reset();
        ChartIndexFacade.restIndexConfig();
        ChartIndexFacade.onActvityDestroy();
    }

    public void load(Context context, final Action0 onLoaded) {
        init(context);
        if (loaded) {
            onLoaded.call();
            return;
        }
        final Context appContext = this.context;
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A read of any category fills the helpers' caches of the bundled maps.
                IndexConfigHelper.getIndexConfigs(appContext, "");
                IndexPermissionHelper.getIndexPermissions(appContext, "");
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        loaded = true;
                        onLoaded.call();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoaded.call();
                    }
                });
    }
}
