/*
 * Wraps a single YtxMediaPlayer for audio playback and passes its prepare, buffering, completion,
 * error and audio-focus events on to the registered AudioListener objects. createMediaPlayer
 * builds the player and starts asynchronous preparation. startPlay then requests audio focus and
 * starts the player once it is prepared, and pausePlay and release stop it. The needResume flag is
 * shared state: an error, an IOException or setParam sets it, and then createMediaPlayer rebuilds
 * the player or startPlay calls resume to reset and re-prepare the existing one. release drops the
 * player, the Wi-Fi lock and the listener list.
 */
package com.nortevio.ytxplayer.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxplayer.YtxMediaPlayer;
import com.nortevio.ytxplayer.data.AudioParam;
import com.nortevio.ytxplayer.listener.AudioListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own focus listener, so focus changes from requestAudioFocus in startPlay
 * arrive in onAudioFocusChange.
 */
public class YtxAudioManager implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "YtxAudioManager";

    private Context context;
    private AudioParam param;
    private YtxMediaPlayer mediaPlayer;
    /**
     * True when the player must be prepared again from param before it can play. It is cleared
     * once preparation is started again.
     */
    private boolean needResume;
    /**
     * Listeners in registration order, without duplicates; release sets the list to null.
     */
    List<AudioListener> audioListeners;
    /**
     * Keeps the Wi-Fi radio awake while a player exists, so streamed audio keeps loading.
     */
    WifiManager.WifiLock wifiLock;

    public YtxAudioManager(Context context) {
        // The application context avoids keeping a shorter-lived context such as an Activity
        // referenced.
        this.context = context.getApplicationContext();
        audioListeners = new ArrayList<>();
    }

    public void addAudioListener(AudioListener listener) {
        // Duplicates are detected with equals, and after release the null list makes this a no-op.
        if (audioListeners != null && !audioListeners.contains(listener)) {
            audioListeners.add(listener);
        }
    }

    /**
     * Returns false for a null param, an empty path or a throwing setDataSource, otherwise true.
     * This includes the case where nothing is rebuilt: calling twice with the same path builds one
     * player, and the second call returns true without touching it.
     */
    public boolean createMediaPlayer(AudioParam param) {
        boolean ret = true;
        try {
            AppLogger.debug(TAG, "===createMediaPlayer===");
            if (param == null || TextUtils.isEmpty(param.path)) {
                ret = false;
            } else {
                // A new player is built only on the first call, when the path changes, or after a
                // failure set needResume.
                if (this.param == null || !param.path.equals(this.param.path) || needResume) {
                    this.param = param;
                    needResume = false;

                    AVOptions options = createAVOptions(this.param);
                    Uri uri = Uri.parse(this.param.path);
                    // The old player is released before it is replaced, so two players never hold
                    // the source at once.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new YtxMediaPlayer(context, options);

                    mediaPlayer.setDataSource(
                            context,
                            uri);
                    // Preparation runs in the background and autostart is disabled, so playback
                    // waits for onPrepared and a startPlay call.
                    mediaPlayer.prepareAsync();
                    // A partial wake lock keeps the CPU running during playback while the screen
                    // is off.
                    mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                    // A lock that is still held is released first, so rebuilding does not leave
                    // the previous lock held.
                    if (wifiLock != null && wifiLock.isHeld()) {
                        wifiLock.release();
                    }
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
                    // This lock is released in release(), or above when the player is rebuilt.
                    wifiLock.acquire();

                    mediaPlayer.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(PLMediaPlayer plMediaPlayer) {
                            // Marked prepared before listeners are told, so a listener that calls
                            // startPlay from onAudioPrepared finds the player ready.
                            setPrepared(true);
                            AppLogger.debug(TAG, "===onAudioPrepared===");
                            YtxAudioManager.this.onPrepared(plMediaPlayer);
                        }
                    });
                    mediaPlayer.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                            AppLogger.debug(TAG, String.format("===onInfo, what:%d, extra:%d===", what, extra));
                            switch (what) {
                                // buffering start
                                case 701:
                                    onAudioBufferingStart(extra);
                                    break;
                                // buffering end
                                case 702:
                                    onAudioBufferingEnd(extra);
                                    break;
                                default:
                                    break;
                            }
                            // Returning true reports every info event as handled, including the
                            // ones that are not forwarded.
                            return true;
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(PLMediaPlayer plMediaPlayer) {
                            AppLogger.debug(TAG, "===onCompletion, thread:" + Thread.currentThread());
                            onAudioCompleted(plMediaPlayer);
                        }
                    });
                    mediaPlayer.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
                            AppLogger.debug(TAG, String.format("===onAudioError, errorCode:%d", errorCode));
                            // Clearing prepared and setting needResume routes the next startPlay
                            // through resume, which prepares the player again.
                            setPrepared(false);
                            needResume = true;
                            return onAudioError(plMediaPlayer, errorCode);
                        }
                    });
                }
            }
        } catch (IOException e) {
            if (mediaPlayer != null) {
                setPrepared(false);
            }
            // With needResume set, a later createMediaPlayer call with the same path retries
            // instead of being skipped.
            needResume = true;
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Prepares the existing player again from the stored param instead of building a new one.
     * Returns true only when a player exists, a resume is pending and setDataSource succeeds.
     * Playback still needs another startPlay after preparation.
     */
    public boolean resume() {
        boolean ret = false;
        if (mediaPlayer != null && needResume) {
            // Focus is given up while the player is reset; startPlay requests it again.
            unRegisterFocusListener();
            // reset returns the player to its idle state, so setDataSource can be called again.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(
                        context,
                        Uri.parse(param.path));
                mediaPlayer.prepareAsync();
                // If setDataSource throws, needResume stays true and the next startPlay retries.
                needResume = false;
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Prepare and frame-read timeouts are 10 * 1000 = 10000 ms. Live-streaming and delay
     * optimisation are both 1 for live sources and 0 otherwise.
     */
    private AVOptions createAVOptions(AudioParam param) {

        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, param.isLiveStreaming ? 1 : 0);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, param.isLiveStreaming ? 1 : 0);

        // 1 -> hw codec enable, 0 -> disable
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);

        // whether start play automatically after prepared
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        return options;
    }

    private void onAudioGainFocus() {
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    listener.onAudioGainFocus();
                }
            }
        }
    }

    private void onAudioLossFocus() {
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    listener.onAudioLossFocus();
                }
            }
        }
    }

    private void onPrepared(PLMediaPlayer mediaPlayer) {
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    listener.onAudioPrepared(mediaPlayer);
                }
            }
        }
    }

    private void onAudioCompleted(PLMediaPlayer mediaPlayer) {
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    listener.onAudioCompleted(mediaPlayer);
                }
            }
        }
    }

    private void onAudioBufferingStart(int extra) {
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    listener.onAudioBufferingStart(extra);
                }
            }
        }
    }

    private void onAudioBufferingEnd(int extra) {
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    listener.onAudioBufferingEnd(extra);
                }
            }
        }
    }

    /**
     * With several listeners, the result comes from the last non-null listener; with none it is
     * false.
     */
    private boolean onAudioError(PLMediaPlayer mediaPlayer, int errorCode) {
        boolean ret = false;
        if (audioListeners != null) {
            for (AudioListener listener : audioListeners) {
                if (listener != null) {
                    ret = listener.onAudioError(mediaPlayer, errorCode);
                }
            }
        }
        return ret;
    }

    /**
     * Checks for null because it can run before a player exists or after release.
     */
    private void setPrepared(boolean isPrepared) {
        if (mediaPlayer != null) {
            mediaPlayer.setPrepared(isPrepared);
        }
    }

    private void unRegisterFocusListener() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);
        } catch (Exception e) {
            AppLogger.errorWithTag(TAG, "abandonAudioFocus error ", e);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent loss both notify onAudioLossFocus; any other change, such as a
        // duck request, is ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            onAudioLossFocus();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            onAudioGainFocus();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            onAudioLossFocus();
        }
    }

    /**
     * Does nothing when no player exists, so a second call changes nothing. Afterwards
     * addAudioListener ignores new listeners because the list is null.
     */
    public void release() {
        if (mediaPlayer != null) {
            unRegisterFocusListener();
            mediaPlayer.release();
            mediaPlayer = null;
            if (wifiLock != null) {
                wifiLock.release();
            }
            audioListeners.clear();
            audioListeners = null;
        }
    }

    public AudioParam getParam() {
        return param;
    }

    public boolean isMediaPlayerCreated() {
        return mediaPlayer != null;
    }

    /**
     * Sets needResume without comparing paths, so the next startPlay prepares again from this
     * param even if it is unchanged. Prepared is cleared so start is never called on the old
     * source.
     */
    public void setParam(AudioParam param) {
        this.param = param;
        needResume = true;
        setPrepared(false);
    }

    public void pausePlay() {
        AppLogger.debug(TAG, "===pause===");
        // The isPlaying check means pause is only sent while playback runs.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Returns true when playback starts, or when a pending resume started preparing again; in that
     * second case the caller must call startPlay once more after preparation.
     */
    public boolean startPlay() {
        AppLogger.debug(TAG, "===startPlay===");
        boolean isSuccess = false;
        if (mediaPlayer == null) {
            isSuccess = false;
        } else if (needResume) {
            isSuccess = resume();
        } else if (((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // If focus is granted while preparation is still running, this returns false but keeps
            // the focus.
            if (mediaPlayer.isPrepared()) {
                mediaPlayer.start();
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }
}
