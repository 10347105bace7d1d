/*
 * Runs the audio-only mode of a live room: it shows the teacher's name and a tip with a
 * highlighted keyword, and inflates a portrait image from a ViewStub on first use. It registers
 * with the PlayerManager singleton, whose ready, error and released callbacks drive the playing
 * flag and the play/pause icon. Button presses go to an AudioLiveListener, which must be set
 * through setAudioListener before clicks arrive or before showAudioView and hideAudioView run, or
 * an IllegalStateException is thrown. preparePlayback fetches stream addresses first for rooms
 * that need them.
 */
package com.nortevio.ytxmobile.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.Roomer;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.adapter.LivePlayer;
import com.nortevio.ytxmobile.live.adapter.PlayerManager;
import com.nortevio.ytxmobile.live.data.GenseeAddress;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.model.GenseeAddressFetcher;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.pili.pldroid.player.PLMediaPlayer;

import rx.functions.Action1;

public class AudioLiveAdapter implements View.OnClickListener, LivePlayer.PlayerListener {

    @InjectView(R.id.rl_live_audio_container)
    View liveAudioContainer;

    @InjectView(R.id.live_audio_teacher)
    TextView audioTeacherName;

    @InjectView(R.id.live_audio_tips)
    TextView audioTips;

    @InjectView(R.id.iv_audio_close_banner)
    ImageView audioCloseBanner;

    @InjectView(R.id.iv_audio_to_video)
    ImageView audioToVideo;

    @InjectView(R.id.iv_audio_state)
    ImageView audioStateView;

    @InjectView(R.id.live_audio_banner)
    View liveAudioBanner;

    @InjectView(R.id.iv_audio_gift_btn)
    ImageView audioGiftButton;

    private ViewStub portraitStub;
    private Roomer roomer;
    private AudioLiveListener audioListener;
    /**
     * Changed only by showPlayingState and showPausedState, so it tracks the icon rather than
     * asking the player.
     */
    private boolean playing;

    private FragmentProvider fragmentProvider;
    private LiveRoomParcel liveRoom;


    /**
     * Stays null until ensurePortrait inflates the stub; setRoomer loads an image into it only
     * once it exists.
     */
    ImageView portraitView;

    /**
     * Binds the annotated views from audioViewContainer first, so the fields are ready before any
     * other method runs. Click listeners are wired later, by setAudioListener.
     */
    public AudioLiveAdapter(View audioViewContainer, FragmentProvider fragmentProvider, LiveRoomParcel liveRoom) {
        ButterKnife.inject(this, audioViewContainer);
        this.fragmentProvider = fragmentProvider;
        this.liveRoom = liveRoom;
    }

    private void handleGiftClick(View view) {
        ensureListener();
        audioListener.onGiftClick(view);
    }

    private void handleAudioStateClick(View view) {
        AppLogger.debug("AudioLiveAdapter", "===onAudioStateClicked===");
        // Pausing changes the icon at once, while starting leaves it unchanged until onPlayerReady
        // calls showPlayingState.
        if (playing) {
            pauseAudio();
            showPausedState();
            StatisticsAgent.onEV("live_char_audio", "off/on","off");
            StatisticsAgent.onEV("live_full_audio_play");

        } else {
            startAudio();
            StatisticsAgent.onEV("live_char_audio", "off/on","on");
        }
    }

    private void updateTitle() {
        bindTitleText();
    }

    /**
     * Does nothing after release or while the host fragment has no activity.
     */
    private void bindTitleText() {
        Activity activity = getHostActivity();
        if (null != activity) {
            Context appContext = activity.getApplicationContext();
            audioTeacherName.setText(appContext.getString(R.string.live_audio_teacher, liveRoom.teacherNickname));
            String tips = appContext.getString(R.string.live_audio_tips);
            String highlight = appContext.getString(R.string.interaction);

            // Highlight the interaction keyword inside the tips text
            int start = tips.indexOf(highlight);
            // The span starts at the first occurrence and covers the keyword's length; a keyword
            // at index 6 with length 4 colours characters 6 to 9.
            int end = highlight.length() + start;
            SpannableString spannableString = new SpannableString(tips);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            audioTips.setText(spannableString);
        }
    }

    private void requestVideoSwitch() {
        ensureListener();
        audioListener.onVideoSwitch();
    }

    private void requestCloseBanner() {
        ensureListener();
        audioListener.onBannerClose();
    }

    private void requestBannerClick() {
        ensureListener();
        audioListener.onBannerClick();
    }

    private void requestAudioStart() {
        ensureListener();
        audioListener.onAudioStart();
    }

    private void requestAudioStop() {
        ensureListener();
        audioListener.onAudioStop();
    }

    /**
     * Every forwarded action passes this check, so a missing listener surfaces as an
     * IllegalStateException at the action itself.
     */
    private void ensureListener() {
        if (audioListener == null) {
            throw new IllegalStateException("Have not set audioListener");
        }
    }

    /**
     * Called from setAudioListener, so the views respond only once a listener exists.
     */
    private void bindClickListeners() {
        audioToVideo.setOnClickListener(this);
        audioCloseBanner.setOnClickListener(this);
        audioStateView.setOnClickListener(this);
        liveAudioBanner.setOnClickListener(this);
        audioGiftButton.setOnClickListener(this);
    }

    private void showPlayingState() {
        audioStateView.setImageResource(R.drawable.live_audio_playing);
        playing = true;
    }

    private void showPausedState() {
        audioStateView.setImageResource(R.drawable.live_audio_paused);
        playing = false;
    }

    /**
     * Returns null when release has cleared the provider, when the provider gives no fragment, or
     * when the fragment has no activity.
     */
    private Activity getHostActivity() {
        Fragment fragment = getHostFragment();
        return fragment == null ? null : fragment.getActivity();
    }

    private Fragment getHostFragment() {
        return fragmentProvider == null ? null : fragmentProvider.getHostFragment();
    }

    private void startPlayback() {
        // Switches the shared player to this room, then listens for its state callbacks.
        PlayerManager.getInstance().switchPlayer(liveRoom, 1);
        PlayerManager.getInstance().addListener(this);
    }

    private boolean loadPortraitImage() {
        boolean loaded = false;
        // Returns true only when a roomer and a host activity exist and the Glide request is
        // issued without throwing; a failed load inside Glide shows the fallback drawable.
        if (null != roomer && getHostActivity() != null) {
            Pair<Integer, Integer> size = DensityUtil.getResolution(getHostActivity().getApplication());
            try {
                // The image is sized to the pair from DensityUtil.getResolution, with the default
                // portrait drawable as placeholder and on error.
                Glide.with(getHostActivity()).load(roomer.getBigImgUrl()).error(R.drawable.live_teacher_portrait_img).placeholder(R.drawable.live_teacher_portrait_img).override(size.first, size.second).into(portraitView);
                loaded = true;
            } catch (Exception e) {
                // Load failures are reported through the return value
            }
        }
        return loaded;
    }

    public void refreshTitle() {
        updateTitle();
    }

    public void setPortraitStub(ViewStub portraitStub) {
        this.portraitStub = portraitStub;
    }

    /**
     * If the portrait does not exist yet, the roomer is only stored, and ensurePortrait loads the
     * image later.
     */
    public void setRoomer(Roomer roomer) {
        this.roomer = roomer;
        if (portraitView != null) {
            loadPortraitImage();
        }
    }

    /**
     * Setting a listener also binds the views' clicks to this adapter, which then forwards them to
     * the listener.
     */
    public void setAudioListener(AudioLiveListener audioListener) {
        this.audioListener = audioListener;
        bindClickListeners();
    }

    @Override
    public void onPlayerError(PLMediaPlayer player, int errorCode) {
        showPausedState();
    }

    /**
     * Stops PlayerManager callbacks to this object. Afterwards getHostActivity returns null, and
     * each forwarded action throws until a new listener is set.
     */
    public void release() {
        PlayerManager.getInstance().removeListener(this);
        this.fragmentProvider = null;
        this.audioListener = null;
    }

    @Override
    public void onPlayerReleased() {
        showPausedState();
    }

    @Override
    public void onPlayerReady() {
        showPlayingState();
    }

    public void preparePlayback() {
        // Gensee rooms need their stream addresses fetched before playback can start
        if (this.liveRoom.isGenseeSource() && !this.liveRoom.isAddressFetched()) {
            // On success, the fetched URLs are written into liveRoom and marked as fetched, so a
            // later call skips the fetch. On failure, playback is not started.
            GenseeAddressFetcher.getInstance().fetchAddress(liveRoom.interactUrl, new Action1() {
                @Override
                public void call(Object result) {
                    onAddressFetched((GenseeAddress) result);
                }

                void onAddressFetched(GenseeAddress address) {
                    liveRoom.videoUrl = address.getVideoUrl();
                    liveRoom.audioUrl = address.getAudioUrl();
                    liveRoom.setAddressFetched(true);
                    startPlayback();
                }
            }, new Action1() {
                @Override
                public void call(Object throwable) {
                    onFetchError((Throwable) throwable);
                }

                private void onFetchError(Throwable throwable) {
                    // Fetch errors are ignored
                }
            });
        } else {
            startPlayback();
        }
    }

    public void showAudioView() {
        // The portrait and listener come before start. requestAudioStart then runs and throws if
        // no listener is set.
        ensurePortrait();
        liveAudioContainer.setVisibility(View.VISIBLE);
        PlayerManager.getInstance().addListener(this);
        // startAudio asks the shared player to play; the icon changes only when onPlayerReady
        // arrives.
        startAudio();
        requestAudioStart();
    }

    public void startAudio() {
        AppLogger.debug("AudioLiveAdapter", "===startAudio===");
        PlayerManager.getInstance().start();
    }

    public void pauseAudio() {
        AppLogger.debug("AudioLiveAdapter", "===pauseAudio===");
        PlayerManager.getInstance().pause();
    }

    /**
     * Unregisters before notifying the listener, so player callbacks stop updating this view while
     * it is hidden.
     */
    public void hideAudioView() {
        liveAudioContainer.setVisibility(View.GONE);
        PlayerManager.getInstance().removeListener(this);
        requestAudioStop();
    }

    public void hidePortrait() {
        if (portraitView != null) {
            portraitView.setVisibility(View.GONE);
        }
    }

    public void ensurePortrait() {
        if (getHostActivity() != null && portraitStub != null) {
            // A ViewStub can be inflated only once, so the inflated view is kept; later calls only
            // make it visible again.
            if (portraitView == null) {
                portraitView = (ImageView) portraitStub.inflate();
                if (!loadPortraitImage()) {
                    // If no image could be requested, the default drawable is set directly, and an
                    // Error raised while setting it is printed rather than passed on.
                    try {
                        portraitView.setImageResource(R.drawable.live_teacher_portrait_img);
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
            portraitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerAttached(LivePlayer livePlayer) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Switching to video first hides the audio view, which notifies onAudioStop, and then asks
        // for the video switch.
        if (v == audioToVideo) {
            hideAudioView();
            requestVideoSwitch();
        } else if (v == audioCloseBanner) {
            // The banner is hidden here, before the listener is told about it.
            liveAudioBanner.setVisibility(View.GONE);
            requestCloseBanner();
        } else if (v == audioStateView) {
            handleAudioStateClick(v);
        } else if (v == liveAudioBanner) {
            requestBannerClick();
        } else if (v == audioGiftButton) {
            handleGiftClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface FragmentProvider {
        Fragment getHostFragment();
    }

    public interface AudioLiveListener {

        void onAudioStop();
        void onAudioStart();
        void onVideoSwitch();
        void onGiftClick(View view);
        void onBannerClose();
        void onBannerClick();
    }

    /**
     * Later title and playback calls use the new room, but the title on screen changes only after
     * refreshTitle.
     */
    public void setLiveRoom(LiveRoomParcel liveRoom) {
        this.liveRoom = liveRoom;
    }
}
