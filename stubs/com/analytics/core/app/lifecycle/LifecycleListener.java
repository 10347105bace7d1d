/*
 * Stand-in for the analytics core's LifecycleListener (com.analytics.core, part of an Alibaba analytics SDK not
 * served by any registry): app foreground/background and activity lifecycle callbacks.
 */
package com.analytics.core.app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface LifecycleListener {

    void onBackground();

    void onForeground();

    void onActivityCreated(Activity activity);

    void onActivityCreatedWithBundle(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityStateSaved(Activity activity, Bundle bundle);

    void onActivityStopped(Activity activity);
}
