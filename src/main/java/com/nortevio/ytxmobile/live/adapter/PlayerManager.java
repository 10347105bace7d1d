/*
 * One process-wide manager keeps a current LivePlayer and passes start, pause, mute and listener
 * calls through to it. Callers bind the video views first, then call switchPlayer with a room and
 * a type. The old player is released and a video, audio or no-op player takes its place. The
 * stored listener is told about each new video or audio player through onPlayerAttached.
 * createPlayer is unsupported here, so switchPlayer is the only way to build a player.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.view.View;

import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Holds the current player and forwards calls to it.
 */
public class PlayerManager implements LivePlayer {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PlayerManager instance;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context appContext;
    private PLVideoTextureView videoView;
    private View containerView;
    PlayerListener listener;
    /**
     * Starts as the no-op player, so calls made before the first switch do nothing rather than
     * fail.
     */
    private LivePlayer player = new EmptyLivePlayer();
    private boolean muted = false;

    private PlayerManager() {
    }

    private void applyMuted(boolean muted) {
        player.setMuted(muted);
        // While the video adapter is current, the stored flag is reset to false, so the next
        // switch applies unmuted.
        if (player instanceof VideoPlayerAdapter) {
            this.muted = false;
        }
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Releases the current player and drops the views; the next getInstance builds a new manager.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onPlayerAttached(player);
        }
    }

    @Override
    public void createPlayer(Context context, LiveRoomParcel roomInfo) {
        throw new UnsupportedOperationException("PlayerAdapter do not supported this " +
                "createPlayer(Context context, LiveRoomParcel roomInfo)");
    }


    /**
     * Must run before switchPlayer with type 0, since the video adapter reads these views. It also
     * clears the stored mute flag.
     */
    public void bindViews(Context context, PLVideoTextureView videoView, View containerView) {
        this.appContext = context.getApplicationContext();
        this.videoView = videoView;
        this.containerView = containerView;
        this.muted = false;
    }

    @Override
    public void addListener(PlayerListener listener) {
        // Only the current player gets the listener; a player created later is announced through
        // onPlayerAttached instead.
        player.addListener(listener);
        this.listener = listener;
    }

    /**
     * Switches the player according to liveType: 0 for video, 1 for audio, any other value for none.
     */
    public void switchPlayer(LiveRoomParcel roomInfo, int liveType) {
        // The previous player is released before it is replaced, so only one player is live at a
        // time.
        if (player != null) {
            player.release();
        }
        if (liveType == 0) {
            // The video player needs its views bound before createPlayer, which reads the video
            // view.
            player = new VideoPlayerAdapter();
            ((VideoPlayerAdapter) player).bindViews(videoView, containerView);
            player.createPlayer(appContext, roomInfo);
            notifyListener();
        } else if (liveType == 1) {
            player = new LiveAudioAdapter();
            player.createPlayer(appContext, roomInfo);
            notifyListener();
        } else {
            // No attach notification is sent for the no-op player.
            player = new EmptyLivePlayer();
        }
        // Carries the stored mute flag over to the new player.
        applyMuted(muted);
    }

    @Override
    public void setMuted(boolean muted) {
        // Stored so the setting survives a later switchPlayer.
        this.muted = muted;
        applyMuted(muted);
    }

    @Override
    public boolean start() {
        return player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void removeListener(PlayerListener listener) {
        player.removeListener(listener);
        // Clears the stored listener whatever was passed, so later switches announce nothing.
        this.listener = null;
    }

    @Override
    public void release() {
        videoView = null;
        containerView = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
