/*
 * Hosts a live room screen that combines a global quote bar, three content tabs switched by a
 * FragmentSwitcher, an audio toggle for the room's stream and an open-account banner for rooms
 * that are not active. onCreateView injects views, reads arguments, builds the tab fragments and
 * selects tab 1. Live work (player listener, quote subscription, play or pause) starts in
 * startLive and stops in stopLive, driven by onResume, onPause and setUserVisibleHint. EventBus
 * events received between onStart and onStop refetch the room when video opens or closes, and
 * roomInfo, showAudio and needPlayAudio are the shared state these paths read and change.
 */
package com.nortevio.ytxmobile.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.LiveRoomResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.LivePlayer;
import com.nortevio.ytxmobile.live.adapter.PlayerManager;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.WarningTipDialog;
import com.nortevio.ytxmobile.live.event.LiveOpenVideoEvent;
import com.nortevio.ytxmobile.live.event.ViewPageSwipeEvent;
import com.nortevio.ytxmobile.live.event.LiveCloseVideoEvent;
import com.nortevio.ytxmobile.live.event.KeyBoardEvent;
import com.nortevio.ytxmobile.live.widgets.ExpertRelativeLayout;
import com.nortevio.ytxmobile.live.widgets.GlobalQuotePriceView;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.me.event.TradePlanEvent;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.widgets.FragmentSwitcher;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.nortevio.ytxmobile.tradeplan.TeacherRankFragment;
import com.nortevio.ytxmobile.tradeplan.TradePlanFragment2;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.belromex.library.provider.ApiFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the player listener to mirror playback in the audio icon, the background listener
 * (only logged) and the soft keyboard listener to hide the open-account banner while typing.
 */
public class TextLiveMainFragment extends BaseFragment implements LivePlayer.PlayerListener, OnAppAtBackgroundListener, ExpertRelativeLayout.OnSoftKeyboardListener {

    /**
     * Receives the index that selectTab switched to, after the fragments, tab colors and audio
     * icon have already changed.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private final static String TAG = "TextLiveFragment";

    @InjectView(R.id.ll_expert_container)
    ExpertRelativeLayout expertLinearLayout;
    @InjectView(R.id.view_global_quote)
    GlobalQuotePriceView quotePriceView;
    @InjectView(R.id.iv_opinions)
    View opinionsView;
    @InjectView(R.id.iv_chat_room)
    View chatRoomView;
    @InjectView(R.id.iv_strategy)
    View strategyView;
    @InjectView(R.id.notify_video_start)
    View notifyVideoStart;
    @InjectView(R.id.ll_chart_container)
    LinearLayout chartContainer;
    @InjectView(R.id.tv_tab_tradeplan)
    TextView tradeplanTab;
    @InjectView(R.id.ytx_title)
    YtxTitle ytxTitle;

    /**
     * Inflated lazily from a ViewStub by showAudioState; null until then and again after
     * onDestroyView, so every method that uses it checks for null first.
     */
    ImageView audioStateView;

    private static final String KEY_ROOM_INFO = "bundle_room_info";
    private static final String KEY_SHOW_AUDIO = "bundle_show_audio";
    private static final String KEY_SHOW_TITLE = "bundle_show_title";
    /**
     * Saved-state key for needPlayAudio; only onSaveInstanceState writes it, newInstance never
     * does.
     */
    private static final String KEY_PLAY_AUDIO = "bundle_need_play_audio";

    private Subscription roomSubscription;
    private LiveRoomParcel roomInfo;
    private boolean showAudio;
    private boolean showTitle;

    private com.nortevio.ytxmobile.live.dialog.WarningTipDialog warningTipDialog;
    private View openAccountView;

    /**
     * Starts true and becomes false only when the user turns audio off with the icon; startLive
     * plays or pauses according to it, and it survives recreation through saved state.
     */
    private boolean needPlayAudio = true;
    /**
     * Tracks which image the icon shows, set by showAudioPlaying and showAudioPaused, and decides
     * whether an icon tap pauses or plays.
     */
    private boolean audioPlaying;
    private com.widget.badge.BadgeView tradePlanBadge;

    private FragmentSwitcher fragmentSwitcher;
    /**
     * Tab index as used by selectTab and onTabClick: 1 opinions, 2 chat room, 3 strategy.
     */
    private int currentTab = 1;
    private OnTabSelectedListener tabListener;

    /**
     * Unsubscribing the previous room request keeps an older response from reaching its callback
     * after a newer request started or the view was destroyed.
     */
    private void cancelRoomRequest() {
        if (roomSubscription != null) {
            roomSubscription.unsubscribe();
        }
    }

    /**
     * roomInfo is dereferenced without null checks by startLive, playAudio, pausePlayback and the
     * event handlers, so callers must pass a room; needPlayAudio is not an argument and starts as
     * true.
     */
    public static TextLiveMainFragment newInstance(LiveRoomParcel roomInfo, boolean showAudio, boolean showTitle) {
        TextLiveMainFragment fragment = new TextLiveMainFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ROOM_INFO, roomInfo);
        args.putBoolean(KEY_SHOW_AUDIO, showAudio);
        args.putBoolean(KEY_SHOW_TITLE, showTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments take precedence, so saved state is read only when the fragment has no arguments,
     * except needPlayAudio, which prefers saved state and keeps its current value when absent.
     */
    private void readArguments(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            roomInfo = bundle.getParcelable(KEY_ROOM_INFO);
            showAudio = bundle.getBoolean(KEY_SHOW_AUDIO);
            // Example: recreated with arguments and saved state holding false, bundle is the
            // arguments but needPlayAudio is read from savedInstanceState, so audio stays off; on
            // first creation neither bundle has the key and the default true is kept.
            needPlayAudio = (savedInstanceState != null ? savedInstanceState : bundle).getBoolean(KEY_PLAY_AUDIO, needPlayAudio);
            showTitle = bundle.getBoolean(KEY_SHOW_TITLE);
        }
    }

    /**
     * Fills the strategy tab: active rooms get the trade plan chart, other rooms the teacher
     * ranking; with no roomInfo nothing is added for it.
     */
    private void addTabFragments(FragmentSwitcher fragmentSwitcher) {
        if (roomInfo != null) {
            if (roomInfo.isActiveRoom()) {
                fragmentSwitcher.addFragment(TradePlanFragment2.newChartInstance(roomInfo), TradePlanFragment2.class.getSimpleName());
            } else {
                fragmentSwitcher.addFragment(TeacherRankFragment.newTextLiveInstance(roomInfo), TeacherRankFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Each call cancels the previous request, so only the latest fetch reaches its callback; the
     * request runs on the io scheduler and is bound to this fragment, and errors fall to
     * ApiSubscriber's own handling because only onNext is overridden.
     */
    private void fetchRoom(final Action1<LiveRoomResult> callback) {
        cancelRoomRequest();
        roomSubscription = rx.android.app.AppObservable.bindFragment(this, ApiFactory.getMasApi().getRoom(roomInfo.roomId, roomInfo.serverId))
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<LiveRoomResult>() {

                    @Override
                    public void onNext(LiveRoomResult liveRoomResult) {
                        callback.call(liveRoomResult);
                    }
                });
    }

    private void setCurrentTab(int index) {
        this.currentTab = index;
    }

    /**
     * The audio icon shows only on tab 1; when showAudio is false the visibility set by
     * refreshAudioState is left untouched.
     */
    private void setAudioStateVisible(int currentTab) {
        if (audioStateView == null) {
            return;
        }
        if (!showAudio) {
            return;
        }
        if (currentTab == 1) {
            audioStateView.setVisibility(View.VISIBLE);
        } else {
            audioStateView.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is built only for rooms that are not active; its ViewStub can be inflated once,
     * which holds because this runs once per onCreateView.
     */
    private void setupOpenAccount(View view) {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.isActiveRoom()) {
            return;
        }

        ViewStub vsOpenAccount = (ViewStub) view.findViewById(R.id.vs_open_account);
        openAccountView = vsOpenAccount.inflate();

        final TextView tvOpenAccountHint = (TextView) openAccountView.findViewById(R.id.tv_open_acct_hint);
        final TextView btnOpenAccount = (TextView) openAccountView.findViewById(R.id.btn_open_acct);

        String tvOpenAccountHintText;
        String btnOpenAccountText;
        // Account-registered users get the open-account offer, open-account-only users an
        // activation hint, everyone else a hint to bind a room; the last two cases both show the
        // contact-service button.
        if (UserHelper.getInstance(getActivity()).isRegisterUserByAccount()) {
            tvOpenAccountHintText = getString(R.string.text_live_open_acct_hint);
            btnOpenAccountText = getString(R.string.free_open_account);
        } else if (UserHelper.getInstance(getActivity()).isOnlyOpenAccount()) {
            tvOpenAccountHintText = getString(R.string.text_live_activate_acct);
            btnOpenAccountText = getString(R.string.contact_service);
        } else {
            tvOpenAccountHintText = getString(R.string.bind_proprietary_live_room);
            btnOpenAccountText = getString(R.string.contact_service);
        }

        tvOpenAccountHint.setText(tvOpenAccountHintText);
        btnOpenAccount.setText(btnOpenAccountText);
        openAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user type is checked again at click time, so a user whose state changed
                // since the banner was built still gets the matching action.
                if (UserHelper.getInstance(getActivity()).isRegisterUserByAccount()) {
                    String activityId = roomInfo.activityId;
                    Long subId = roomInfo.roomId;
                    Intent intent = WebViewActivity.buildOpenAccountIntent(getActivity(), subId, activityId);
                    getActivity().startActivity(intent);
                } else {
                    AppSessionManager.getInstance(getActivity()).contactService();
                }
                StatisticsAgent.onEV("live_full_audio_openacc", "roomName", roomInfo.roomTitle);
            }
        });

    }

    private void setPagingEnabled(boolean enable) {
        if (pagingListener != null) {
            pagingListener.enablePaging(enable);
        }
    }

    private void setTitleVisible(View view) {
        if (showTitle) {
            ytxTitle.setVisibility(View.VISIBLE);
        } else {
            ytxTitle.setVisibility(View.GONE);
        }
    }

    private void setupTradeplanTab() {
        if (roomInfo != null && roomInfo.isActiveRoom()) {
            // Only active rooms get a red dot on the trade plan tab, sized 20dp square at the top
            // right; the returned badge is kept so later calls from onNewTradePlan pass the same
            // badge back in.
            tradePlanBadge = RedDotHelper.bindRedDot(tradePlanBadge, getActivity().getApplicationContext(), tradeplanTab, new int[]{DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 20), DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 20)}, com.widget.badge.BadgeView.POSITION_TOP_RIGHT, new int[]{12, 0}, 1);
        }
    }

    private void reportChartStat() {
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null to the statistics call.
        StatisticsAgent.onEV("live_char", "live_char", roomInfo.roomTitle + "");
    }

    private void updateTitle() {
        if (showTitle) {
            ytxTitle.setTitle(roomInfo.roomTitle);
        }
    }

    /**
     * 显示音频图标和并添加点击事件
     */
    private void showAudioState() {
        // A ViewStub inflates only once, so later calls just show the existing icon; onDestroyView
        // clears audioStateView because the next view comes with a fresh stub.
        if (audioStateView != null) {
            audioStateView.setVisibility(View.VISIBLE);
        } else {
            ViewStub vsAudioState = (ViewStub) getView().findViewById(R.id.vs_audio_state_container);
            audioStateView = (ImageView) vsAudioState.inflate();
            audioStateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAudioStateClicked(v);
                }
            });
        }
    }

    /**
     * Runs on each view creation, resetting currentTab to 1 and building a new switcher; the blank
     * fragment is added first, ahead of opinions, chat room and the room-dependent strategy
     * fragment.
     */
    private void setupFragments() {
        setCurrentTab(1);
        fragmentSwitcher = new FragmentSwitcher(getChildFragmentManager(), R.id.fl_fragment_content);
        fragmentSwitcher.addFragment(new BlankFragment(), BlankFragment.class.getSimpleName());
        fragmentSwitcher.addFragment(TextLiveOpinionFragment.newInstance(roomInfo), TextLiveOpinionFragment.class.getSimpleName());
        fragmentSwitcher.addFragment(TextLiveChatRoomFragment.newInstance(roomInfo), TextLiveChatRoomFragment.class.getSimpleName());
        addTabFragments(fragmentSwitcher);
    }

    /**
     * The quote fragment is hidden, not removed, so showQuoteFragment can show it again without
     * recreating it; commitAllowingStateLoss lets this run even after state has been saved.
     */
    private void hideQuoteFragment() {
        chartContainer.setVisibility(View.GONE);

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment quoteFragment = fragmentManager.findFragmentByTag("quote_fragment");
        if (quoteFragment != null) {
            fragmentManager.beginTransaction().hide(quoteFragment).commitAllowingStateLoss();
        }
    }

    private void showQuoteFragment() {
        // With no category ids there is nothing to quote, so no fragment is created or shown.
        if (!quotePriceView.getCategoryIds().isEmpty()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            SimpleQuoteCustomFragment quoteFragment = (SimpleQuoteCustomFragment) fragmentManager.findFragmentByTag("quote_fragment");
            if (quoteFragment == null) {
                quoteFragment = SimpleQuoteCustomFragment.newInstance(quotePriceView.getCategoryIds(), roomInfo.roomId, getString(R.string.text_live_quote_entry));
                transaction.add(R.id.rl_chart_view, quoteFragment, "quote_fragment");
            }
            transaction.show(quoteFragment);
            transaction.commitAllowingStateLoss();
            // Executing the transaction now means the quote fragment is already added and shown
            // before the chart container becomes visible.
            fragmentManager.executePendingTransactions();

            chartContainer.setVisibility(View.VISIBLE);
            StatisticsAgent.onEV(getActivity(), "live_full_quotes");
        }
    }

    /**
     * The icon is created or hidden before its per-tab visibility is applied, and the listener is
     * registered before play or pause so the player's callbacks update the icon.
     */
    private void startLive() {
        refreshAudioState();
        setAudioStateVisible(currentTab);
        AppLogger.debug(TAG, "===add player listener in textLive");
        PlayerManager.getInstance().addListener(this);
        if (needPlayAudio) {
            playAudio();
        } else {
            pausePlayback();
        }
        // The quote bar is shown only when it has category ids, checked right after subscribing.
        quotePriceView.subscribe();
        if (quotePriceView.getCategoryIds().isEmpty()) {
            quotePriceView.setVisibility(View.GONE);
        } else {
            quotePriceView.setVisibility(View.VISIBLE);
        }
        reportChartStat();
    }

    /**
     * Counterpart of startLive: unsubscribes quotes, hides the video-start notice and stops
     * receiving player callbacks; playback itself keeps its state.
     */
    private void stopLive() {
        releaseQuoteHint();
        PlayerManager.getInstance().removeListener(this);
    }

    //取消热点行情订阅关闭提示框
    private void releaseQuoteHint() {
        quotePriceView.unsubscribe();
        hideVideoStartHint();
    }

    private void playAudio() {
        // Starts only for a live room whose audio the user has not turned off; the icon switches
        // to playing later, through onPlayerReady.
        if (roomInfo.isActive && needPlayAudio) {
            PlayerManager.getInstance().start();
        }
    }

    //设置音频图标
    private void refreshAudioState() {
        // The icon exists only while the room is live and audio is allowed; otherwise an already
        // inflated icon is hidden and a missing one stays uninflated.
        if (roomInfo.isActive && showAudio) {
            showAudioState();
        } else {
            hideAudioState();
        }
    }

    private void showAudioPaused() {
        if (audioStateView != null) {
            audioStateView.setImageResource(R.drawable.audio_state_paused);
            audioPlaying = false;
        }
    }

    private void showVideoStartHint() {
        notifyVideoStart.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the fragment is attached and is the page currently shown to the user.
     */
    private boolean isVisibleAndAdded() {
        return isAdded() && getUserVisibleHint();
    }

    private void showAudioPlaying() {
        if (audioStateView != null) {
            audioStateView.setImageResource(R.drawable.audio_state_playing);
            audioPlaying = true;
        }
    }

    private void hideAudioState() {
        if (audioStateView != null) {
            audioStateView.setVisibility(View.GONE);
        }
    }

    /*
     * 切换到选中的tab，并把选中的tab通知给监听者
     * @param index
     */
    public void selectTab(int index) {
        setCurrentTab(index);
        // The selected tab's button takes the first color, the other two buttons the second.
        opinionsView.setBackgroundColor(index == 1 ? 0xff242830 : 0xff31353d);
        chatRoomView.setBackgroundColor(index == 2 ? 0xff242830 : 0xff31353d);
        strategyView.setBackgroundColor(index == 3 ? 0xff242830 : 0xff31353d);

        fragmentSwitcher.switchToFragment(index);
        setAudioStateVisible(index);
        if (tabListener != null) {
            tabListener.onTabSelected(index);
        }
    }

    @Override
    public void onPlayerAttached(LivePlayer player) {
        AppLogger.debug(TAG, "===onPlayerCreated===");
        // A player attached while this page is visible gets this fragment registered as listener,
        // so icon updates keep flowing.
        if (isVisibleAndAdded()) {
            PlayerManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onPlayerError(PLMediaPlayer plMediaPlayer, int errorCode) {
        showAudioPaused();
    }

    /**
     * The current icon state picks the action, and needPlayAudio records the choice so startLive
     * keeps it on resume; for a live room pausing switches the icon at once, while playing changes
     * it only when onPlayerReady arrives.
     */
    public void onAudioStateClicked(View v) {
        AppLogger.debug(TAG, "===onAudioStateClicked===");
        if (audioPlaying) {
            needPlayAudio = false;
            pausePlayback();
            StatisticsAgent.onEV("live_char_audio", "off/on", "off");
        } else {
            needPlayAudio = true;
            playAudio();
            StatisticsAgent.onEV("live_char_audio", "off/on", "on");
        }
    }

    public void setExpertTouchEnabled(boolean dispatch) {
        expertLinearLayout.setDispatchTouchEvent(dispatch);
    }

    @Override
    public boolean exitActivity() {
        super.exitActivity();
        return false;
    }

    @Override
    public void onKeyboardChanged(boolean shown) {
        EventBus.getDefault().post(new KeyBoardEvent(shown));
        if (shown) {
            if (openAccountView != null) {
                openAccountView.setVisibility(View.GONE);
            }
        } else {
            if (openAccountView != null) {
                openAccountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayerReleased() {
        AppLogger.debug(TAG, "===onPlayerReleased===");
        // Playback paused or stopped, so the icon switches to paused.
        showAudioPaused();
    }

    @Override
    protected void onRightAction() {
        super.onRightAction();
        // The dialog is created on the first right-action tap and reused on later taps.
        if (warningTipDialog == null) {
            warningTipDialog = new com.nortevio.ytxmobile.live.dialog.WarningTipDialog(getContext());
        }
        warningTipDialog.show();
    }

    public void pausePlayback() {
        // Only a live room is paused; for an idle room neither the player nor the icon is touched.
        if (roomInfo.isActive) {
            AppLogger.debug(TAG, "===pausePlay===");
            PlayerManager.getInstance().pause();
            showAudioPaused();
        }
    }

    @OnClick(R.id.notify_video_start)
    public void hideVideoStartHint() {
        notifyVideoStart.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerReady() {
        showAudioPlaying();
    }

    @Override
    public void onAtBackground() {
        AppLogger.debug(TAG, "===onAtBackground===");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Taken from the hosting context in onAttach and cleared in onDetach.
     */
    private OnEnablePagingListener pagingListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host's paging is switched only if it implements OnEnablePagingListener.
        // Otherwise setPagingEnabled does nothing.
        if (context instanceof OnEnablePagingListener) {
            pagingListener = (OnEnablePagingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_live_main, container, false);
        AppLogger.debug(TAG, "===onCreateView===");
        // Views are injected first, readArguments must fill roomInfo before setupFragments builds
        // fragments from it, and selectTab needs the switcher that setupFragments creates.
        ButterKnife.inject(this, view);
        readArguments(savedInstanceState);
        setupFragments();
        selectTab(1);

        expertLinearLayout.setOnSoftKeyboardListener(this);
        setTitleVisible(view);
        updateTitle();
        setupTradeplanTab();
        setupOpenAccount(view);
        return view;
    }

    @Override
    public void onDestroy() {
        AppLogger.debug(TAG, "===onDestroy===");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        AppLogger.debug(TAG, "===onDestroyView===");
        super.onDestroyView();
        // Clears the bound and lazily created views so the old hierarchy is not held, and cancels
        // the room request so its callback cannot touch a destroyed view.
        ButterKnife.reset(this);
        cancelRoomRequest();
        EventBus.getDefault().unregister(this);
        openAccountView = null;
        audioStateView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLogger.debug(TAG, "===onDetach===");
        pagingListener = null;
    }

    @Subscribe
    public void onHideQuoteView(ViewPageSwipeEvent event) {
        hideQuoteFragment();
    }

    /**
     * Only a live room can go idle, so the fetch is skipped otherwise; if the refreshed room is
     * idle and this page is visible, showAudio is set false so refreshAudioState keeps the icon
     * hidden later.
     */
    @Subscribe
    public void onLiveCloseVideo(LiveCloseVideoEvent event) {
        if (roomInfo.isActive) {
            fetchRoom(new Action1<LiveRoomResult>() {
                @Override
                public void call(LiveRoomResult liveRoomResult) {
                    AppLogger.debug(TAG, String.format("===fetch room success, thread:%s, roomInfo:%s", Thread.currentThread().toString(), new Gson().toJson(liveRoomResult)));
                    if (liveRoomResult.room != null) {
                        roomInfo.copyProperties(liveRoomResult.room);
                        if (!roomInfo.isActive) {//living to idle
                            if (getUserVisibleHint()) {
                                showAudio = false;
                                hideAudioState();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirror of onLiveCloseVideo for an idle room: if the refreshed room is live and this page is
     * visible, the start notice appears, paging is re-enabled and showAudio becomes true; the icon
     * itself appears on the next startLive.
     */
    @Subscribe
    public void onLiveOpenVideo(LiveOpenVideoEvent event) {//idle to living
        if (roomInfo.isActive) {
            return;
        }

        fetchRoom(new Action1<LiveRoomResult>() {
            @Override
            public void call(LiveRoomResult liveRoomResult) {
                AppLogger.debug(TAG, String.format("===fetch room success, thread:%s, roomInfo:%s", Thread.currentThread().toString(), new Gson().toJson(liveRoomResult)));
                if (liveRoomResult.room != null) {
                    roomInfo.copyProperties(liveRoomResult.room);
                    if (roomInfo.isActive) {//idle to living
                        if (getUserVisibleHint()) {
                            showVideoStartHint();
                            setPagingEnabled(true);
                            showAudio = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-binds the red dot when a new trade plan arrives, which only has an effect for active
     * rooms.
     */
    @Subscribe
    public void onNewTradePlan(TradePlanEvent event) {
        setupTradeplanTab();
    }

    /**
     * stopLive runs on every pause regardless of visibility; it only unsubscribes quotes, hides
     * the notice and removes the player listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(TAG, "===onPause===");
        stopLive();
    }

    /**
     * Closes the quote panel and gives paging back, undoing what the quote tab's click did.
     */
    @OnClick(R.id.view_placeholder)
    public void onPlaceholderClick(View view) {
        hideQuoteFragment();
        setPagingEnabled(true);
    }

    /**
     * Only the visible page starts live work; a hidden page waits for setUserVisibleHint(true).
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isVisibleToUser = getUserVisibleHint();
        AppLogger.debug(TAG, "===onResume, isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            startLive();
            hideQuoteFragment();
            setPagingEnabled(true);
        }
    }

    /**
     * Stores the keys readArguments reads, plus needPlayAudio, so the audio choice survives
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_ROOM_INFO, roomInfo);
        outState.putBoolean(KEY_SHOW_AUDIO, showAudio);
        outState.putBoolean(KEY_SHOW_TITLE, showTitle);
        outState.putBoolean(KEY_PLAY_AUDIO, needPlayAudio);
    }

    /**
     * Event subscriptions are active only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(TAG, "===onStart===");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(TAG, "===onStop===");
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.view_global_quote, R.id.iv_opinions, R.id.iv_chat_room, R.id.iv_strategy})
    public void onTabClick(View view) {
        // The quote tab opens an overlay instead of switching fragments and disables paging so
        // swipes stay on the overlay; the other three call selectTab with 1, 2 or 3.
        switch (view.getId()) {
            case R.id.view_global_quote:
                showQuoteFragment();
                setPagingEnabled(false);
                StatisticsAgent.onEV("live_char_quotes");
                break;
            case R.id.iv_opinions:
                selectTab(1);
                StatisticsAgent.onEV("live_char_views");
                break;
            case R.id.iv_chat_room:
                selectTab(2);
                StatisticsAgent.onEV("live_char_interactive");
                break;
            case R.id.iv_strategy:
                if (roomInfo.isActiveRoom()) {
                    StatisticsAgent.onEV("live_char_strategy");
                } else {
                    StatisticsAgent.onEV("live_char_strategy_noactive");
                }
                selectTab(3);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.debug(TAG, "===setUserVisibleHint, isVisibleToUser:" + isVisibleToUser);
        if (isAdded()) {
            if (isVisibleToUser) {
                startLive();
            } else {
                stopLive();
            }
        }
    }
}
