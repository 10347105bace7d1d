package com.nortevio.ytxmobile.live.data;

/**
 * The video and audio stream addresses of a Gensee room, as read from its stream result.
 */
public class GenseeAddress {
    private String videoUrl;
    private String audioUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
