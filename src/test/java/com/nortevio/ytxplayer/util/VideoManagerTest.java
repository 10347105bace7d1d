/*
 * Exercises the player helpers under Robolectric with loopback rtmp URLs that cannot be opened.
 * VideoManager is checked as it wires a PLVideoTextureView, a cover view and a MediaController
 * onto an anchor and passes the open failure to its listener. MediaController is checked to poll
 * the player's position only while its anchor is on screen. YtxAudioManager is checked to free the
 * old player and Wi-Fi lock when it builds a new one. The listeners record only errors, and each
 * error arrives only after the main looper is idled.
 */
package com.nortevio.ytxplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.nortevio.ytxplayer.data.AudioParam;
import com.nortevio.ytxplayer.data.MediaControllerParam;
import com.nortevio.ytxplayer.data.VideoParam;
import com.nortevio.ytxplayer.listener.AudioListener;
import com.nortevio.ytxplayer.listener.VideoListener;
import com.nortevio.ytxplayer.widget.MediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

    /**
     * Keeps every error code in arrival order; the other callbacks stay empty because the test
     * asserts only on errors.
     */
    static class Events implements VideoListener {
        final List<Integer> errors = new ArrayList<>();

        public void onVideoBufferingStart(int extra) {
        }

        public void onVideoBufferingEnd(int extra) {
        }

        public void onVideoPrepared(PLMediaPlayer plMediaPlayer) {
        }

        public void onVideoCompleted(PLMediaPlayer plMediaPlayer) {
        }

        public boolean onVideoError(PLMediaPlayer plMediaPlayer, int errCode) {
            errors.add(errCode);
            // Returns true for every error, whatever the code.
            return true;
        }

        public void onVideoRenderingStart(int extra) {
        }

        public void onVideoAudioRenderingStart(int extra) {
        }

        public void onVideoGainFocus() {
        }

        public void onVideoLossFocus() {
        }
    }

    @Test
    public void aStreamThatCannotBeOpenedReachesTheListenerAndTheControllerSitsOnTheAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        PLVideoTextureView videoView = new PLVideoTextureView(activity);
        anchor.addView(videoView);
        // The cover is added after the video view, so it draws on top of it in the FrameLayout.
        View cover = new View(activity);
        anchor.addView(cover);
        // The anchor becomes the content view, so the controller joins a parent that is attached
        // to the window.
        activity.setContentView(anchor);

        String url = "rtmp://127.0.0.1/live/room1";
        // Checked both ways: the full rtmp URL counts as live, while the bare segment "room1" does
        // not.
        assertTrue(VideoManager.isLiveStreaming(url));
        assertFalse(VideoManager.isLiveStreaming("room1"));
        VideoManager manager = new VideoManager(activity, videoView, new VideoParam(url, 1, true));
        Events events = new Events();
        // All four setters run before initVideoView; the checks after it find the controller
        // created, inside the anchor and showing, and the cover still visible.
        manager.setListener(events);
        manager.setCoverView(cover);
        // autoHide(false) keeps the controller showing, which the isShowing check relies on.
        manager.setControllerParam(new MediaControllerParam.Builder().showController(true).autoHide(false).build());
        manager.setAnchor(anchor);
        manager.initVideoView();

        assertNotNull(manager.getMediaController());
        assertSame(anchor, manager.getMediaController().getParent());
        assertTrue(manager.getMediaController().isShowing());
        assertEquals(View.VISIBLE, cover.getVisibility());

        // startVideo reports true even though the stream cannot be opened, because the failure is
        // delivered later on the main looper. Idling it hands the listener exactly one error, the
        // IO error code.
        assertTrue(manager.startVideo());
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.errors.size());
        assertEquals(PLMediaPlayer.ERROR_CODE_IO_ERROR, (int) events.errors.get(0));

        // With the pair (60000, 59500) the stream counts as completed, with (60000, 30000) it does
        // not, and (0, 0) does not either, so a zero first value never completes.
        assertTrue(manager.isStreamCompleted(60000, 59500));
        assertFalse(manager.isStreamCompleted(60000, 30000));
        assertFalse(manager.isStreamCompleted(0, 0));

        manager.release();
        // The anchor's last child is the controller, added after the video view and cover, and
        // after release it is no longer shown.
        assertFalse(anchor.getChildAt(anchor.getChildCount() - 1).isShown());
    }

    @Test
    public void aControllerTakenOffTheScreenStopsAskingThePlayerAndAsksAgainWhenBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        // A one-element array, so the anonymous subclass can change the count; each
        // getCurrentPosition call the controller makes while refreshing its progress adds one.
        final int[] asked = {0};
        PLVideoTextureView player = new PLVideoTextureView(activity) {
            @Override
            public long getCurrentPosition() {
                asked[0]++;
                return 0;
            }
        };
        MediaController controller = new MediaController(activity);
        controller.setParam(new MediaControllerParam.Builder().showController(true).autoHide(false).build());
        controller.setMediaPlayer(player);
        controller.setAnchorView(anchor);
        // Advances the main looper's clock by two seconds, so the controller's periodic progress
        // updates run at least once.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(asked[0] > 0);

        FrameLayout content = activity.findViewById(android.R.id.content);
        // Removing the anchor from android.R.id.content detaches the controller. The five idle
        // seconds after it must then bring no new position calls.
        content.removeView(anchor);
        int before = asked[0];
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(before, asked[0]);

        // Attaching the anchor again must restart the updates within two seconds.
        content.addView(anchor);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(asked[0] > before);
    }

    /**
     * Counts audio errors only; the count shows how many players are still reporting.
     */
    static class AudioErrors implements AudioListener {
        int errors;

        public void onAudioBufferingStart(int extra) {
        }

        public void onAudioBufferingEnd(int extra) {
        }

        public void onAudioPrepared(PLMediaPlayer plMediaPlayer) {
        }

        public void onAudioCompleted(PLMediaPlayer plMediaPlayer) {
        }

        public boolean onAudioError(PLMediaPlayer plMediaPlayer, int errCode) {
            errors++;
            return true;
        }

        public void onAudioGainFocus() {
        }

        public void onAudioLossFocus() {
        }
    }

    @Test
    public void anAudioPlayerBuiltForANewPathFreesTheOldPlayerAndItsWifiLock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YtxAudioManager manager = new YtxAudioManager(activity);
        AudioErrors events = new AudioErrors();
        manager.addAudioListener(events);
        assertTrue(manager.createMediaPlayer(new AudioParam("rtmp://127.0.0.1/live/a", true)));
        // wifiLock is read directly from the manager, so the first player's lock can be checked
        // after the second createMediaPlayer has replaced it.
        android.net.wifi.WifiManager.WifiLock first = manager.wifiLock;
        assertTrue(manager.createMediaPlayer(new AudioParam("rtmp://127.0.0.1/live/b", true)));

        // Building the player for path b has released the lock taken for path a and holds a new
        // one.
        assertFalse(first.isHeld());
        assertTrue(manager.wifiLock.isHeld());
        // Idling delivers the open failures; a count of one shows that the freed first player
        // reports nothing.
        ShadowLooper.idleMainLooper();
        assertEquals("only the current player reports", 1, events.errors);
        manager.release();
        // release also gives up the current player's lock.
        assertFalse(manager.wifiLock.isHeld());
    }
}
