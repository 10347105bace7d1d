/*
 * Runs a full-screen live room page. It drives the shared PlayerManager, an AudioLiveAdapter and a
 * LiveRoomView from two state fields: playMode (a LiveState) and networkState (a NetworkState).
 * Through the LiveStateContext and NetworkStateContext interfaces, those state objects call back
 * into the liveTo* and networkTo* methods here, and those methods do the actual view and player
 * work. init must run before start, because start reads the view and room parcel that init stores;
 * onDestroyView undoes start's registrations. Server calls go through LiveRoomRepository, with one
 * Subscription field per request kind that is cancelled before that kind is requested again, and
 * EventBus events trigger room-info refreshes, chat counting, popups and strategies.
 */
package com.nortevio.ytxmobile.live.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nortevio.data.Chat;
import com.nortevio.data.LiveBindRoom;
import com.nortevio.data.LiveRoomResult;
import com.nortevio.data.Result;
import com.nortevio.data.Roomer;
import com.nortevio.data.RoomerResult;
import com.nortevio.data.Strategy;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.e.NetworkType;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.sharesdk.ShareHelper;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.AudioLiveAdapter;
import com.nortevio.ytxmobile.live.LiveRoomBuryingPointInterface;
import com.nortevio.ytxmobile.live.adapter.LivePlayer;
import com.nortevio.ytxmobile.live.adapter.PlayerManager;
import com.nortevio.ytxmobile.live.data.GenseeAddress;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.ScripDialog;
import com.nortevio.ytxmobile.live.event.LiveChatEvent;
import com.nortevio.ytxmobile.live.event.LivePointEvent;
import com.nortevio.ytxmobile.live.event.LiveOpenVideoEvent;
import com.nortevio.ytxmobile.live.event.LiveCloseVideoEvent;
import com.nortevio.ytxmobile.live.event.StrategyEvent;
import com.nortevio.ytxmobile.live.model.GenseeAddressFetcher;
import com.nortevio.ytxmobile.live.model.LiveRoomRepository;
import com.nortevio.ytxmobile.live.state.BaseNetworkState;
import com.nortevio.ytxmobile.live.state.IdleNetwork;
import com.nortevio.ytxmobile.live.state.MobileNetwork;
import com.nortevio.ytxmobile.live.state.NetworkState;
import com.nortevio.ytxmobile.live.state.NetworkStateContext;
import com.nortevio.ytxmobile.live.state.NoNetwork;
import com.nortevio.ytxmobile.live.state.WifiNetwork;
import com.nortevio.ytxmobile.live.state.BaseLiveState;
import com.nortevio.ytxmobile.live.state.VideoLiveState;
import com.nortevio.ytxmobile.live.state.LiveState;
import com.nortevio.ytxmobile.live.state.LiveStateContext;
import com.nortevio.ytxmobile.live.state.ClosedLiveState;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.live.view.LiveRoomView;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.support.webview.Share;
import com.nortevio.ytxmobile.support.widgets.FullLiveViewPop;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

/**
 * One instance serves as the adapter's listener and fragment provider, the player listener, and
 * the context for both state machines, so every callback from those collaborators lands on this
 * object.
 */
public class FullLivePresenter implements AudioLiveAdapter.AudioLiveListener,
        AudioLiveAdapter.FragmentProvider,
        LivePlayer.PlayerListener,
        LiveStateContext,
        NetworkStateContext {

    /**
     * Built once in setupRoomInfo from the room parcel; share() returns without doing anything
     * while this is null or its description is empty.
     */
    private Share share;
    /**
     * Mutable room parcel shared with the adapter: room-info refreshes overwrite it with
     * copyProperties, the Gensee callback writes stream URLs into it, and chatTotal and
     * presentCount are increased locally.
     */
    private LiveRoomParcel liveRoom;
    private LiveRoomView view;
    private LiveRoomRepository repository;
    /**
     * Set in setupRoomInfo to a Roomer built from the parcel, and later replaced only by a
     * non-null roomer with the same nickname, so after init it is never null; showTeacherInfo and
     * updateRoomers dereference it on that basis.
     */
    private Roomer teacher;
    /**
     * Holds the last roomer with isRoomer false from the most recent roomer list; it stays null
     * until such a list arrives.
     */
    private Roomer guest;
    /**
     * The first popup with popupType 1 from the latest fetchPopup result; showPopup reads its
     * content.
     */
    private TeacherZoneAndLive popupLive;
    /**
     * Each of these subscriptions is cancelled by its own unsubscribe* helper before a new request
     * of the same kind, so only the newest response of each kind reaches its callback.
     */
    private Subscription roomersSubscription;
    private Subscription followSubscription;
    private Subscription popupSubscription;
    private Subscription sendSubscription;
    private Subscription tradePlanSubscription;
    private Subscription roomInfoSubscription;
    /**
     * Created in start and set to null in onDestroyView. Only the Gensee address callback checks
     * it for null; every other use assumes start has run and onDestroyView has not.
     */
    AudioLiveAdapter audioAdapter;

    /**
     * The room starts in the closed play state until a transition or updatePlayback replaces it.
     */
    private LiveState playMode = new ClosedLiveState();
    /**
     * Idle until start calls applyNetworkState.
     */
    private NetworkState networkState = new IdleNetwork();

    /**
     * Only swaps the field. The view and player change in the liveTo* callbacks, not here.
     */
    @Override
    public void setLiveState(LiveState state) {
        playMode = state;
    }

    @Override
    public void setNetworkState(NetworkState state) {
        networkState = state;
    }

    /**
     * The view must be stored before setupRoomInfo runs, because building the share title reads
     * string resources through it.
     */
    public void init(LiveRoomView liveRoomView, LiveRoomParcel liveRoomParcel) {
        this.view = liveRoomView;
        this.liveRoom = liveRoomParcel;
        repository = new LiveRoomRepository();
        setupRoomInfo(liveRoomParcel);
    }

    /**
     * applyNetworkState runs first so networkState reflects the network before any player or adapter
     * callback can reach this presenter.
     */
    public void start() {
        applyNetworkState();
        EventBus.getDefault().register(this);
        PlayerManager.getInstance().bindViews(getActivity(), view.getVideoView(), view.getProgressView());
        audioAdapter = new AudioLiveAdapter(view.getAudioContainer(), this, liveRoom);
        audioAdapter.setPortraitStub(view.getPlayerStub());
        audioAdapter.setAudioListener(this);
        // Non-Gensee rooms attach the player at once. Gensee rooms first fetch their stream
        // addresses and attach only when the fetch succeeds.
        if (!liveRoom.isGenseeSource()) {
            addPlayerListener();
        } else {
            GenseeAddressFetcher.getInstance().fetchAddress(
                    liveRoom.interactUrl,
                    new Action1<GenseeAddress>() {
                        @Override
                        public void call(GenseeAddress address) {
                            // The fetch can complete after onDestroyView has released the adapter
                            // and set it to null; returning here keeps a released adapter from
                            // being used.
                            if (audioAdapter == null) {
                                return;
                            }
                            // The URLs are written into the shared parcel before setLiveRoom, so
                            // the adapter receives a parcel that already holds the fetched
                            // addresses.
                            liveRoom.videoUrl = address.getVideoUrl();
                            liveRoom.audioUrl = address.getAudioUrl();
                            liveRoom.setAddressFetched(true);
                            audioAdapter.setLiveRoom(liveRoom);
                            addPlayerListener();
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed fetch is only printed, and no player listener is attached
                            // for this room.
                            throwable.printStackTrace();
                        }
                    }
            );
        }
    }

    /**
     * Inactive rooms are skipped entirely. This is reached from start, liveToVideo and
     * onLiveOpenVideo, so it can run more than once for the same room.
     */
    private void addPlayerListener() {
        if (liveRoom.isActive) {
            PlayerManager.getInstance().switchPlayer(liveRoom, 0);
            AppLogger.debug("FullLivePresenter", "===add player listener in fullLive");
            PlayerManager.getInstance().addListener(this);
        }
    }

    private void updatePlayback() {
        // A null liveRoom is treated like an active room. playMode is set to VideoLiveState directly,
        // without the current state's transition, and the network state then re-enters its own state.
        if (liveRoom == null || liveRoom.isActive) {
            setLiveState(new VideoLiveState());
            // Each branch asks networkState to move to the state it is already in. That re-runs the
            // matching networkTo* handler against the new playMode.
            if (BaseNetworkState.isNoNetwork(networkState)) {
                networkState.handleNoNetwork(this);
            } else if (BaseNetworkState.isMobileNetwork(networkState)) {
                StatisticsAgent.onEV("live_full_audio");
                networkState.handleMobileNetwork(this);
            } else {
                networkState.handleWifiNetwork(this);
            }
        } else {
            // An inactive room is handed to the current playMode's close handling, and that state
            // object decides what follows.
            playMode.handleCloseLive(this);
        }
    }

    private void hidePortrait() {
        audioAdapter.hidePortrait();
    }

    /**
     * Asks the current playMode for the audio transition; the outcome depends on which state
     * object playMode holds.
     */
    public void unregisterPlayer() {
        playMode.handleAudioLive(this);
    }

    /**
     * Asks the current playMode for the video transition; onVideoSwitch uses this after forcing
     * the network state to wifi.
     */
    public void registerPlayer() {
        playMode.handleVideoLive(this);
    }

    /**
     * The video view is shown before the player is attached and started, and then the audio
     * portrait is hidden. startVideo and addPlayerListener both do nothing for an inactive room,
     * so in that case only the view changes happen.
     */
    @Override
    public void liveToVideo() {
        AppLogger.debug("FullLivePresenter", "===liveToVideo===");
        view.showVideoView();
        addPlayerListener();
        startVideo();
        hidePortrait();
        view.showInputButtons();
        view.closeIdleTeacherIntro();
    }

    /**
     * The video view is hidden and the player paused before the adapter's audio starts, so the two
     * never play together.
     */
    @Override
    public void liveToAudio() {
        pauseLive();
        playAdapter();
        view.closeIdleTeacherIntro();
    }

    /**
     * No connection selects NoNetwork, a connection other than wifi selects MobileNetwork,
     * and wifi selects WifiNetwork. Only the field is set; no networkTo* handler runs.
     */
    private void applyNetworkState() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            setNetworkState(new NoNetwork());
        } else if (NetworkUtil.getNetworkType(getActivity()) != NetworkType.TYPE_WIFI) {
            setNetworkState(new MobileNetwork());
        } else {
            setNetworkState(new WifiNetwork());
        }
    }

    /**
     * Only active rooms start playback. This runs from liveToVideo, networkToWifi and
     * refreshFullLive.
     */
    public void startVideo() {
        if (liveRoom.isActive) {
            AppLogger.debug("FullLivePresenter", "===startVideo thread:" + Thread.currentThread());
            PlayerManager.getInstance().start();
        }
    }

    private void pausePlayer() {
        AppLogger.debug("FullLivePresenter", "===pauseVideo===");
        PlayerManager.getInstance().pause();
    }

    private void pauseLive() {
        view.hideVideoView();
        pausePlayer();
    }

    /**
     * A closed room has nothing to play, so the no-network view and the no-wifi dialog are
     * cleared, the player is paused, the audio view is hidden and the adapter is put back to
     * portrait.
     */
    @Override
    public void liveToClosed() {
        StatisticsAgent.onEV("live_novideo");
        view.showIdleTeacherIntro();
        view.hideProgress();
        view.hideNoNetworkView();
        view.dismissNoWifiDialog();
        view.showInputButtons();
        pauseLive();
        stopAudioAdapter();
        ensurePortrait();
    }

    /**
     * Without a network connection, views are hidden and the player paused only while playMode is
     * in its video state.
     */
    @Override
    public void networkToDisconnected() {
        if (BaseLiveState.isVideoLive(playMode)) {
            view.dismissNoWifiDialog();
            view.showNoNetworkView();
            pausePlayer();
        }
    }

    /**
     * On a non-wifi connection, the player is muted and paused and the no-wifi dialog is shown.
     * Unlike networkToDisconnected, this runs whatever playMode holds.
     */
    @Override
    public void networkToMobile() {
        view.hideNoNetworkView();
        view.showNoWifiDialog();
        PlayerManager.getInstance().setMuted(true);
        pausePlayer();
    }

    /**
     * Clears both network warnings and resumes playback; startVideo still skips inactive rooms.
     */
    @Override
    public void networkToWifi() {
        view.hideNoNetworkView();
        view.dismissNoWifiDialog();
        startVideo();
    }

    public LiveRoomParcel getLiveRoom() {
        return liveRoom;
    }

    /**
     * Only in playMode's video state. With the default live view visible, it is hidden and the
     * event tracked instead of leaving fullscreen.
     */
    public void toggleFullscreen() {
        if (BaseLiveState.isVideoLive(playMode)) {
            if (view.getDefaultLiveView().getVisibility() == View.VISIBLE) {
                view.hideDefaultLive();
                trackEvent("live_full_fullscreen");
                return;
            }
            view.exitFullscreen();
        }
    }

    public void refreshAudioTitle() {
        audioAdapter.refreshTitle();
    }

    /**
     * The event is tracked only after the share call has been made.
     */
    public void share() {
        if (share == null || TextUtils.isEmpty(share.description)) {
            return;
        }
        ShareHelper.share(getActivity(), share.title, share.url, share.imageUrl, share.description, null);
        trackEvent("live_full_share");
    }

    public Roomer getTeacher() {
        return teacher;
    }

    public Roomer getGuest() {
        return guest;
    }

    /**
     * There are three outcomes: a toast when there is no connection, a toast when the message is
     * empty, or a server send. A pending send is cancelled first so only the newest reply is
     * handled. The CRM message is sent right after subscribing and does not wait for the server
     * reply.
     */
    private void sendChat(final String message, final boolean alwaysShowError) {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(getActivity(), view.getString(R.string.connect_error));
        } else if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(getActivity(), view.getString(R.string.content_can_not_empty));
        } else {
            unsubscribeSend();
            sendSubscription = repository.sendChat(liveRoom.roomId, message, 0, CompanyHelper.getCompanyId(getActivity()))
                    .subscribe(new ApiSubscriber<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            // With alwaysShowError true, a toast appears even on success, and its
                            // text comes from getSendErrorMessage; for a successful result with
                            // code "0" that is result.msg.
                            if (alwaysShowError || !result.isSucces()) {
                                ToastUtils.showToast(getActivity(), getSendErrorMessage(result));
                            }
                            // The input is cleared only on success, while the keyboard is closed
                            // and the send is tracked whether or not the send succeeded.
                            if (result.isSucces()) {
                                view.clearCommentInput();
                            }
                            view.closeKeyboard();
                            LiveStatistics.trackChatSend(getActivity(), liveRoom);
                        }

                        @Override
                        public void onFailed(ApiException e) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            ToastUtils.showToast(getActivity(), view.getString(R.string.send_failed));
                            // The soft keyboard is hidden using the comment input's window token,
                            // because the failure path does not go through view.closeKeyboard.
                            View coverView = view.getCommentInput();
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(coverView.getWindowToken(), 0);
                        }
                    });
            HxMessageUtils.sendCrmMessage(getActivity(), new SysMessage.CommentMessage(message));
        }
    }


    /**
     * Codes are compared as strings: "5" maps to the room-closed text, "6" to the
     * not-allowed-to-talk text, and any other code to the server's own msg.
     */
    private String getSendErrorMessage(Result result) {
        if ("5".equals(result.code)) {
            return view.getString(R.string.live_close_can_not_send_scrip);
        }
        if ("6".equals(result.code)) {
            return view.getString(R.string.not_allow_to_talk);
        }
        return result.msg;
    }

    /**
     * Several events can fire for one send. For example, an inactive room in the audio state
     * records all three.
     */
    public void trackCommentSend() {
        if (BaseLiveState.isAudioLive(playMode)) {
            StatisticsAgent.onEV("live_full_audio_fullcomment_comment");
        }
        if (!liveRoom.isActive) {
            StatisticsAgent.onEV("live_novideo_fullcomment_comment");
        }
        StatisticsAgent.onEV("live_full_comment_send");
    }

    /**
     * When liveRoom is null the request uses room id 0. An empty list or a failure falls back to
     * the parcel's teacher data through showTeacherInfo.
     */
    public void fetchRoomers() {
        final int companyId = CompanyHelper.getCompanyId(getActivity());
        long roomId = this.liveRoom != null ? liveRoom.roomId : 0;
        unsubscribeRoomers();
        roomersSubscription = repository.getRoomers(companyId, roomId)
                .subscribe(new ApiSubscriber<RoomerResult>() {
                    @Override
                    public void onNext(RoomerResult roomerResult) {
                        if (roomerResult == null || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ArrayList<Roomer> roomers = roomerResult.getRoomers();
                        if (roomers.isEmpty()) {
                            showTeacherInfo();
                        } else {
                            // updateRoomers runs before anything is displayed, so the teacher and
                            // guest shown below come from this list and not from an earlier one.
                            updateRoomers(roomers);
                            view.clearRoomers();
                            view.showRoomers(roomers);
                            if (teacher != null) {
                                audioAdapter.setRoomer(teacher);
                                view.showHostInfo(teacher.getImgUrl(), teacher.getNickname(), teacher.getMotto());
                            }
                            if (guest != null) {
                                view.showTeacherIntro(guest.getImgUrl(), guest.getNickname(), guest.getMotto());
                            }
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        showTeacherInfo();
                    }
                });
    }

    /**
     * The joined-user count from the current trade plan is shown as the plan's join count. A
     * failure is only logged.
     */
    public void fetchTradePlan() {
        unsubscribeTradePlan();
        long roomId = liveRoom.roomId;
        int companyId = CompanyHelper.getCompanyId(getActivity());
        tradePlanSubscription = repository.getCurrentTradePlan(roomId, companyId)
                .subscribe(new ApiSubscriber<TradePlanSingleResult>() {
                    @Override
                    public void onNext(TradePlanSingleResult tradePlanSingleResult) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // With no plan data nothing is shown, and the previous join count stays on
                        // screen.
                        if (tradePlanSingleResult.getData() != null) {
                            view.showPlanJoinCount(String.valueOf(tradePlanSingleResult.getData().joinUserNumber));
                        }
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        AppLogger.debug("TradePlanFragment", "currentTradePlan filed" + e.getMessage());
                    }
                });
    }

    /**
     * A null room does nothing, and no event is tracked. A logged-in user triggers a bind request,
     * and a logged-out user is sent to login; the focus event is tracked in both of those cases.
     */
    public void followTeacher() {
        if (liveRoom != null) {
            if (UserHelper.getInstance(getActivity()).isLogin()) {
                unsubscribeFollow();
                // Progress is shown and the button disabled while the bind is pending. onFailed
                // re-enables the button; onNext instead passes the success flag to setFollowed.
                view.showFollowProgress();
                view.disableFollowButton();
                long companyId = CompanyHelper.getCompanyId(getActivity());
                followSubscription = repository.bindRoom(companyId, liveRoom.roomId)
                        .subscribe(new ApiSubscriber<LiveBindRoom>() {
                            @Override
                            public void onNext(LiveBindRoom bindRoom) {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                view.hideFollowProgress();
                                if (bindRoom != null) {
                                    view.setFollowed(bindRoom.isSucces());
                                    if (bindRoom.isSucces()) {
                                        // A successful follow is also stored in shared preferences
                                        // under key_follow_room_action.
                                        SharedPreferenceUtil.saveBoolean(getActivity().getApplicationContext(), "key_follow_room_action", true);
                                        view.showToast(R.string.live_follow_teacher_success);
                                    } else {
                                        view.showToast(R.string.live_follow_teacher_fail);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(ApiException e) {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                view.hideFollowProgress();
                                view.showToast(R.string.live_follow_teacher_fail);
                                view.enableFollowButton();
                            }
                        });
            } else {
                StatisticsAgent.onEV("shortcut_login_intention", "type", "concern");
                // buildLoginIntent("") receives a String, which is neither a Roomer nor a
                // TeacherZoneAndLive, so "who" stays the room id; for room 42 the intent carries
                // flag isLiveStreaming and who "42".
                getActivity().startActivity(buildLoginIntent(""));
            }
            trackEvent("live_full_teacher_focus");
        }
    }

    /**
     * Package-private. Only a popup with popupType 1 is shown, and only the first one in list
     * order. The result is dropped when the list is null or empty or when the activity is null.
     */
    void fetchPopup() {
        unsubscribePopup();
        int companyId = CompanyHelper.getCompanyId(getActivity());

        popupSubscription = repository.getTeacherZoneAndLive(liveRoom.roomId, companyId, 0)
                .subscribe(new ApiSubscriber<List<TeacherZoneAndLive>>() {
                    @Override
                    public void onNext(List<TeacherZoneAndLive> popups) {
                        if (popups == null || popups.isEmpty() || getActivity() == null) {
                            return;
                        }
                        int mPopupsSize = popups.size();
                        for (int i = 0; i < mPopupsSize; i++) {
                            if (popups.get(i).getPopupType() == 1) {
                                popupLive = popups.get(i);
                                showPopup();
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * The popup is shown only while the page is visible, anchored to the host avatar.
     */
    private void showPopup() {
        if (!view.isPageVisible()) {
            return;
        }
        View anchor = view.getHostAvatarView();
        FullLiveViewPop.getInstance(view.getActivity())
                .setLivePoint(popupLive.content).showAt(anchor);
    }

    /**
     * Acts on the shared popup instance, which onDestroyView destroys.
     */
    private void dismissPopup() {
        FullLiveViewPop.getInstance(view.getActivity())
                .dismiss();
    }

    /**
     * Each gift adds one to presentCount and then refreshes the view's room header.
     */
    private void increasePresentCount() {
        // For example, a presentCount of 9 becomes 10.
        liveRoom.presentCount = liveRoom.presentCount + 1;
        view.showRoomHeader();
    }

    /**
     * networkState is set to WifiNetwork before playMode is asked to move to its video state.
     */
    @Override
    public void onVideoSwitch() {
        // Forcing wifi here means any network handling triggered by the video transition runs as
        // if on wifi, whatever the real connection is.
        setNetworkState(new WifiNetwork());
        registerPlayer();
        StatisticsAgent.onEV("live_full_audio_govideo");
    }

    @Override
    public void onGiftClick(View view) {
        this.view.onGiftBtnClick(view);
        StatisticsAgent.onEV("live_full_audio_gift");
    }

    @Override
    public void onPlayerReleased() {
        AppLogger.debug("FullLivePresenter", "===onPlayerReleased===");
    }

    @Override
    public void onPlayerReady() {

    }

    /**
     * Any player error shows the no-network view, whatever the error code.
     */
    @Override
    public void onPlayerError(PLMediaPlayer mp, int errorCode) {
        view.showNoNetworkView();
    }

    @Override
    public void onPlayerAttached(LivePlayer player) {
        AppLogger.debug("FullLivePresenter", "===onPlayerCreated===");
    }

    /**
     * The input buttons hidden here are shown again by liveToVideo and liveToClosed.
     */
    @Override
    public void onAudioStart() {
        view.hideInputButtons();
    }

    @Override
    public void onAudioStop() {

    }

    public void onVisibilityChanged(boolean isVisible) {
        //do nothing
    }

    /**
     * The tips-close event is recorded only while playMode is in its audio state.
     */
    @Override
    public void onBannerClose() {
        if (BaseLiveState.isAudioLive(playMode)) {
            StatisticsAgent.onEV("live_full_audio_tipsclose");
        }
    }

    @Override
    public void onBannerClick() {
        view.toggleLeftView();
        if (BaseLiveState.isAudioLive(playMode)) {
            StatisticsAgent.onEV("live_full_audio_tips");
        }
    }

    /**
     * Supplies the adapter with the page's fragment from the view.
     */
    @Override
    public Fragment getHostFragment() {
        return this.view.getFragment();
    }

    /**
     * Called when the full-live page is entered; refreshFullLive resumes video and shows the chat
     * count that onLiveChat kept while the page was hidden.
     */
    public void onEnterFullLive() {
        refreshFullLive();
    }

    /**
     * On entering chat, the popup is dismissed, and resetViews subscribes to quotes again and
     * restarts the player through the view.
     */
    public void onEnterChat() {
        trackToChar();
        dismissPopup();
        resetViews();
    }

    /**
     * Re-runs updatePlayback, so an active room is put back into the video state and the current
     * network state's handler runs again against it.
     */
    public void onEnterLive() {
        updatePlayback();
        view.showEducationPage();
    }

    public void onEnterOther() {
    }

    /**
     * Exactly one event is recorded when playMode is audio, video or closed; any other state
     * records nothing.
     */
    private void trackToChar() {
        if (BaseLiveState.isAudioLive(playMode)) {
            StatisticsAgent.onEV("live_full_audio_tochar");
        } else if (BaseLiveState.isVideoLive(playMode)) {
            StatisticsAgent.onEV("live_full_tochar");
        } else if (BaseLiveState.isClosedLive(playMode)) {
            StatisticsAgent.onEV("live_novideo_tochar");
        }
    }

    /**
     * The audio state takes priority; otherwise only rooms with liveType 2 record an event.
     */
    public void onCommentViewClick(View view) {
        if (BaseLiveState.isAudioLive(playMode)) {
            StatisticsAgent.onEV("live_full_audio_fullcomment_viewsORcomment");
        } else if (liveRoom.liveType == 2) {
            StatisticsAgent.onEV("live_full_fullcomment_viewsORcomment");
        }
    }

    /**
     * The Type attribute is chosen in this order: audio (the audio state), no-live (the closed state),
     * liveType 2 as full live, and anything else as half live.
     */
    public void trackEvent(String eventName) {
        if (BaseLiveState.isAudioLive(playMode)) {
            StatisticsAgent.onEV(getActivity(), eventName, "Type", "AudioLive");
        } else if (BaseLiveState.isClosedLive(playMode)) {
            StatisticsAgent.onEV(getActivity(), eventName, "Type", "NoLive");
        } else if (liveRoom.liveType == 2) {
            StatisticsAgent.onEV(getActivity(), eventName, "Type", "FullLive");
        } else {
            StatisticsAgent.onEV(getActivity(), eventName, "Type", "HalfLive");
        }
    }

    /**
     * This is the counterpart of refreshFullLive: quotes are subscribed here and unsubscribed
     * there.
     */
    private void resetViews() {
        view.subscribeQuotes();
        view.dismissNoWifiDialog();
        view.startPlayer();
    }

    private void refreshFullLive() {
        startVideo();
        view.unsubscribeQuotes();
        view.showChatCount(liveRoom.chatTotal);
        trackFullLiveEvent();
        view.refreshQuotePriceVisibility();
        view.startOpenAccountAnimation();
    }

    /**
     * Same network mapping as applyNetworkState, but run as transitions on the current networkState,
     * and only while the page is visible.
     */
    public void updateNetworkState() {
        if (view.isPageVisible()) {
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                networkState.handleNoNetwork(this);
            } else if (NetworkUtil.getNetworkType(getActivity()) != NetworkType.TYPE_WIFI) {
                networkState.handleMobileNetwork(this);
            } else {
                networkState.handleWifiNetwork(this);
            }

        }
    }

    /**
     * String.valueOf turns a null room title into the text "null" rather than throwing.
     */
    private void trackFullLiveEvent() {
        StatisticsAgent.onEV("live_fullnew", "live_full", String.valueOf(liveRoom.roomTitle));
    }

    /**
     * Passes true, so a toast follows every server reply, not only failures.
     */
    public void sendChatMessage(String pointString) {
        sendChat(pointString, true);
    }

    /**
     * Passes false, so a toast appears only when the send fails.
     */
    public void sendChatMessageSilently(String pointString) {
        sendChat(pointString, false);
    }

    /**
     * A logged-out user is sent to login with an empty flag and "who", and the intention is
     * tracked only when loginType is non-empty. A logged-in user with both a room and a roomer
     * gets the scrip dialog; otherwise a toast says it cannot be sent.
     */
    public void sendScrip(Roomer roomer, String loginType) {
        if (!UserHelper.getInstance(getActivity()).isLogin()) {
            if (!TextUtils.isEmpty(loginType)) {
                StatisticsAgent.onEV("shortcut_login_intention", "type", loginType);
            }
            getActivity().startActivity(buildLoginIntentFor("", ""));
        } else if (liveRoom != null && roomer != null) {
            ScripDialog scripDialog = new ScripDialog(getActivity());
            scripDialog.setOnScripDialogInterface(new LiveRoomBuryingPointInterface.onScripDialogInterface() {
                @Override
                public void onMoreNotesClick() {
                    trackEvent("live_full_teacher_morenotes");
                }
            });
            scripDialog.setData(roomer, liveRoom);
            scripDialog.show();
        } else {
            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.can_not_send_scrip));
        }
    }

    /**
     * Every entry is visited. guest ends as the last non-roomer, and teacher is replaced by a
     * roomer whose nickname equals the current teacher's (case-sensitive). For example, with [A
     * roomer with the teacher's nickname, B non-roomer, C non-roomer], teacher becomes A and guest
     * becomes C.
     */
    private void updateRoomers(ArrayList<Roomer> roomers) {
        for (Roomer roomer : roomers) {
            if (roomer != null && !roomer.isRoomer) {
                guest = roomer;
            }
            if (roomer != null && roomer.getNickname() != null && roomer.getNickname().equals(teacher.getNickname())) {
                teacher = roomer;
            }
        }
    }

    public void ensurePortrait() {
        audioAdapter.ensurePortrait();
    }

    public void playAdapter() {
        audioAdapter.startAudio();
        audioAdapter.showAudioView();
    }

    public void stopAudioAdapter() {
        audioAdapter.hideAudioView();

    }

    /**
     * Any message whose text contains the live_give_gift string counts as a gift. chatTotal counts
     * only non-gift messages, and it keeps counting while the page is not visible.
     */
    @Subscribe
    public void onLiveChat(LiveChatEvent event) {
        if (getActivity() == null) {
            return;
        }
        // A new Gson is created for each event, and the event's content is parsed as a Chat before
        // anything is counted.
        Gson gson = new Gson();
        Chat chat = gson.fromJson(event.liveChat.getContent(), Chat.class);
        // gift messages do not count as chat messages
        if (!chat.getPureContent().contains(view.getString(R.string.live_give_gift))) {
            liveRoom.chatTotal++;
        }

        // While visible, gifts show as gifts and raise presentCount; other chat becomes danmaku.
        if (view.isPageVisible()) {
            if (chat.getPureContent().contains(view.getString(R.string.live_give_gift))) {
                view.showGift(chat);
                increasePresentCount();
            } else {
                view.addDanmaku(chat);
            }
            // While the page is hidden, chatTotal keeps growing without being displayed;
            // refreshFullLive shows the accumulated total when the full-live page is entered
            // again.
            view.showChatCount(liveRoom.chatTotal);
        }
    }

    @Subscribe
    public void onLiveCloseVideo(LiveCloseVideoEvent event) {
        // A room already known to be inactive ignores close events, so no room-info request is
        // made.
        if (!liveRoom.isActive) {
            return;
        }

        fetchRoomInfo(new Action1<LiveRoomResult>() {
            @Override
            public void call(LiveRoomResult result) {
                AppLogger.debug("FullLivePresenter",
                        String.format("===fetch room success, thread:%s, roomInfo:%s",
                                Thread.currentThread().toString(), new Gson().toJson(result)));
                // A room that has gone inactive moves playMode to its closed state; an active one
                // keeps the current mode. Copying into liveRoom first means the adapter and the
                // later isActive check both see the refreshed fields.
                if (result.room == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                liveRoom.copyProperties(result.room);
                audioAdapter.setLiveRoom(liveRoom);
                if (!liveRoom.isActive) {
                    playMode.handleCloseLive(FullLivePresenter.this);
                }
            }
        });
    }

    @Subscribe
    public void onLiveOpenVideo(LiveOpenVideoEvent event) {
        // Unlike the close handler, this always refreshes room info. Once the room is active, the
        // player is attached and updatePlayback moves playMode to the video state; an inactive
        // room changes only the parcel and adapter.
        fetchRoomInfo(new Action1<LiveRoomResult>() {
            @Override
            public void call(LiveRoomResult result) {
                AppLogger.debug("FullLivePresenter",
                        String.format("===fetch room success, thread:%s, roomInfo:%s",
                                Thread.currentThread().toString(), new Gson().toJson(result)));
                if (result.room == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                liveRoom.copyProperties(result.room);
                audioAdapter.setLiveRoom(liveRoom);
                if (liveRoom.isActive) {
                    addPlayerListener();
                    updatePlayback();
                }
            }
        });
    }

    @Subscribe
    public void onLivePoint(LivePointEvent event) {
        // Each point event refetches popups, cancelling any popup request still pending.
        fetchPopup();
    }

    @Subscribe
    public void onNewStrategy(StrategyEvent event) {
        boolean isShow = view.isPageVisible();
        AppLogger.debug("FullLivePresenter", "===onNewStrategy, isShow: " + isShow);
        // Strategies that arrive while the page is hidden are dropped, not queued.
        if (isShow) {
            Strategy strategy = event.strategy;
            view.showStrategy(strategy);
        }
    }

    public void onPause() {

    }

    public Intent buildLoginIntentFor(String flag, String who) {
        return FastLoginActivity.buildIntent(getActivity(), flag, who);
    }

    /**
     * "who" defaults to the room id as text and is replaced by the username only for a Roomer or a
     * TeacherZoneAndLive; any other object, including a String, keeps the room id.
     */
    private Intent buildLoginIntent(Object data) {
        String who = "" + liveRoom.roomId;
        if (data != null) {
            if (data instanceof Roomer) {
                who = ((Roomer) data).getUsername();
            } else if (data instanceof TeacherZoneAndLive) {
                who = ((TeacherZoneAndLive) data).getUsername();
            }
        }
        return buildLoginIntentFor("isLiveStreaming", who);
    }

    /**
     * Builds a placeholder roomer from the parcel fields for the roomer list and the intro. The
     * host info, however, comes from teacher, which may already have been replaced by
     * updateRoomers.
     */
    private void showTeacherInfo() {
        if (liveRoom != null) {
            Roomer roomer = new Roomer();
            roomer.imgUrl = liveRoom.teacherImgUrl;
            roomer.nickname = liveRoom.teacherNickname;
            roomer.motto = liveRoom.matto;
            roomer.roomId = liveRoom.roomId;
            view.showRoomer(roomer);
            view.showTeacherIntro(liveRoom.teacherImgUrl, liveRoom.teacherNickname, liveRoom.matto);
            view.showHostInfo(teacher.getImgUrl(), teacher.getNickname(), teacher.getMotto());
        }
    }

    private void unsubscribeSend() {
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
            sendSubscription = null;
        }
    }

    private void unsubscribeRoomers() {
        if (roomersSubscription != null) {
            roomersSubscription.unsubscribe();
            roomersSubscription = null;
        }
    }

    private void unsubscribeFollow() {

        if (followSubscription != null) {
            followSubscription.unsubscribe();
            followSubscription = null;
        }
    }

    private void unsubscribePopup() {
        if (popupSubscription != null) {
            popupSubscription.unsubscribe();
            popupSubscription = null;
        }
    }

    private void unsubscribeTradePlan() {
        if (tradePlanSubscription != null) {
            tradePlanSubscription.unsubscribe();
            tradePlanSubscription = null;
        }
    }

    private Activity getActivity() {
        return view == null ? null : view.getActivity();
    }

    /**
     * Covers the five request kinds above; the room-info request is cancelled separately by
     * unsubscribeRoomInfo, which onDestroyView calls first.
     */
    private void unsubscribeAll() {
        unsubscribeSend();
        unsubscribeRoomers();
        unsubscribeFollow();
        unsubscribePopup();
        unsubscribeTradePlan();
    }

    /**
     * Unregisters from EventBus and the player so later events do not reach this presenter,
     * destroys the shared popup instance and cancels all requests. The adapter is released and
     * cleared.
     */
    public void onDestroyView() {
        AppLogger.debug("FullLivePresenter", "===onDestroyView===");
        unsubscribeRoomInfo();
        EventBus.getDefault().unregister(this);
        PlayerManager.getInstance().removeListener(this);
        FullLiveViewPop.destroyInstance();
        unsubscribeAll();
        if (audioAdapter != null) {
            audioAdapter.release();
            audioAdapter = null;
        }
    }

    /**
     * Starting a new fetch cancels the previous one, so when room-info events overlap only the
     * latest callback runs. Only onNext is overridden, so the callback receives successful results
     * only.
     */
    private void fetchRoomInfo(final Action1<LiveRoomResult> callback) {
        AppLogger.debug("FullLivePresenter", "fetch room info, chatTotal: " + liveRoom.chatTotal);
        unsubscribeRoomInfo();
        roomInfoSubscription = repository.getRoom(liveRoom.roomId, liveRoom.serverId)
                .subscribe(new ApiSubscriber<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult roomResult) {
                        callback.call(roomResult);
                    }
                });
    }

    private void unsubscribeRoomInfo() {
        if (roomInfoSubscription != null) {
            roomInfoSubscription.unsubscribe();
        }
    }

    /**
     * The teacher Roomer and the share data both come from the parcel. The share title joins the
     * company string, the room title and the share-title suffix in that order.
     */
    private void setupRoomInfo(LiveRoomParcel liveRoom) {
        teacher = new Roomer();
        teacher.setNickname(liveRoom.teacherNickname);
        teacher.setImgUrl(liveRoom.teacherImgUrl);
        String matto = liveRoom.matto;
        String title = new StringBuilder(view.getString(R.string.company)).append(liveRoom.roomTitle).append
                (view.getString(R.string.live_share_title)).toString();
        String image = liveRoom.liveRoomImage;
        share = new Share(matto, title, liveRoom.shareUrl, image);
    }

}
