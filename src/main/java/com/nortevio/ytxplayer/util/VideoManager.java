/*
 * Plays one video from a VideoParam in a PLVideoTextureView. The setters store the cover view,
 * controller settings, anchor and listeners, and initVideoView then configures the player, hooks
 * its callbacks and sets the path. Playback is not started automatically: startVideo requests
 * audio focus and starts the view, pauseVideo pauses it, and release gives up the focus, stops
 * playback and drops the controller. The player's prepare, info, completion, error and focus
 * events are passed on to the VideoListener.
 */
package com.nortevio.ytxplayer.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxplayer.data.MediaControllerParam;
import com.nortevio.ytxplayer.data.VideoParam;
import com.nortevio.ytxplayer.listener.OnVideoSizeChangedListener;
import com.nortevio.ytxplayer.listener.VideoListener;
import com.nortevio.ytxplayer.widget.MediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Plays one video (VideoParam) in a PLVideoTextureView and forwards its prepare, buffering,
 * rendering, completion, error and audio focus events to the VideoListener. A cover view stays
 * until the first frame is rendered; with a controller param asking for it, a MediaController is
 * shown over the anchor.
 */
public class VideoManager implements AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "VideoManager";
    /** The player's info codes. */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    /** A stream within this many ms of its end counts as completed. */
    private static final long COMPLETED_MARGIN_MS = 1000L;

    private final Context context;
    private final PLVideoTextureView videoView;
    private final VideoParam param;
    private MediaControllerParam controllerParam;
    private ViewGroup anchor;
    private View coverView;
    private VideoListener listener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private MediaController.OnPausePlayBtnClickListener onPausePlayBtnClickListener;
    private MediaController mediaController;
    /**
     * Set by the prepare callback and cleared by release, so isPrepared tells whether startVideo
     * can begin playback at once.
     */
    private boolean prepared;

    public VideoManager(Context context, PLVideoTextureView videoView, VideoParam param) {
        // Stored as the application context, so the manager holds no reference to the activity it
        // was created from.
        this.context = context.getApplicationContext();
        this.videoView = videoView;
        this.param = param;
    }

    /**
     * A path the player can open: an rtmp, rtsp or http(s) address.
     */
    public static boolean isLiveStreaming(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Compares the scheme without regard to case; a plain file path has no scheme and gives
        // false, as does an empty or null url.
        String scheme = Uri.parse(url).getScheme();
        return "rtmp".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme)
                || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Read only in initVideoView, so it must be set before that call to have any effect.
     */
    public void setControllerParam(MediaControllerParam controllerParam) {
        this.controllerParam = controllerParam;
    }

    /**
     * The controller is attached to this view in initVideoView, so the anchor too must be set
     * before that call.
     */
    public void setAnchor(ViewGroup anchor) {
        this.anchor = anchor;
    }

    /**
     * initVideoView makes the cover visible, and the first rendered frame hides it; it must be set
     * before initVideoView.
     */
    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    /**
     * Read when each event arrives, so unlike the other settings it may be set before or after
     * initVideoView.
     */
    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnPausePlayBtnClickListener(MediaController.OnPausePlayBtnClickListener listener) {
        this.onPausePlayBtnClickListener = listener;
        // Also passed to a controller that already exists, so this may be set before or after
        // initVideoView.
        if (mediaController != null) {
            mediaController.setOnPausePlayBtnClickListener(listener);
        }
    }

    public VideoParam getParam() {
        return param;
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    /**
     * Sets the view up for the param's path; playback begins with startVideo once prepared (or
     * at once, when focus is granted after preparing).
     */
    public void initVideoView() {
        AVOptions options = new AVOptions();
        // Both timeouts are 10 * 1000 = 10,000 ms.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, param.isLiveStreaming ? 1 : 0);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, param.isLiveStreaming ? 1 : 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        // Start-on-prepared is off, so the player only prepares; playback starts with startVideo.
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        videoView.setAVOptions(options);
        // A custom layout keeps the view's own aspect handling; otherwise the param's layout sets
        // the display aspect ratio.
        if (!param.customLayout) {
            videoView.setDisplayAspectRatio(param.videoLayout);
        }
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onVideoPrepared(mp);
                }
            }
        });
        videoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
                AppLogger.debug(TAG, String.format("===onInfo, what:%d, extra:%d===", what, extra));
                onPlayerInfo(what, extra);
                // Returning true marks every info code as handled.
                return true;
            }
        });
        videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoCompleted(mp);
                }
                if (mediaController != null) {
                    mediaController.updatePausePlayState();
                }
            }
        });
        videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                AppLogger.error(TAG, "===video error, code:" + errorCode);
                // Without a listener the error is reported as not handled (false); otherwise the
                // listener's answer is passed back to the player.
                return listener != null && listener.onVideoError(mp, errorCode);
            }
        });
        // A controller is created only when a param asks for one and an anchor is set; otherwise
        // mediaController stays null and every later use of it is skipped.
        if (controllerParam != null && controllerParam.isShowController() && anchor != null) {
            mediaController = new MediaController(anchor.getContext());
            mediaController.setParam(controllerParam);
            mediaController.setMediaPlayer(videoView);
            mediaController.setOnPausePlayBtnClickListener(onPausePlayBtnClickListener);
            mediaController.setAnchorView(anchor);
        }
        // Setting the path starts preparation, so everything above must be in place before this
        // call.
        videoView.setVideoPath(param.path);
    }

    private void onPlayerInfo(int what, int extra) {
        // Without a listener the only thing left to do is hide the cover on the first frame.
        if (listener == null) {
            if (what == MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            return;
        }
        switch (what) {
            case MEDIA_INFO_BUFFERING_START:
                listener.onVideoBufferingStart(extra);
                break;
            case MEDIA_INFO_BUFFERING_END:
                listener.onVideoBufferingEnd(extra);
                break;
            case MEDIA_INFO_VIDEO_RENDERING_START:
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                listener.onVideoRenderingStart(extra);
                // The ratio comes from the view's size, not the video's: a 1080 x 608 view gives
                // about 1.78. A view with height 0 is skipped to avoid dividing by zero.
                if (onVideoSizeChangedListener != null && videoView.getHeight() > 0) {
                    onVideoSizeChangedListener.onVideoSizeChanged(null, (float) videoView.getWidth() / videoView.getHeight());
                }
                break;
            case MEDIA_INFO_AUDIO_RENDERING_START:
                listener.onVideoAudioRenderingStart(extra);
                break;
            default:
                break;
        }
    }

    /**
     * Starts playing when the audio focus is granted; false when it is not.
     */
    public boolean startVideo() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested on every start; when it is refused the video stays paused and false
        // tells the caller.
        if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return false;
        }
        videoView.start();
        if (mediaController != null) {
            mediaController.updatePausePlayState();
        }
        return true;
    }

    public void pauseVideo() {
        // Pausing only while playing avoids calling pause on a player that is not running; the
        // controller's button is refreshed either way.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        if (mediaController != null) {
            mediaController.updatePausePlayState();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStreamCompleted(long duration, long currentPosition) {
        // An unknown duration of 0 or less is never complete. With a duration of 60,000 ms and a
        // position of 59,200 ms, the gap is 800 ms, which is within the 1,000 ms margin, so the
        // stream counts as completed.
        return duration > 0 && duration - currentPosition <= COMPLETED_MARGIN_MS;
    }

    /**
     * The controller is hidden, detached and dropped, so after a release only a new initVideoView
     * creates one again.
     */
    public void release() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        videoView.stopPlayback();
        if (mediaController != null) {
            mediaController.hide();
            mediaController.setMediaPlayer(null);
            mediaController = null;
        }
        prepared = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener == null) {
            return;
        }
        // Only a full gain, a full loss or a transient loss is forwarded; other changes, such as a
        // loss that allows ducking, are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            listener.onVideoGainFocus();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            listener.onVideoLossFocus();
        }
    }
}
