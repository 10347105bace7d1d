package com.nortevio.ytxplayer.listener;

import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Audio playback events. Buffering callbacks carry the player's info extra and lifecycle callbacks
 * carry the player.
 */
public interface AudioListener {
    void onAudioBufferingStart(int extra);

    void onAudioBufferingEnd(int extra);

    void onAudioPrepared(PLMediaPlayer plMediaPlayer);

    void onAudioCompleted(PLMediaPlayer plMediaPlayer);

    boolean onAudioError(PLMediaPlayer plMediaPlayer, int errCode);

    void onAudioGainFocus();

    void onAudioLossFocus();
}
