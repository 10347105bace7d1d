/*
 * Adapts the player library's video manager to the LivePlayer contract. bindViews must supply the
 * texture view and buffering indicator before createPlayer is called. createPlayer builds the
 * manager only for URLs the manager reports as live streaming; otherwise no manager exists, and
 * start, pause and release do nothing. Once built, the manager calls back here. Playback starts
 * when the video is prepared, gains focus or ends buffering, and pauses when focus is lost.
 * Selected errors go to the listener hub.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.view.View;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxplayer.data.VideoParam;
import com.nortevio.ytxplayer.listener.VideoListener;
import com.nortevio.ytxplayer.util.VideoManager;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayerAdapter extends PlayerListenerHub implements VideoListener {

    private PLVideoTextureView videoView;
    private VideoManager videoManager;
    private View bufferingIndicator;
    private boolean muted = false;

    @Override
    public void createPlayer(Context context, LiveRoomParcel roomInfo) {
        if (VideoManager.isLiveStreaming(roomInfo.videoUrl)) {
            // Room live type 2 maps to video type 0; every other value maps to 1.
            int videoType = roomInfo.liveType == 2 ? 0 : 1;
            videoManager = new VideoManager(context, videoView, new VideoParam(roomInfo.videoUrl, videoType, roomInfo.isLiveStreaming));
            videoManager.setListener(this);
            videoManager.initVideoView();
            // Runs after initVideoView and uses the indicator given in bindViews.
            videoView.setBufferingIndicator(bufferingIndicator);
        }
    }

    public void bindViews(PLVideoTextureView videoView, View bufferingIndicator) {
        this.videoView = videoView;
        this.bufferingIndicator = bufferingIndicator;
    }

    @Override
    public void setMuted(boolean muted) {
        // Only stores the flag; start reads it.
        this.muted = muted;
    }

    @Override
    public boolean start() {
        boolean isStart = false;
        if (videoManager != null) {
            // While muted, this call clears the flag and returns false without starting. A later
            // start, for example from the prepared, focus or buffering callback, then plays.
            if (muted) {
                VideoPlayerAdapter.this.setMuted(false);
            } else {
                isStart = videoManager.startVideo();
                // Listeners hear of play only when the manager reports that playback actually
                // started.
                if (isStart) {
                    notifyPlay();
                }
            }
        }
        return isStart;
    }

    @Override
    public void pause() {
        if (videoManager != null) {
            videoManager.pauseVideo();
            notifyPause();
        }
    }

    @Override
    public void release() {
        // The hub's release runs before the manager is released.
        super.release();
        if (videoManager != null) {
            videoManager.release();
        }
    }

    @Override
    public void onVideoPrepared(PLMediaPlayer plMediaPlayer) {
        AppLogger.debug("VideoPlayerAdapter", "===onVideoPrepared===");
        start();
    }

    @Override
    public void onVideoCompleted(PLMediaPlayer plMediaPlayer) {

    }

    @Override
    public boolean onVideoError(PLMediaPlayer plMediaPlayer, int errorCode) {
        AppLogger.error("VideoPlayerAdapter", String.format("===video played error, errorCode:%d", errorCode));

        // Only these four codes reach listeners; any other code is logged and otherwise dropped.
        switch (errorCode) {
            case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
            case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
            case PLMediaPlayer.ERROR_CODE_IO_ERROR:
            case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                notifyError(plMediaPlayer, errorCode);
                break;
        }
        //handled the error
        return true;
    }

    @Override
    public void onVideoGainFocus() {
        AppLogger.debug("VideoPlayerAdapter", "===onVideoGainFocus===");
        start();
    }

    @Override
    public void onVideoLossFocus() {
        pause();
    }

    @Override
    public void onVideoBufferingEnd(int extra) {
        AppLogger.debug("VideoPlayerAdapter", "===onVideoBufferingEnd===");
        // Resumes playback once buffering ends.
        start();
    }

    @Override
    public void onVideoBufferingStart(int extra) {

    }

    @Override
    public void onVideoRenderingStart(int extra) {

    }

    @Override
    public void onVideoAudioRenderingStart(int extra) {

    }
}
