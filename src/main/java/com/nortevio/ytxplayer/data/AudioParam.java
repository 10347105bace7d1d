/*
 * A mutable holder for an audio source path and whether that source is a live stream.
 */
package com.nortevio.ytxplayer.data;

public class AudioParam {

    public String path;
    public boolean isLiveStreaming;

    public AudioParam(final String path, final boolean isLiveStreaming) {
        this.path = path;
        this.isLiveStreaming = isLiveStreaming;
    }
}
