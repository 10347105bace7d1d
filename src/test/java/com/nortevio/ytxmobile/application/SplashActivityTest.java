/*
 * SplashActivity is built with StandIns started, and the stored openCount picks one of two launch
 * paths. With no count the guide fragment shows, and its enter button starts MainActivity. With a
 * count, the splash runs for three seconds of main-looper time and then starts MainActivity with
 * the extras carried over. Each launch raises openCount by one.
 */
package com.nortevio.ytxmobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.splash.GuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandIns;

/**
 * The start: the launcher shows the guide on the first run and the splash on the others, then the main screen
 * with its tab bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StandIns.startAll();
    }

    @After
    public void tearDown() {
        // Connections are closed and singletons forgotten so later tests build their own.
        MainTestSupport.reset();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreenWithItsTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is idled so that fragment work the splash posted has run before the
        // content container is inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content) instanceof GuideFragment);
        // A fresh install has no openCount; the launch stores 0 + 1 = 1.
        assertEquals(1L, SharedPreferenceUtil.getSharedPreference(splash).getLong("openCount", 0));

        splash.findViewById(R.id.btn_guide_enter).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash is finishing by the time the main screen is started.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("互动", ((RadioButton) main.findViewById(R.id.rb_tab_interaction)).getText().toString());
        // The checked-tab assertion runs only when the home button is visible in the layout.
        if (main.findViewById(R.id.rb_tab_home).getVisibility() == View.VISIBLE) {
            // the home tab is shown first
            assertEquals(R.id.rb_tab_home, tabs.getCheckedRadioButtonId());
        }
    }

    @Test
    public void laterRunPlaysTheSplashAndHandsTheExtrasOn() {
        SharedPreferenceUtil.saveLong(RuntimeEnvironment.getApplication(), "openCount", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.LIVE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The main looper is advanced by three seconds of clock time, so tasks the splash posted
        // with a delay of up to that run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The navigateType extra reaches MainActivity unchanged, read back as a Serializable.
        assertEquals(MainActivity.NavigateType.LIVE, next.getSerializableExtra("navigateType"));
        assertEquals(4L, SharedPreferenceUtil.getSharedPreference(splash).getLong("openCount", 0));
    }
}
