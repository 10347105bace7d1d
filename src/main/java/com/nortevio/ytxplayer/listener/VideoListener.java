package com.nortevio.ytxplayer.listener;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Video playback callbacks: buffering and rendering-start events carry an int extra, lifecycle
 * events carry the player, onVideoError returns a boolean, and focus changes take no arguments.
 */
public interface VideoListener {
    void onVideoBufferingStart(int extra);

    void onVideoBufferingEnd(int extra);

    void onVideoPrepared(PLMediaPlayer plMediaPlayer);

    void onVideoCompleted(PLMediaPlayer plMediaPlayer);

    boolean onVideoError(PLMediaPlayer plMediaPlayer, int errCode);

    void onVideoRenderingStart(int extra);

    void onVideoAudioRenderingStart(int extra);

    void onVideoGainFocus();

    void onVideoLossFocus();
}
