/*
 * A callback reporting the player and the video's new size as a float ratio.
 */
package com.nortevio.ytxplayer.listener;

import com.pili.pldroid.player.PLMediaPlayer;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(PLMediaPlayer mp, float ratio);
}
