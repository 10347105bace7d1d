/*
 * A mutable holder for a video path, a layout code and a live-stream flag. The three-argument
 * constructor leaves customLayout false; the four-argument constructor chains to it and then sets
 * customLayout.
 */
package com.nortevio.ytxplayer.data;

public class VideoParam {
    public String path;
    public int videoLayout;
    public boolean isLiveStreaming;
    public boolean customLayout;

    public VideoParam(final String path, final int videoLayout, final boolean isLiveStreaming) {
        this.path = path;
        this.videoLayout = videoLayout;
        this.isLiveStreaming = isLiveStreaming;
    }

    public VideoParam(final String path, final int videoLayout, final boolean isLiveStreaming, final boolean customLayout) {
        this(path, videoLayout, isLiveStreaming);
        this.customLayout = customLayout;
    }
}
