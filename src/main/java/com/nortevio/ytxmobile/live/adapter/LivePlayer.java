/*
 * Contract for a live room player that is created for a room, started, paused, muted and released,
 * with listeners told when a player is attached, ready, failed or released. EmptyLivePlayer does
 * nothing and reports that it did not start; PlayerManager uses it before the first switch and for
 * unknown live types.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;

import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.pili.pldroid.player.PLMediaPlayer;

public interface LivePlayer {
    void createPlayer(Context context, LiveRoomParcel roomInfo);

    void addListener(PlayerListener listener);

    void setMuted(boolean muted);

    boolean start();

    void pause();

    void removeListener(PlayerListener listener);

    void release();

    interface PlayerListener {
        void onPlayerAttached(LivePlayer livePlayer);

        void onPlayerReady();

        void onPlayerError(PLMediaPlayer plMediaPlayer, int errorCode);

        void onPlayerReleased();
    }

    class EmptyLivePlayer implements LivePlayer {
        @Override
        public void createPlayer(Context context, LiveRoomParcel roomInfo) {
        }

        @Override
        public void addListener(PlayerListener listener) {
        }

        @Override
        public void setMuted(boolean muted) {
        }

        @Override
        public boolean start() {
            // Returns false, so callers see that no playback began.
            return false;
        }

        @Override
        public void pause() {
        }

        @Override
        public void removeListener(PlayerListener listener) {
        }

        @Override
        public void release() {
        }
    }
}
