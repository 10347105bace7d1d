/*
 * Keeps a play/pause button, seek bar and time labels at the bottom of an anchor ViewGroup in step
 * with a PLVideoTextureView. Call setParam and setMediaPlayer before setAnchorView, because
 * setAnchorView reads the param once to decide whether taps on the anchor toggle the bar and
 * whether to show it right away. show() adds the view to the anchor the first time, then starts a
 * once-a-second progress loop and a three-second hide timer on one main-looper Handler; hide()
 * cancels both. A click on the button asks the optional listener before the player is paused or
 * started.
 */
package com.nortevio.ytxplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortevio.ytxplayer.R;
import com.nortevio.ytxplayer.data.MediaControllerParam;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Locale;

/**
 * Play/pause button, position bar and times over the bottom of an anchor view. It hides itself
 * after a few seconds unless the param turns auto-hide off; a touch outside hides it when the
 * param allows.
 */
public class MediaController extends FrameLayout {
    /**
     * Restarted by every show(), so each show or button click gives the bar another three seconds.
     */
    private static final long HIDE_DELAY_MS = 3000L;
    /**
     * How often the seek bar and time labels are refreshed while the bar is showing.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000L;

    /**
     * Both tasks are posted to this one Handler so removeCallbacks can cancel them, and they run
     * on the main thread, which is where view updates must happen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup anchor;
    private PLVideoTextureView player;
    /**
     * When null, taps on the anchor toggle the bar, auto-hide is on, and setAnchorView does not
     * show the bar by itself.
     */
    private MediaControllerParam param;
    private OnPausePlayBtnClickListener onPausePlayBtnClickListener;
    private ImageButton pausePlayButton;
    private SeekBar seekBar;
    private TextView currentTime;
    private TextView totalTime;
    /**
     * Set by show() and cleared by hide(); progressTask and onAttachedToWindow only keep
     * refreshing while it is true.
     */
    private boolean showing;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Reposts itself after each refresh, so the loop stops only when hide() clears showing and
     * removes the pending post.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this FrameLayout; each id below must exist in that layout, or
        // findViewById returns null and the next call on it throws.
        LayoutInflater.from(context).inflate(R.layout.mediacontroller, this);
        pausePlayButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
        totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
        pausePlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPausePlayClicked();
            }
        });
        // Progress is kept in thousandths of the duration, to match the scaling in updateProgress.
        seekBar.setMax(1000);
        // Disabled so the user cannot drag it; the bar only reports the position.
        seekBar.setEnabled(false);
    }

    public void setParam(MediaControllerParam param) {
        this.param = param;
    }

    public void setMediaPlayer(PLVideoTextureView player) {
        this.player = player;
        // Brings the icon in line with the new player at once, without waiting for the next
        // show().
        updatePausePlayState();
    }

    public void setAnchorView(ViewGroup anchor) {
        if (this.anchor != null) {
            // Detaches from the previous anchor so the next show() adds the view to the new one.
            this.anchor.removeView(this);
        }
        this.anchor = anchor;
        // Reads param as it is now; a param set after this call has no effect on the anchor's
        // click behaviour.
        if (param == null || param.isOutsideTouchable()) {
            anchor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        hide();
                    } else {
                        show();
                    }
                }
            });
        }
        if (param != null && param.isShowController()) {
            show();
        }
    }

    public void setOnPausePlayBtnClickListener(OnPausePlayBtnClickListener listener) {
        this.onPausePlayBtnClickListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Does nothing until an anchor has been set.
     */
    public void show() {
        if (anchor == null) {
            return;
        }
        // Adds the view only once; hide() just makes it GONE, so later calls skip this and only
        // change visibility. The bottom gravity only applies if the anchor lays out children as a
        // FrameLayout does.
        if (getParent() == null) {
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setVisibility(VISIBLE);
        showing = true;
        updatePausePlayState();
        // Removing before posting keeps repeated show() calls from starting a second progress
        // loop.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        // Cancels any pending hide, so the timer restarts from zero, or stays off when auto-hide
        // is disabled.
        handler.removeCallbacks(hideTask);
        if (param == null || param.isAutoHide()) {
            handler.postDelayed(hideTask, HIDE_DELAY_MS);
        }
    }

    public void hide() {
        showing = false;
        handler.removeCallbacks(hideTask);
        handler.removeCallbacks(progressTask);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the progress loop that onDetachedFromWindow stopped, if the bar was showing
        // when it was detached.
        if (showing) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }

    /**
     * The button shows pause while playing and play otherwise.
     */
    public void updatePausePlayState() {
        // With no player attached, the play icon is shown.
        boolean playing = player != null && player.isPlaying();
        pausePlayButton.setImageResource(playing ? R.drawable.mediacontroller_pause : R.drawable.mediacontroller_play);
    }

    private void onPausePlayClicked() {
        if (player == null) {
            return;
        }
        // The state is read before the toggle, so the listener is told the state the click is
        // about to change.
        boolean playing = player.isPlaying();
        // The player toggles when no listener is set or the listener returns true; either way the
        // icon is refreshed below.
        if (onPausePlayBtnClickListener == null || onPausePlayBtnClickListener.onPausePlayBtnClicked(playing)) {
            if (playing) {
                player.pause();
            } else {
                player.start();
            }
        }
        updatePausePlayState();
        // Calling show() again restarts the hide timer, so the bar stays up after a click.
        if (showing) {
            show();
        }
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // Skips the bar when the duration is zero or negative, which also avoids dividing by zero.
        // Example: position 45000 of 180000 ms gives 1000 * 45000 / 180000 = 250. Multiplying
        // first in long keeps the fraction and cannot overflow int.
        if (duration > 0) {
            seekBar.setProgress((int) (1000L * position / duration));
        }
        // The labels are still updated when the duration is unknown; a negative value is shown as
        // 00:00.
        totalTime.setText(format(duration));
        currentTime.setText(format(position));
    }

    private static String format(long millis) {
        // Negative input is clamped to zero, and minutes do not wrap at 60. Example: 3725000 ms is
        // 3725 s, which shows as "62:05". Locale.US keeps the digits ASCII.
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Asked before the play/pause button acts; false keeps the player as it is.
     */
    public interface OnPausePlayBtnClickListener {
        /**
         * isPlaying is the state before the click; returning true lets the player toggle.
         */
        boolean onPausePlayBtnClicked(boolean isPlaying);
    }
}
