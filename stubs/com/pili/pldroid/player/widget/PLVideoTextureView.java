/*
 * Stand-in for the Pili player's PLVideoTextureView (com.pili.pldroid.player.widget, not served by any registry; the
 * real view plays through native code). A plain view that plays nothing: starting a video path runs a stand-in
 * PLMediaPlayer, which reports that the stream cannot be opened (onError, state ERROR); the buffering indicator is
 * shown while it "prepares".
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout {

    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private AVOptions options = new AVOptions();
    private String videoPath;
    private PLMediaPlayer player;
    private View bufferingIndicator;
    private int displayAspectRatio = ASPECT_RATIO_FIT_PARENT;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
    }

    /**
     * The ratio is only stored and nothing is drawn, whereas the real view fits the picture to
     * this ratio.
     */
    public void setDisplayAspectRatio(int ratio) {
        this.displayAspectRatio = ratio;
    }

    public void start() {
        if (player != null && player.getPlayerState() != PlayerState.ERROR
                && player.getPlayerState() != PlayerState.IDLE) {
            player.start();
            return;
        }
        if (videoPath == null) {
            return;
        }
        player = new PLMediaPlayer(getContext(), options);
        player.setOnPreparedListener(onPreparedListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                showBuffering(false);
                return onErrorListener != null && onErrorListener.onError(mp, errorCode);
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(videoPath));
            showBuffering(true);
            player.prepareAsync();
        } catch (IOException e) {
            player.setOnErrorListener(null);
            if (onErrorListener != null) {
                onErrorListener.onError(player, PLMediaPlayer.ERROR_CODE_IO_ERROR);
            }
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        showBuffering(false);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public PlayerState getPlayerState() {
        return player == null ? PlayerState.IDLE : player.getPlayerState();
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }
}
