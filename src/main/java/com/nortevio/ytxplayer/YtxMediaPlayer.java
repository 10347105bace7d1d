/*
 * A PLMediaPlayer that adds a prepared flag for callers to set and read. Nothing in this class
 * changes the flag, so it stays false until setPrepared(true) is called.
 */
package com.nortevio.ytxplayer;

import android.content.Context;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class YtxMediaPlayer extends PLMediaPlayer {
    private boolean prepared;

    public YtxMediaPlayer(Context context) {
        super(context);
    }

    public YtxMediaPlayer(Context context, AVOptions options) {
        super(context, options);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }
}
