/*
 * Counts the started activities of one Application through its lifecycle callbacks and turns the
 * count's edges into listener calls: 0 to 1 calls onForeground on each listener, 1 to 0 calls
 * onBackground. One static instance is shared; init must run before getInstance returns anything
 * but null, and a later init with another application moves the callbacks over and restarts the
 * count. Listeners sit in a copy-on-write list, so one can unregister from inside its own callback
 * without disturbing the loop that is calling it.
 */
package com.nortevio.ytxmobile.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (the first activity starts) and goes to the background
 * (the last started activity stops).
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public interface Unregistrar {
        void unregister();
    }

    private static ForegroundTracker instance;

    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedActivities;

    /**
     * Watches the screens of the application; called again for the same application it changes nothing.
     */
    public static ForegroundTracker init(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        // Only a different application re-registers; the old one is unregistered first so its
        // activities no longer move this count.
        if (instance.application != application) {
            if (instance.application != null) {
                instance.application.unregisterActivityLifecycleCallbacks(instance);
            }
            instance.application = application;
            // A stale count from the old application would keep isForeground true with no activity
            // started in the new one.
            instance.startedActivities = 0;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public Unregistrar addListener(final ForegroundListener listener) {
        listeners.add(listener);
        // The returned handle removes this very listener object; a listener added twice is held
        // twice and needs two unregister calls.
        return new Unregistrar() {
            @Override
            public void unregister() {
                listeners.remove(listener);
            }
        };
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value: the first start goes 0 to 1 and notifies; when
        // one activity opens another the new one starts before the old one stops, so the count
        // goes 1, 2, 1 and no background event fires.
        if (startedActivities++ == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity that
        // started before the callbacks were registered.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
