/*
 * Stand-in for the Pili player's PLMediaPlayer (com.pili.pldroid.player, not served by any registry; the real player
 * is native code). It plays nothing: no stream can be opened here, so preparing a data source ends, on the main
 * thread, in onError(ERROR_CODE_IO_ERROR) as a player that cannot reach its stream.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Tracks state and listeners and decodes nothing; PREPARED is never assigned, so start() and
 * pause() change nothing and isPlaying() stays false, while a real player plays once prepared.
 */
public class PLMediaPlayer {

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private Uri dataSource;
    private PlayerState state = PlayerState.IDLE;
    /**
     * Only the error listener is ever called here; a real player also calls the prepared, info and
     * completion listeners.
     */
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public PLMediaPlayer(Context context) {
        this(context, new AVOptions());
    }

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        this.dataSource = uri;
    }

    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        state = PlayerState.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PlayerState.PREPARING) {
                    fail(ERROR_CODE_IO_ERROR);
                }
            }
        });
    }

    void fail(int errorCode) {
        state = PlayerState.ERROR;
        if (onErrorListener != null) {
            onErrorListener.onError(this, errorCode);
        }
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void start() {
        if (state == PlayerState.PREPARED || state == PlayerState.PAUSED) {
            state = PlayerState.PLAYING;
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            state = PlayerState.PAUSED;
        }
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    /**
     * Fixed 0 here, as is getCurrentPosition, whereas a real player reports the stream's length
     * and position.
     */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        state = PlayerState.IDLE;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onInfoListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }
}
