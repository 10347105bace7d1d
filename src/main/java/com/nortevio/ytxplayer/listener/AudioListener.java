package com.nortevio.ytxplayer.listener;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Audio playback events. Buffering callbacks carry a percent value and lifecycle callbacks carry
 * the player.
 */
public interface AudioListener {
    void onAudioBufferingStart(int percent);

    void onAudioBufferingEnd(int percent);

    void onAudioPrepared(PLMediaPlayer plMediaPlayer);

    void onAudioCompleted(PLMediaPlayer plMediaPlayer);

    boolean onAudioError(PLMediaPlayer plMediaPlayer, int errCode);

    void onAudioGainFocus();

    void onAudioLossFocus();
}
