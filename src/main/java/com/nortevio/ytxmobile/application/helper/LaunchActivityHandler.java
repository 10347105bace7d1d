/*
 * Decides whether to show the saved launch pop-up over a registered fragment and, once that is
 * allowed, tells the screen through an EventBus event. launch() asks canLaunch(), which needs
 * several things: a visible registered fragment, the pending flag still set, a stored show count
 * below the configured maximum for the company's server, and a saved message whose type is not
 * NONE. The first time those hold, canLaunch only starts the image fetch. When Glide reports the
 * image ready, the callback sets imageLoaded and calls launch() again; this time it passes, clears
 * the pending flag, bumps the stored count and posts the event. All of this state lives in one
 * process-wide instance.
 */
package com.nortevio.ytxmobile.application.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nortevio.data.TopMessage;
import com.nortevio.data.e.MessageType;
import com.nortevio.data.e.Server;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用启动弹层图活动
 */
public final class LaunchActivityHandler {

    /**
     * Application context rather than the caller's, so the singleton holds no reference to an
     * activity that was passed in; Glide also loads through it.
     */
    private Context appContext;
    /**
     * Set by register and cleared by unregister; while it is null or hidden, canLaunch refuses.
     */
    private Fragment fragment;
    private Handler handler = new Handler();

    private SharedPreferences preferences;
    /**
     * Starts true and is cleared only by a successful launch, so this instance posts the event at
     * most once.
     */
    private boolean launchPending = true;
    /**
     * Set by the Glide callback; until it is true, canLaunch starts a load instead of approving.
     */
    private boolean imageLoaded = false;

    private static volatile LaunchActivityHandler instance;

    private LaunchActivityHandler(Context context) {
        appContext = context.getApplicationContext();
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Times the pop-up has been shown, stored across runs; it is 0 when nothing has been stored
     * yet.
     */
    private int getLaunchTimes() {
        return preferences.getInt("launch_activity_times", 0);
    }

    private void loadActivityImage(TopMessage topMessage) {
        // Only ACTIVITY messages have an image to fetch; null or any other type starts nothing.
        if (topMessage == null || topMessage.getType() != MessageType.ACTIVITY) {
            return;
        }

        if (TextUtils.isEmpty(topMessage.getImgUrl())) {
            return;
        }

        com.bumptech.glide.Glide.with(appContext).load(topMessage.getImgUrl()).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // The flag stays false and launch() is not called from here, so the pop-up waits
                // for a later launch() call.
                imageLoaded = false;
            }

            @Override
            public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                imageLoaded = true;
                // Re-enters launch(); with the image ready, canLaunch can now return true if the
                // fragment is still registered and visible.
                launch();
            }
        });
    }

    private TopMessage getSavedMessage() {
        // An empty default means nothing is saved, and the method returns null for it.
        String jsonString = preferences.getString("launch_activity", "");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, TopMessage.class);
    }

    private boolean canLaunch() {
        if (fragment == null || fragment.isHidden()) {
            return false;
        }

        // Example: with a maximum of 3 and a stored count of 3, the test fails and nothing is
        // shown; with a count of 2 the checks go on.
        if (launchPending && getLaunchTimes() < ConfigUtils.getMaxShowCount(appContext, Server.from(CompanyHelper.getCompanyId(appContext)))) {
            TopMessage savedMessage = getSavedMessage();
            if (savedMessage == null || savedMessage.getType() == MessageType.NONE) {
                return false;
            }
            if (!imageLoaded) {
                // Starts the fetch and falls through to false; the Glide callback calls launch()
                // again once the image is ready.
                loadActivityImage(savedMessage);
            } else {
                return true;
            }
        }
        return false;
    }

    private void incrementLaunchTimes() {
        SharedPreferences.Editor editor = preferences.edit();
        int times = getLaunchTimes();
        editor.putInt("launch_activity_times", times + 1);
        // commit() writes synchronously, so the new count is stored before the event is posted.
        editor.commit();
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context builds the
     * instance, and later contexts are ignored.
     */
    public static LaunchActivityHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (LaunchActivityHandler.class) {
                if (instance == null) {
                    instance = new LaunchActivityHandler(context);
                }
            }
        }
        return instance;
    }

    public void launch() {
        if (canLaunch()) {
            // Cleared first, so any later launch() call returns without posting again.
            launchPending = false;
            incrementLaunchTimes();
            final TopMessage message = getSavedMessage();
            // Posts through the Handler bound to the thread that built the instance, after 10 ms,
            // carrying the message read again from preferences.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new LaunchActivityEvent(message));
                }
            }, 10);
        }
    }

    /**
     * The screen that shows the pop-up; it must be registered before launch() can succeed.
     */
    public void register(Fragment fragment) {
        this.fragment = fragment;
    }

    public void unregister() {
        this.fragment = null;
    }

    /**
     * Payload for EventBus subscribers; message is the saved TopMessage read at launch time.
     */
    public static class LaunchActivityEvent {
        public TopMessage message;

        public LaunchActivityEvent(TopMessage message) {
            this.message = message;
        }
    }
}
