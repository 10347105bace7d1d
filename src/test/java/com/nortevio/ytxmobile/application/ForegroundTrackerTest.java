/*
 * Two plain activities are driven through their lifecycle while one listener records the events
 * ForegroundTracker sends. The test checks that the stop of one screen is not counted as
 * background while another screen is still started, and that unregistering silences the listener.
 */
package com.nortevio.ytxmobile.application;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The app is in the background only when its last started screen stops (the sockets close after that), and
 * comes back with the first screen that starts; a removed listener hears nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void backgroundOnlyWhenTheLastScreenStops() {
        final List<String> events = new ArrayList<>();
        // The tracker is initialised with the application before getInstance is called, and the
        // listener is added before either activity is built, so it hears the events of both.
        ForegroundTracker.init(RuntimeEnvironment.getApplication());
        ForegroundTracker.Unregistrar unregistrar = ForegroundTracker.getInstance().addListener(
                new ForegroundTracker.ForegroundListener() {
                    @Override
                    public void onForeground() {
                        events.add("foreground");
                    }

                    @Override
                    public void onBackground() {
                        events.add("background");
                    }
                });

        // Both activities are set up, so two screens are started; only the first start yields
        // "foreground".
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        // Still one event: the first screen's stop leaves the second started, so no background is
        // reported.
        assertEquals(1, events.size());
        second.pause().stop();
        first.start();
        // Trace: foreground from the first setup, background once the second stops with none left
        // started, and foreground again when the first restarts.
        assertEquals("[foreground, background, foreground]", events.toString());

        unregistrar.unregister();
        // This stop would make the app background again, but the listener has been removed, so the
        // count stays at 3.
        first.stop();
        assertEquals(3, events.size());
    }
}
