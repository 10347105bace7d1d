/*
 * Plays a room's audio stream through YtxAudioManager and relays playback events to the listeners
 * kept by PlayerListenerHub. createPlayer builds the manager, registers this object as its
 * AudioListener and creates a media player only when audioUrl is non-empty. Preparation finishing,
 * buffering ending and audio focus returning each call start; focus loss calls pause. Errors go to
 * every listener and are reported back as handled.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxplayer.data.AudioParam;
import com.nortevio.ytxplayer.listener.AudioListener;
import com.nortevio.ytxplayer.util.YtxAudioManager;
import com.pili.pldroid.player.PLMediaPlayer;

public class LiveAudioAdapter extends PlayerListenerHub implements AudioListener {
    YtxAudioManager audioManager;

    @Override
    public void createPlayer(Context context, LiveRoomParcel param) {
        // Each call builds a new manager and replaces the previous reference.
        audioManager = new YtxAudioManager(context);
        audioManager.addAudioListener(this);
        boolean canPlay = !TextUtils.isEmpty(param.audioUrl);
        if (canPlay) {
            audioManager.createMediaPlayer(new AudioParam(param.audioUrl, param.isLiveStreaming));
        }
    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public boolean start() {
        // Before createPlayer there is no manager, so start reports false.
        if (audioManager == null) {
            return false;
        } else {
            boolean isPlay = audioManager.startPlay();
            if (isPlay) {
                // Listeners hear about playback only when startPlay reports success.
                notifyPlay();
            }
            return isPlay;
        }
    }

    @Override
    public void pause() {
        if (audioManager != null) {
            audioManager.pausePlay();
            notifyPause();
        }
    }

    @Override
    public void release() {
        // Listeners are cleared first, so the manager's release produces no listener notifications
        // from this hub.
        super.release();
        if (audioManager != null) {
            audioManager.release();
        }
    }

    @Override
    public void onAudioCompleted(PLMediaPlayer mp) {

    }

    @Override
    public void onAudioPrepared(PLMediaPlayer mp) {
        start();
    }

    @Override
    public boolean onAudioError(PLMediaPlayer mp, int errorCode) {
        notifyError(mp, errorCode);
        // Returning true tells the audio manager the error was handled here.
        return true;
    }

    @Override
    public void onAudioBufferingStart(int extra) {

    }

    @Override
    public void onAudioBufferingEnd(int extra) {
        start();
    }

    @Override
    public void onAudioLossFocus() {
        pause();
    }

    @Override
    public void onAudioGainFocus() {
        start();
    }
}
