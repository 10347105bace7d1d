/*
 * Runs launch-time housekeeping for SplashActivity: increments a persisted open counter,
 * initializes the push SDK, resets the DAU count limit against the current time and, for three
 * channel values, starts performance monitoring.
 */
package com.nortevio.ytxmobile.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.support.utils.YtxDAUUtil;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.NBSAppAgent;

class OpenCountRunnable implements Runnable {
        final SplashActivity activity ;
    OpenCountRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        SharedPreferences mPrefs = SharedPreferenceUtil.getSharedPreference(context);
        // Read, increment, write; a missing key starts from 0, so the first run stores 1.
        long openCount = mPrefs.getLong("openCount", 0);
        openCount++;
        SharedPreferenceUtil.saveLong(context, "openCount", openCount);
        //init getui
        PushManager.getInstance().initialize(context);
        YtxDAUUtil.resetCountLimit(context, System.currentTimeMillis());
        // NBS monitoring is only started for certain channels
        try {
            if (activity.channel == 7L || activity.channel == 18L
                    || activity.channel == 39L){
                NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(context);
            }
        } catch (Exception e) {
            AppLogger.e("SplashActivity", e.toString());
        }
    }

}
