/*
 * MainActivity is built with StandIns running and its tab buttons are clicked. Each step checks
 * which fragment in fl_main_content is visible, which radio button is checked and which activity
 * the application was asked to start. Singletons are cleared before each test and the connections
 * closed after it, so one test's application never reaches the next.
 */
package com.nortevio.ytxmobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.chat.ChatActivity;
import com.nortevio.ytxmobile.home.HomeFragment;
import com.nortevio.ytxmobile.me.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

/**
 * The main screen: each tab's button shows its fragment (home, with its content under its title bar, live rooms,
 * trade, me), the interaction tab opens the customer chat, and the "navigateType" extra selects its tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YtxApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The singletons are cleared before StandIns start, so those left by an earlier test,
        // which hold that test's application, are made anew for this one.
        MainTestSupport.forgetSingletons();
        StandIns.startAll();
    }

    @After
    public void tearDown() {
        MainTestSupport.reset();
    }

    /**
     * Tabs are told apart by hidden state: the first fragment that is not hidden and sits in
     * fl_main_content counts as shown. Returns null if there is none.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.isHidden() && fragment.getId() == R.id.fl_main_content) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The application's shadow is read, so starts made by any activity land here. Each call
     * consumes one intent, and it returns null when nothing was started.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachTabButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_main_tabs);
        assertTrue(shown(main) instanceof HomeFragment);
        // the home tab's title (wrap_content in its layout) is a bar, under which the tab's content shows
        ShadowLooper.idleMainLooper();
        // The measured height must equal ytx_title_height exactly, so a layout that lets the title
        // grow to its content fails here.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.ytx_title_height),
                main.findViewById(R.id.ytx_title).getHeight());

        main.findViewById(R.id.rb_tab_me).performClick();
        assertTrue(shown(main) instanceof MeFragment);
        assertEquals(R.id.rb_tab_me, tabs.getCheckedRadioButtonId());

        main.findViewById(R.id.rb_tab_live).performClick();
        assertTrue(shown(main) instanceof com.nortevio.ytxmobile.live.LiveRoomListFragment);
        main.findViewById(R.id.rb_tab_trade).performClick();
        assertTrue(shown(main) instanceof com.nortevio.ytxmobile.trade.TradeFragment);
        main.findViewById(R.id.rb_tab_me).performClick();

        main.findViewById(R.id.rb_tab_interaction).performClick();
        // The interaction tab starts ChatActivity instead of showing a fragment.
        assertEquals(ChatActivity.class.getName(), nextStarted());
        // The checked button does not move to the interaction tab.
        assertEquals(R.id.rb_tab_me, tabs.getCheckedRadioButtonId());

        main.findViewById(R.id.rb_tab_home).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.rb_tab_home, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void navigateTypeSelectsItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigateType", MainActivity.NavigateType.INTERACTION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Posted work is drained so the navigateType handling has run before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(ChatActivity.class.getName(), nextStarted());

        main.findViewById(R.id.rb_tab_me).performClick();
        // onNewIntent on the live activity with INDEX switches back to home from whatever tab was
        // selected.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("navigateType", MainActivity.NavigateType.INDEX));
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
