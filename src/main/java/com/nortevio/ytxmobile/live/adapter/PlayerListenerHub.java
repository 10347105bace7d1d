/*
 * Base for LivePlayer implementations that keeps a list of PlayerListener objects and broadcasts
 * error, ready and released events to them. Subclasses call the protected notify methods when
 * playback changes. release clears the list and sets it to null, and each notify method checks for
 * null, so notifications after release reach no one.
 */
package com.nortevio.ytxmobile.live.adapter;

import com.pili.pldroid.player.PLMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器基类，管理并通知播放监听器.
 */
public abstract class PlayerListenerHub implements LivePlayer {

    /**
     * Set to null by release; the notify methods test for that.
     */
    protected List<PlayerListener> listeners = new ArrayList<>();

    protected PlayerListenerHub() {

    }

    private void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            // Nulling the list drops every reference to the listeners after release.
            listeners = null;
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        // contains compares with equals, so registering the same listener twice keeps one entry
        // and it is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    protected void notifyError(PLMediaPlayer mp, int errorCode) {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onPlayerError(mp, errorCode);
            }
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void release() {
        clearListeners();
    }

    /**
     * A pause is reported through onPlayerReleased.
     */
    protected void notifyPause() {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onPlayerReleased();
            }
        }
    }

    /**
     * A play is reported through onPlayerReady.
     */
    protected void notifyPlay() {
        if (listeners != null) {
            for (PlayerListener listener : listeners) {
                listener.onPlayerReady();
            }
        }
    }


}
