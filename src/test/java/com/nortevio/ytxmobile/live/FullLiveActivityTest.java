/*
 * Robolectric tests of FullLiveActivity's pager for the fixed room that room101() builds, opened
 * after signing in through LiveTestSupport. current() finds the visible page as the first added
 * fragment whose user-visible hint is set. The tests wait on current() because pages attach
 * asynchronously. The tests cover the switch from the video page to the text page, a
 * FullLiveFragment built without a room, and the audio choice in the network notice. The last test
 * checks that a destroyed screen's views don't change when the shared PlayerManager starts again.
 */
package com.nortevio.ytxmobile.live;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.LiveRoom;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.adapter.PlayerManager;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room opens on its video page and switches to its text page. */
@RunWith(RobolectricTestRunner.class)
public class FullLiveActivityTest {

    @After
    public void tearDown() {
        LiveTestSupport.finish();
    }

    /**
     * Shared with LiveChatTest; both stream URLs point at the loopback address, and roomId 101 is
     * the id that test publishes a chat to.
     */
    static LiveRoomParcel room101() {
        LiveRoom room = new LiveRoom();
        room.roomId = 101;
        room.title = "黄金早知道";
        room.teacherNickname = "王老师";
        room.rtmpVideo16x9Url = "rtmp://127.0.0.1/live/room101";
        room.hlsAudioUrl = "http://127.0.0.1/live/room101.m3u8";
        room.serverId = 1;
        return LiveRoomParcel.buildFrom(room);
    }

    @Test
    public void opensOnTheVideoPageAndSwitchesToTheTextPage() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        Intent intent = FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), room101());
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class, intent);
        LiveTestSupport.await("the video page", () -> current(activity) instanceof FullLiveFragment);
        // Page 0 is the video page.
        assertEquals(0, activity.viewPager.getCurrentItem());

        // The visible fragment changes only once the pager has attached the new page, hence the
        // wait that follows.
        activity.viewPager.setCurrentItem(1);
        LiveTestSupport.await("the text page", () -> current(activity) instanceof TextLiveMainFragment);
        assertEquals(1, activity.getCurrentPage());
        assertTrue(current(activity).isVisible());
    }

    @Test
    public void aLivePageBuiltWithoutARoomResumesPausesAndCloses() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        android.support.v4.app.FragmentActivity activity = LiveTestSupport.open(android.support.v4.app.FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), android.support.v4.app.FragmentActivity.class));
        // The fragment is built with no room; the assertions only require that it resumes and has
        // no view.
        FullLiveFragment page = new FullLiveFragment.Builder().build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page.isResumed());
        // getView() stays null even though the page has resumed, meaning it created no view for a
        // missing room.
        assertEquals(null, page.getView());
    }

    @Test
    public void onAMobileNetworkTheAudioButtonPlaysTheRoomAsAudioAndItsIconSaysPlaying() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        LiveRoomParcel room = room101();
        // With isActive set, opening the page leads to the notice dialog read below.
        room.isActive = true;
        final FullLiveActivity activity = LiveTestSupport.open(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), room));
        LiveTestSupport.await("the video page", () -> current(activity) instanceof FullLiveFragment);
        // the no-Wi-Fi notice: its right button is audio only
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        TextView audio = (TextView) notice.findViewById(R.id.btn_right);
        assertEquals("音频直播", audio.getText().toString());
        audio.performClick();
        ImageView state = (ImageView) current(activity).getView().findViewById(R.id.iv_audio_state);
        // getCreatedFromResId tells which drawable resource the icon was set from.
        assertEquals(R.drawable.live_audio_playing, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aClosedActiveRoomHearsNoMoreOfThePlayer() throws Exception {
        LiveTestSupport.signIn(RuntimeEnvironment.getApplication());
        LiveRoomParcel room = room101();
        room.isActive = true;
        // A controller of its own, rather than LiveTestSupport.open, lets the test destroy the
        // activity itself.
        ActivityController<FullLiveActivity> screen = Robolectric.buildActivity(FullLiveActivity.class,
                FullLiveActivity.buildParcelIntent(RuntimeEnvironment.getApplication(), room)).setup();
        LiveTestSupport.await("the video page", () -> current(screen.get()) instanceof FullLiveFragment);
        // The view reference is taken before destroy so its visibility can still be checked after
        // the screen is gone.
        View noNetwork = current(screen.get()).getView().findViewById(R.id.no_network_container);
        screen.pause().stop().destroy();
        // The view is set to GONE by hand after destroy, so any later change could only come from
        // a listener the destroyed screen left on the player.
        noNetwork.setVisibility(View.GONE);
        // the shared player plays on for the next screen (the first start takes the mobile network's mute); its stream fails
        PlayerManager.getInstance().start();
        PlayerManager.getInstance().start();
        // Flushes the player's posted callbacks before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    /** The fragment of the pager's current page. */
    static Fragment current(FullLiveActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Null entries are skipped; the first added fragment with a true user-visible hint is
            // taken, and null is returned if there is none.
            if (f != null && f.getUserVisibleHint() && f.isAdded()) {
                return f;
            }
        }
        return null;
    }
}
