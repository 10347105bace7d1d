/*
 * Shows one live room full-screen. It reads a LiveRoomParcel from its arguments or saved state and
 * builds a FullLivePresenter with it. It implements LiveRoomView so the presenter can drive video,
 * header, roomers, dialogs, danmaku and gifts, while clicks, swipes, network and visibility
 * changes go back to the presenter. onCreateView injects the views, builds the presenter and child
 * fragments and registers with EventBus; onViewCreated then wires listeners and fills the room
 * views; onDestroyView undoes most of this. The soft-keyboard state, read from global layout
 * passes, decides whether the comment panel or the bottom bar shows, and host paging is turned off
 * while an overlay is open.
 */
package com.nortevio.ytxmobile.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.Chat;
import com.nortevio.data.Roomer;
import com.nortevio.data.Strategy;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.receiver.NetworkReceiver;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.VisibleFragment;
import com.nortevio.ytxmobile.live.adapter.DanmakuManager;
import com.nortevio.ytxmobile.live.adapter.LiveIntroGuide;
import com.nortevio.ytxmobile.live.adapter.PlayerManager;
import com.nortevio.ytxmobile.live.data.DanmakuChat;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.SimpleContentDialog;
import com.nortevio.ytxmobile.live.dialog.StrategyDialog;
import com.nortevio.ytxmobile.live.dialog.StrategyDialogFactory;
import com.nortevio.ytxmobile.live.dialog.ViewDialog;
import com.nortevio.ytxmobile.live.event.ViewPageSwipeEvent;
import com.nortevio.ytxmobile.live.helper.CountFormatter;
import com.nortevio.ytxmobile.live.helper.FastReplyLoader;
import com.nortevio.ytxmobile.live.helper.GiftBannerManager;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.live.presenter.FullLivePresenter;
import com.nortevio.ytxmobile.live.view.LiveRoomView;
import com.nortevio.ytxmobile.live.widgets.GlobalQuotePriceView;
import com.nortevio.ytxmobile.live.widgets.PieImageView;
import com.nortevio.ytxmobile.me.event.TradePlanEvent;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.widgets.FragmentSwitcher;
import com.nortevio.ytxmobile.support.widgets.SwipeLayout;
import com.nortevio.ytxmobile.support.widgets.WaitingDailog;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.tradeplan.TeacherRankActivity;
import com.nortevio.ytxmobile.tradeplan.TradePlanActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间视频播放的fragment
 */
public class FullLiveFragment extends VisibleFragment implements NetworkReceiver.OnNetworkChangedListener, OnAppAtBackgroundListener,
    StrategyDialog.StrategyDialogListener, LiveRoomView, SwipeLayout.OnSwipeLayoutListener {

    /**
     * Bound in onCreateView by ButterKnife.inject through FullLiveFragment$$ViewInjector, so these
     * fields stay null until that call has run.
     */
    @InjectView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @InjectView(R.id.quote_price_view)
    GlobalQuotePriceView quotePriceView;
    @InjectView(R.id.progress)
    YtxLoadingView progress;
    @InjectView(R.id.no_network_container)
    View noNetworkContainer;
    @InjectView(R.id.surface_view)
    PLVideoTextureView videoView;
    @InjectView(R.id.vs_live_full_teacher_img)
    ViewStub audioBackgroundViewStub;
    @InjectView(R.id.rl_full_screen_live_default)
    View defaultLiveView;
    @InjectView(R.id.ll_full_screen_live_comment)
    View commentView;
    @InjectView(R.id.rl_bottom_part)
    View bottomPartView;

    @InjectView(R.id.ll_chart_container)
    LinearLayout chartContainer;

    @InjectView(R.id.iv_host_avatar)
    ImageView hostAvatar;
    @InjectView(R.id.tv_host_name)
    TextView hostName;
    @InjectView(R.id.tv_header_gift_number)
    TextView headerGiftNumber;
    @InjectView(R.id.tv_header_focus_number)
    TextView headerFocusNumber;
    @InjectView(R.id.live_intro_teachers_containner)
    LinearLayout teachersContainer;
    @InjectView(R.id.iv_live_intro_teacher_icon)
    ImageView teacherIcon;
    @InjectView(R.id.tv_live_intro_teacher_brife)
    TextView introTeacherBrifeTxt;
    @InjectView(R.id.tv_live_intro_teacher_focus)
    TextView introTeacherFocusTxt;
    @InjectView(R.id.tv_live_intro_teacher_like)
    TextView introTeacherLikeTxt;
    @InjectView(R.id.tv_live_intro_teacher_tradeplan_joinNum)
    TextView introTeacherTradePlanJoinNum;
    @InjectView(R.id.tv_live_intro_follow)
    TextView followView;
    @InjectView(R.id.room_name)
    TextView roomName;

    @InjectView(R.id.ll_comment_panel)
    LinearLayout commentPanel;
    @InjectView(R.id.ll_comment_panel_temp)
    View commentPanelTemp;
    @InjectView(R.id.et_comment_panel_content)
    EditText commentPanelContent;
    @InjectView(R.id.ll_fast_reply)
    LinearLayout fastReplyLayout;

    @InjectView(R.id.rl_show_hide_comment_layout)
    View showHideCommentLayout;
    @InjectView(R.id.rl_show_comment)
    RelativeLayout showCommentLayout;
    @InjectView(R.id.tv_comment_number)
    TextView commentNumber;
    @InjectView(R.id.rl_hide_comment)
    RelativeLayout hideCommentLayout;

    @InjectView(R.id.fl_trade_plan)
    FrameLayout tradeplanLayout;

    @InjectView(R.id.rl_gift_container)
    RelativeLayout giftContainer;
    @InjectView(R.id.iv_gift_btn)
    View giftBtn;
    @InjectView(R.id.iv_comment_btn)
    View commentBtn;

    @InjectView(R.id.vs_live_idle_teacher_intro)
    ViewStub liveIdleTeacherIntroduceView;
    @InjectView(R.id.rl_live_audio_container)
    View liveAudioContainer;

    /**
     * Empty interface; onAttach keeps the host activity in callback only when the activity
     * implements it.
     */
    public interface FullLiveCallback {}

    /**
     * Inflated from the vs_open_account stub only for rooms that are not active. While it is null
     * the open-account animation methods return at once.
     */
    View openAccountView;
    View openAccountBackgroundView;
    View openAccountForegroundView;
    /**
     * Created lazily on the first startOpenAccountAnimation and reused by later starts.
     * onDestroyView strips their listeners and nulls them.
     */
    ObjectAnimator alphaAnimator;
    AnimatorSet scaleAnimatorSet;
    AnimatorListenerAdapter scaleAnimatorListener;

    private StrategyDialog strategyDialog;
    private IDanmakuView danmakuView;
    private DanmakuManager danmakuManager;
    private LiveIntroGuide introGuide;
    /**
     * Host activity when it implements OnEnablePagingListener; setPagingEnabled does nothing while
     * this is null.
     */
    private OnEnablePagingListener pagingListener;
    private FullLiveCallback callback;

    private WaitingDailog loadingDialog;
    private LiveRoomParcel roomParcel;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Set true by the keyboard layout listener when it judges the keyboard open and false when it
     * judges it closed. onScreenClicked reads it to decide whether a tap only hides the keyboard.
     */
    private boolean commentPanelHidden = false;

    /**
     * The last badge returned by RedDotHelper.bindRedDot, passed back on the next call so the same
     * badge is reused.
     */
    com.widget.badge.BadgeView tradePlanBadge;

    FullLivePresenter presenter;

    /**
     * Built once by the first showNoWifiDialog and reused. onDestroyView nulls it, so a recreated
     * view builds a fresh dialog.
     */
    SimpleContentDialog noWifiDialog;

    /**
     * Bottom edge of the visible window frame seen on the previous layout pass. The keyboard
     * listener acts only when this value changes.
     */
    private int lastVisibleBottom = 0;
    /**
     * Reused across layout passes so each pass fills the same Rect instead of allocating a new
     * one.
     */
    private Rect windowVisibleRect;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private GiftBannerManager giftBannerManager;

    private FullLiveIdleTeacherIntroduceCtr idleTeacherIntroduceCtr;

    private ViewDialog followTeacherDialog;

    /**
     * Class name plus identity hash, for example FullLiveFragment@305419896, so log lines from
     * different fragment instances can be told apart.
     */
    private final String logTag = getClass().getSimpleName() + "@" + hashCode();

    /**
     * build stores the parcel under the key intent.room_info, the same key that readRoomParcel and
     * onSaveInstanceState use. Without setRoomParcel the bundle holds null, and onCreateView then
     * returns no view.
     */
    public static class Builder {
        private LiveRoomParcel roomParcel;

        public Builder setRoomParcel(LiveRoomParcel parcel) {
            this.roomParcel = parcel;
            return this;
        }

        public FullLiveFragment build() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent.room_info", roomParcel);
            FullLiveFragment fragment = new FullLiveFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Prefers the arguments and falls back to the saved state only when the arguments give no
     * parcel. Returns null when neither has one.
     */
    private LiveRoomParcel readRoomParcel(Bundle savedInstanceState) {
        LiveRoomParcel roomParcel = null;
        if (getArguments() != null) {
            roomParcel = getArguments().getParcelable("intent.room_info");
        }
        if (roomParcel == null) {
            if (savedInstanceState != null) {
                roomParcel = savedInstanceState.getParcelable("intent.room_info");
            }
        }
        return roomParcel;
    }

    /**
     * Collapses the upper teacher panel first so it is closed on return, then opens the trade plan
     * with no transition animation (0, 0).
     */
    @OnClick(R.id.live_full_live_intro_tradeplanbtn)
    public void jumpToTradePlan() {
        presenter.trackEvent("live_full_teacher_tradeplan");
        swipeLayout.hideUpContentView();
        startTradePlan(0, 0);
    }

    /**
     * A null parcel does nothing. Active rooms open TradePlanActivity with the presenter's current
     * room; other rooms open TeacherRankActivity with this fragment's parcel, and each path logs
     * its own statistics event. overridePendingTransition follows startActivity so the two
     * animation ids apply to that transition.
     */
    private void startTradePlan(int enterAnim, int exitAnim) {
        if (roomParcel == null) {
            return;
        }

        Intent intent;
        if (roomParcel.isActiveRoom()) {
            intent = TradePlanActivity.buildIntent(getActivity(), presenter.getLiveRoom());
            StatisticsAgent.onEV("tradeplan");
        } else {
            intent = TeacherRankActivity.buildIntent(getActivity(), roomParcel);
            StatisticsAgent.onEV("tradeplan_noactive");
        }
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Same effect as toggleLeftView: slides the left comment view in or out.
     */
    protected void showOrHideLeftView() {
        swipeLayout.showOrHideLeftView();
    }

    /**
     * Opens the trade plan with the bottom-to-top animation, then logs the event. onKnow only
     * logs.
     */
    @Override
    public void onMore() {
        showStrategyWindow();
        presenter.trackEvent("live_full_strategy_windowmore");
    }

    @Override
    public void onKnow() {
        presenter.trackEvent("live_full_strategy_windowclose");
    }

    /**
     * Runs only when the open-account button was inflated, so active rooms never animate. The
     * scale listener is removed before it is added, so repeated starts do not register it twice.
     * Both pulses repeat until cancelOpenAccountAnimation.
     */
    @Override
    public void startOpenAccountAnimation() {
        if (openAccountView == null) {
            return;
        }
        if (openAccountForegroundView != null) {
            initAlphaAnimator();
            alphaAnimator.start();
        }
        if (openAccountBackgroundView != null) {
            initScaleAnimator();
            scaleAnimatorSet.removeListener(scaleAnimatorListener);
            scaleAnimatorSet.addListener(scaleAnimatorListener);
            scaleAnimatorSet.start();
        }
    }

    /**
     * Only active rooms get the red dot. bindRedDot receives the previous badge and returns the
     * one to keep. The 20dp size is converted per device, for example 20dp at density 3.0 gives
     * 60px.
     */
    private void showTradePlanTip() {
        if (roomParcel == null || !roomParcel.isActiveRoom()) {
            return;
        }
        tradePlanBadge = RedDotHelper
            .bindRedDot(tradePlanBadge, getActivity().getApplicationContext(), tradeplanLayout,
                new int[] { DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 20),
                    DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 20) }, com.widget.badge.BadgeView.POSITION_TOP_RIGHT,
                new int[] { 0, 0 }, 1);
    }

    /**
     * The chat room fragment is index 0 and the opinion fragment index 1, and onSwitcherClick
     * depends on that order. It starts on chat and needs the presenter, which onCreateView builds
     * first.
     */
    private void setupChildFragments() {
        fragmentSwitcher = new FragmentSwitcher(getChildFragmentManager(), R.id.fl_fragment_content);
        fragmentSwitcher.addFragment(
            FullLiveChatRoomFragment.newInstance(presenter.getLiveRoom()),
            FullLiveChatRoomFragment.class.getSimpleName());
        fragmentSwitcher.addFragment(FullLiveOpinionFragment.newInstance(presenter.getLiveRoom()),
            FullLiveOpinionFragment.class.getSimpleName());
        fragmentSwitcher.switchToFragment(0);
    }

    /**
     * showRoomHeader here fills the header avatar, name and counts from the parcel before the
     * presenter fetches roomers and the trade plan. It needs the presenter built in onCreateView.
     */
    private void initLiveViews() {
        initCommentEditor();
        showRoomHeader();
        updateIntroCounts();
        setupOpenAccountView();
        presenter.fetchRoomers();
        presenter.fetchTradePlan();
    }

    /**
     * Skipped for active rooms and when the view already exists. The null check keeps the stub
     * from being inflated a second time, which a ViewStub does not allow. A click opens the
     * open-account web page for the room's id and activityId, logging the room title.
     */
    private void setupOpenAccountView() {
        final LiveRoomParcel parcel = presenter.getLiveRoom();
        if (parcel.isActiveRoom() || openAccountView != null) {
            return;
        }
        openAccountView = ((ViewStub) (getView().findViewById(R.id.vs_open_account))).inflate();
        openAccountBackgroundView = openAccountView.findViewById(R.id.btn_open_account_background);
        openAccountForegroundView = openAccountView.findViewById(R.id.btn_open_account_foreground);
        openAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NBSEventTraceEngine enter and exit calls bracket the handler. The early return
                // also calls exit, so every enter is paired with an exit.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Activity activity = getActivity();
                if (activity == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                String activityId = presenter.getLiveRoom().activityId;
                activity.startActivity(WebViewActivity.buildOpenAccountIntent(activity,
                    Long.valueOf(presenter.getLiveRoom().roomId), activityId));
                StatisticsAgent.onEV("liveroom_trade_openacc", "roomName", parcel.roomTitle);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Fades the foreground from alpha 1.0 to 0.8 and back over 3000 ms, repeating indefinitely.
     */
    private void initAlphaAnimator() {
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(openAccountForegroundView, "alpha", 1.0f, 0.8f, 1.0f);
            alphaAnimator.setDuration(3000);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    /**
     * Scales the background from 1.0 to 1.23 and back on both axes over 3000 ms, repeating
     * indefinitely. The listener makes the background visible on start and hides it on end; with
     * infinite repeats, end arrives only after cancel.
     */
    private void initScaleAnimator() {
        if (scaleAnimatorSet == null) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(openAccountBackgroundView, "scaleX", 1.0f, 1.23f, 1.0f);
            scaleXAnimator.setDuration(3000);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(openAccountBackgroundView, "scaleY", 1.0f, 1.23f, 1.0f);
            scaleYAnimator.setDuration(3000);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);

            scaleAnimatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    openAccountBackgroundView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    openAccountBackgroundView.setVisibility(View.VISIBLE);
                }
            };
        }
    }

    /**
     * The teachersContainer check stands in for "views are injected". A null room shows counts of
     * 0 and the not-followed state. Each count is colored black over its whole length, and
     * concatenating with an empty string keeps the span when the text is set.
     */
    private void updateIntroCounts() {
        if (teachersContainer != null) {
            final LiveRoomParcel parcel = presenter.getLiveRoom();
            String followCountText = CountFormatter
                .formatCount(getActivity(), parcel != null ? parcel.followCount : 0L);
            SpannableString followCountSpannable = new SpannableString(followCountText);
            ForegroundColorSpan followCountColorSpan = new ForegroundColorSpan(
                Color.parseColor("#000000"));
            followCountSpannable.setSpan(followCountColorSpan, 0, followCountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            introTeacherFocusTxt.setText(TextUtils.concat(followCountSpannable, ""));
            String presentCountText = CountFormatter
                .formatCount(getActivity(), parcel != null ? parcel.presentCount : 0L);

            SpannableString presentCountSpannable = new SpannableString(presentCountText);
            ForegroundColorSpan presentCountColorSpan = new ForegroundColorSpan(
                Color.parseColor("#000000"));
            presentCountSpannable.setSpan(presentCountColorSpan, 0, presentCountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            introTeacherLikeTxt.setText(TextUtils.concat(presentCountSpannable, ""));

            showFollowState(parcel != null ? parcel.isFollow : false);
        }
    }

    /**
     * Removes existing views first so calling it again does not duplicate the buttons. Each reply
     * becomes a button that sends that text through sendChatMessageSilently and logs the one-click
     * event.
     */
    private void initFastReplies() {
        fastReplyLayout.removeAllViews();
        for (final String reply : FastReplyLoader.getFastReplyList(getActivity())) {
            TextView textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_fast_reply, fastReplyLayout, false);
            textView.setText(reply);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    presenter.sendChatMessageSilently(reply);
                    presenter.trackEvent("live_full_oneclickcomment");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            fastReplyLayout.addView(textView);
        }
    }

    /**
     * Only the IME send action sends the editor's text and is consumed by returning true. Every
     * other action returns false and keeps the editor's default handling.
     */
    private void initCommentEditor() {
        commentPanelContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    presenter.sendChatMessage(commentPanelContent.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the trade plan sliding up from the bottom, keeping the current screen still.
     */
    private void showStrategyWindow() {
        startTradePlan(R.anim.bottom_to_top_enter, R.anim.keep_exit);
    }

    /**
     * When no room parcel is found this returns null before the presenter is built, so
     * onViewCreated does not run and later presenter null checks skip their work. The presenter is
     * initialised before setupChildFragments and start because both read its live room. The
     * EventBus registration here is undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.debug(logTag, "===onCreateView===");
        View contentView = inflater.inflate(R.layout.fragment_full_screen_live_main, container, false);
        ButterKnife.inject(this, contentView);
        roomParcel = readRoomParcel(savedInstanceState);
        if (roomParcel == null) {
            return null;
        }
        presenter = new FullLivePresenter();
        presenter.init(this, roomParcel);
        setupChildFragments();
        presenter.start();
        introGuide = new LiveIntroGuide();
        EventBus.getDefault().register(this);
        showTradePlanTip();
        return contentView;
    }

    /**
     * onResume时fragment有可能被别的fragment覆盖，
     * 需要通过getUserVisibleHint()判断fragment是否处于被显示的状态
     */
    @Override
    public void onResume() {
        AppLogger.debug(logTag, "===onResume, isVisibleToUser:" + getUserVisibleHint());
        super.onResume();
        // presenter is null when onCreateView found no room. For a visible page the quote chart is
        // closed and host paging re-enabled on every resume.
        if (getUserVisibleHint() && presenter != null) {
            presenter.refreshAudioTitle();
            // danmakuManager is created in onViewCreated, which always runs before onResume for a
            // returned view.
            danmakuManager.resume();
            hideQuoteChart();
            setPagingEnabled(true);
        }
    }

    /**
     * Compares the visible window bottom with the root view height to tell whether the keyboard is
     * up. Example: a root height of 1920 with a visible bottom of 1200 leaves 720, which is at
     * least 150, so the keyboard counts as open. A bottom of 1850 leaves 70, so it counts as
     * closed.
     */
    private void registerKeyboardListener() {
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Pages that are not visible, or a fragment without an activity, ignore layout
                // passes.
                if (getActivity() == null || !getUserVisibleHint()) {
                    return;
                }
                if (windowVisibleRect == null) {
                    windowVisibleRect = new Rect();
                }
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowVisibleRect);
                int windowVisibleHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                // Layout passes that leave the visible bottom unchanged are skipped, so the panel
                // state is not reapplied on every pass.
                if (lastVisibleBottom == windowVisibleRect.bottom) {
                    return;
                }
                lastVisibleBottom = windowVisibleRect.bottom;
                // 可见区域底部与根视图高度相差不足150像素时视为键盘已收起
                boolean isHidden = (lastVisibleBottom == windowVisibleHeight || (windowVisibleHeight - lastVisibleBottom) < 150);
                boolean isDefaultLiveShow = defaultLiveView.getVisibility() == View.VISIBLE;
                // Keyboard closed: dragging and the comment toggle return. The comment panel is
                // cleared and swapped back for the bottom bar only while the default live view is
                // showing.
                if (isHidden) {
                    swipeLayout.setEnableDrag(true);
                    if (isDefaultLiveShow) {
                        commentPanelContent.setText(null);
                        commentPanel.setVisibility(View.GONE);
                        commentPanelContent.clearFocus();
                        bottomPartView.setVisibility(View.VISIBLE);
                    }
                    showHideCommentLayout.setVisibility(View.VISIBLE);
                    swipeLayout.getDragLeftView().setVisibility(View.VISIBLE);
                    showCommentLayout.setClickable(true);
                    commentPanelHidden = false;
                } else {
                    swipeLayout.setEnableDrag(false);
                    if (isDefaultLiveShow) {
                        commentPanel.setVisibility(View.VISIBLE);
                        commentPanelContent.requestFocus();
                        commentPanelContent.setFocusable(true);
                        commentPanelContent.setFocusableInTouchMode(true);
                        bottomPartView.setVisibility(View.GONE);
                    }
                    showHideCommentLayout.setVisibility(View.GONE);
                    swipeLayout.getDragLeftView().setVisibility(View.GONE);
                    showCommentLayout.setClickable(false);
                    commentPanelHidden = true;
                }
            }
        };
        bottomPartView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * The keyboard is requested only if the editor actually took focus. Once it appears, the
     * layout listener shows the comment panel.
     */
    private void showCommentKeyboard() {
        if (commentPanelContent.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(commentPanelContent, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void subscribeQuotes() {
        quotePriceView.subscribe();
    }

    @Override
    public void unsubscribeQuotes() {
        quotePriceView.unsubscribe();
    }

    /**
     * The stub is inflated and its controller built only on the first call. Later calls reuse the
     * controller and only pass it the current room.
     */
    @Override
    public void showIdleTeacherIntro() {
        if (idleTeacherIntroduceCtr == null) {
            idleTeacherIntroduceCtr = new FullLiveIdleTeacherIntroduceCtr(getActivity(),
                liveIdleTeacherIntroduceView.inflate());
            idleTeacherIntroduceCtr.setLiveFragment(this);
        }
        idleTeacherIntroduceCtr.show(presenter.getLiveRoom());
    }

    /**
     * Shows the intro guide over this fragment's view.
     */
    @Override
    public void showEducationPage() {
        // introGuide is set to null in onDestroyView, so this must not run after the view is
        // gone.
        introGuide.showEducationPage(getActivity(), getView());
    }

    @Override
    public void showVideoView() {
        videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoView() {
        AppLogger.debug(logTag, "===hideVideoView===");
        videoView.setVisibility(View.GONE);
        // Also hides the progress indicator through hideProgress.
        hideProgress();
    }

    @Override
    public View getAudioContainer() {
        return liveAudioContainer;
    }

    @Override
    public ViewStub getPlayerStub() {
        return audioBackgroundViewStub;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void toggleLeftView() {
        swipeLayout.showOrHideLeftView();
    }

    public void onNoWifiContinue() {
        dismissNoWifiDialog();
        PlayerManager.getInstance().setMuted(false);
        presenter.startVideo();
        presenter.trackEvent("live_full_nowifi_goon");
    }

    public void onNoWifiAudio() {
        presenter.trackEvent("live_full_nowifi_goaudio");
        StatisticsAgent.onEV("live_full_audio");
        dismissNoWifiDialog();
        presenter.unregisterPlayer();
    }

    @Override
    public void hideNoNetworkView() {
        noNetworkContainer.setVisibility(View.GONE);
    }

    @Override
    public View getDefaultLiveView() {
        return defaultLiveView;
    }

    @Override
    public void clearRoomers() {
        teachersContainer.removeAllViews();
    }

    @Override
    public View getCommentInput() {
        return commentPanelContent;
    }

    @Override
    public void hideDefaultLive() {
        defaultLiveView.setVisibility(View.GONE);
        showHideCommentLayout.setVisibility(View.GONE);
        setPagingEnabled(false);
        swipeLayout.setEnableDrag(false);
    }

    @Override
    public void showDefaultLive() {
        defaultLiveView.setVisibility(View.VISIBLE);
        showHideCommentLayout.setVisibility(View.VISIBLE);
        setPagingEnabled(true);
        swipeLayout.setEnableDrag(true);
    }

    @Override
    public void enableFollowView() {
        if (this.followView != null) {
            this.followView.setEnabled(true);
        }
    }

    @Override
    public void showRoomHeader() {
        LiveRoomParcel roomParcel = presenter.getLiveRoom();
        if (roomParcel == null) {
            return;
        }
        if (hostAvatar != null && !TextUtils.isEmpty(roomParcel.teacherImgUrl)) {
            com.bumptech.glide.Glide.with(getActivity()).load(roomParcel.teacherImgUrl)
                .override(hostAvatar.getLayoutParams().width, hostAvatar.getLayoutParams().height)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity().getApplicationContext())})
                .into(hostAvatar);
        }
        if (hostName != null && !TextUtils.isEmpty(roomParcel.teacherNickname)) {
            hostName.setText(roomParcel.teacherNickname);
        }
        if (headerGiftNumber != null) {
            headerGiftNumber.setText(CountFormatter.formatCount(getActivity(), roomParcel.presentCount));
        }
        if (headerFocusNumber != null) {
            headerFocusNumber.setText(CountFormatter.formatCount(getActivity(), roomParcel.followCount));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the ticker's space in the layout when there are no category
     * ids.
     */
    @Override
    public void refreshQuotePriceVisibility() {
        if (quotePriceView.getCategoryIds().isEmpty()) {
            quotePriceView.setVisibility(View.INVISIBLE);
        } else {
            quotePriceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    @Override
    public View getProgressView() {
        return progress;
    }

    @Override
    public View getHostAvatarView() {
        return this.hostAvatar;
    }

    @Override
    public void closeKeyboard() {
        hideSoftInput();
    }

    @Override
    public void clearCommentInput() {
        commentPanelContent.setText("");
    }

    @Override
    public void disableFollowView() {
        if (this.followView != null) {
            this.followView.setEnabled(false);
        }
    }

    @Override
    public void showLoadingDialog() {
        // A new waiting dialog is created only when none is showing, so repeated calls do not
        // stack dialogs. dismissLoadingDialog dismisses it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = null;
            loadingDialog = new WaitingDailog(getActivity());
            loadingDialog.show();
            loadingDialog.startLoadingAnimation();
        }
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void dismissNoWifiDialog() {
        if (noWifiDialog != null) {
            noWifiDialog.dismiss();
        }
    }

    /**
     * Any earlier dialog is dismissed first so only one is open. content is a string resource id
     * for the body text, and the teacher's name and image are filled only when the presenter has a
     * room.
     */
    @Override
    public void showFollowTeacherDialog(int content) {
        if (followTeacherDialog != null) {
            followTeacherDialog.dismiss();
            followTeacherDialog = null;
        }
        followTeacherDialog = new ViewDialog(getActivity(), R.layout.live_dlg_follow_teacher);
        LiveRoomParcel liveRoom = presenter.getLiveRoom();
        if (liveRoom != null) {
            followTeacherDialog.setTextById(R.id.tv_live_teacher_name, liveRoom.teacherNickname);
            followTeacherDialog.loadImageById(R.id.iv_live_teacher_img, liveRoom.teacherImgUrl);
        }
        followTeacherDialog.setTextResById(R.id.tv_live_follow_teacher_dlg_content, content);
        followTeacherDialog.setClickListenerById(R.id.bt_live_about_teacher_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (followTeacherDialog != null) {
                    followTeacherDialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        followTeacherDialog.show();
    }

    /**
     * Uses the short count format, which suits the small comment badge.
     */
    @Override
    public void showChatCount(long chatCount) {
        commentNumber.setText(CountFormatter.formatCountShort(getActivity(), chatCount));
    }

    /**
     * Logs whether the danmaku view is shown, then converts the chat into a DanmakuChat carrying
     * nickname, tag, plain content and the teacher flag. It needs danmakuManager from
     * onViewCreated.
     */
    @Override
    public void addDanmaku(Chat chat) {
        AppLogger.error(logTag, "Danmu :" + danmakuView.isShown());
        DanmakuChat danmakuChat = new DanmakuChat(chat.getNickname(), chat.getTag(), chat.getPureContent(), chat.isFromTeacher());
        danmakuManager.addDanmaku(danmakuChat);
    }

    /**
     * A null roomer adds nothing. Each call also resets the room title from the presenter's room.
     * A blank or whitespace-only icon URL falls back to the built-in avatar; otherwise Glide loads
     * a circle-cropped image at the list icon size. Tapping the icon sends a scrip to that roomer
     * and logs the click.
     */
    @Override
    public void showRoomer(final Roomer roomer) {
        final Context context = getActivity().getApplicationContext();
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.live_intro_teacher_list_item, teachersContainer, false);
        final ImageView imageIconView = (ImageView) linearLayout.findViewById(R.id.teacher_icon);
        if (roomer != null) {
            final LiveRoomParcel parcel = presenter.getLiveRoom();
            final String roomName = parcel.roomTitle;
            if (roomName != null) {
                setRoomName(roomName);
            }
            String iconUrl = roomer.getImgUrl();
            if (iconUrl != null) {
                // Trimming makes an all-space URL count as empty, so it takes the default-avatar
                // path below.
                iconUrl = iconUrl.trim();
                if (TextUtils.isEmpty(iconUrl)) {
                    iconUrl = "";
                }
            }
            if (TextUtils.isEmpty(iconUrl)) {
                imageIconView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
            } else {
                final int size = this.getResources().getDimensionPixelSize(R.dimen.live_intro_teacher_list_icon_size);
                com.bumptech.glide.Glide.with(getActivity())
                    .load(iconUrl)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity().getApplicationContext())})
                    .override(size, size)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(imageIconView);
            }
            imageIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    presenter.sendScrip(roomer, null);
                    LiveStatistics.trackAvatarTopClick(v.getContext(), parcel, String.valueOf(roomer.getId()));
                    presenter.trackEvent("live_full_teacher_teachers");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            teachersContainer.addView(linearLayout);
        }
    }

    private void setRoomName(String titleName) {
        roomName.setText(titleName);
    }

    /**
     * When the factory returns no dialog, any open one is kept. Otherwise the open dialog is
     * dismissed and replaced. The new one reports to this fragment through onMore and onKnow.
     */
    @Override
    public void showStrategy(Strategy strategy) {
        StrategyDialog strategyDialog = StrategyDialogFactory.create(getActivity(), strategy);
        if (strategyDialog == null) {
            return;
        }
        if (this.strategyDialog != null) {
            this.strategyDialog.dismiss();
        }
        this.strategyDialog = strategyDialog;
        this.strategyDialog.setStrategy(strategy);
        this.strategyDialog.setListener(this);
        this.strategyDialog.show();
    }

    /**
     * The join count comes in already formatted as text.
     */
    @Override
    public void showPlanJoinCount(String joinCount) {
        introTeacherTradePlanJoinNum.setText(joinCount);
    }

    /**
     * The icon is loaded only when non-empty; the description is set even when null. The name
     * argument is not shown.
     */
    @Override
    public void showTeacherIntro(String icon, String name, String describe) {
        if (!TextUtils.isEmpty(icon)) {
            final int size = getResources().getDimensionPixelSize(R.dimen.live_intro_teacher_list_icon_size);
            com.bumptech.glide.Glide.with(getActivity())
                    .load(icon)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity().getApplicationContext())})
                    .error(R.drawable.chat_avatar)
                    .placeholder(R.drawable.chat_avatar)
                    .override(size, size)
                    .into(teacherIcon);
        }
        introTeacherBrifeTxt.setText(describe);
    }

    /**
     * A null list is ignored. Items are appended without clearing; clearRoomers is what empties
     * the container.
     */
    @Override
    public void showRoomers(List<Roomer> roomerList) {
        if(roomerList != null) {
            for(Roomer roomer : roomerList) {
                showRoomer(roomer);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A followed state disables the button, so it cannot be tapped to follow again. selected
     * records the state that hideFollowProgress later reads back.
     */
    @Override
    public void showFollowState(boolean followed) {
        if(this.followView != null) {
            if(followed) {
                this.followView.setText(getString(R.string.live_is_followed));
                this.followView.setEnabled(false);
                this.followView.setSelected(true);
            } else {
                this.followView.setText(getString(R.string.live_follow));
                this.followView.setEnabled(true);
                this.followView.setSelected(false);
            }
        }
    }

    @Override
    public void showGift(Chat chat) {
        // giftBannerManager is set in onViewCreated, so gifts must not arrive before that.
        giftBannerManager.showGift(chat);
    }

    /**
     * The host avatar is replaced only when an icon URL is given, while the name is always set.
     * content is not shown.
     */
    @Override
    public void showHostInfo(String icon, String name, String content) {
        if (!TextUtils.isEmpty(icon)) {
            final int size = getResources().getDimensionPixelSize(R.dimen.live_speaker_icon_size);
            com.bumptech.glide.Glide.with(getActivity())
                    .load(icon)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity())})
                    .error(R.drawable.chat_avatar)
                    .placeholder(R.drawable.chat_avatar)
                    .override(size, size)
                    .into(hostAvatar);
        }
        hostName.setText(name);
    }

    @Override
    public void showNoWifiDialog() {
        // The dialog cannot be dismissed by touching outside; the user has to pick video or audio.
        if (noWifiDialog == null) {
            noWifiDialog = new SimpleContentDialog(getActivity());
            noWifiDialog.setCanceledOnTouchOutside(false);
            noWifiDialog.setTitle(getContext().getString(R.string.warm_prompt));
            noWifiDialog.setLeftButtonText(getContext().getString(R.string.u_can_u_up));
            noWifiDialog.setRightButtonText(getContext().getString(R.string.audio_live));
            noWifiDialog.setContent(getContext().getString(R.string.no_wifi_hint));
            // The left button continues with video and the right button switches to audio only.
            noWifiDialog.setListener(new SimpleContentDialog.SimpleContentListener() {
                @Override
                public void onLeftClick(View v) {
                    onNoWifiContinue();
                }

                @Override
                public void onRightClick(View v) {
                    onNoWifiAudio();
                }
            });
        }
        noWifiDialog.show();
    }

    /**
     * VisibleFragment callback; the presenter and danmaku checks cover calls made before the view
     * exists.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (presenter != null) {
            presenter.onEnterFullLive();
        }
        if (danmakuManager != null) {
            danmakuManager.show();
        }
    }

    /**
     * Tells the presenter the room was entered, on the first show only.
     */
    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        if (presenter != null) {
            presenter.onEnterLive();
        }
    }

    /**
     * Pauses the presenter on the first hide.
     */
    @Override
    protected void onFirstHide() {
        super.onFirstHide();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Returns the screen to portrait through the presenter and hides danmaku while the page is
     * hidden.
     */
    @Override
    protected void onHide() {
        super.onHide();
        if (presenter != null) {
            presenter.ensurePortrait();
        }
        if (danmakuManager != null) {
            danmakuManager.hide();
        }
    }

    @Override
    public void showNoNetworkView() {
        noNetworkContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeIdleTeacherIntro() {
        if (idleTeacherIntroduceCtr != null) {
            idleTeacherIntroduceCtr.close();
        }
    }

    @Override
    public void hideInputButtons() {
        giftBtn.setVisibility(View.GONE);
        commentBtn.setVisibility(View.GONE);
    }

    @Override
    public void showInputButtons() {
        giftBtn.setVisibility(View.VISIBLE);
        commentBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAtBackground() {}

    /**
     * Binds the danmaku surface from the layout and sets the manager up with the application
     * context.
     */
    private void initDanmaku(View v) {
        danmakuView = (IDanmakuView) v.findViewById(R.id.sv_danmaku);
        danmakuManager = new DanmakuManager(danmakuView);
        danmakuManager.setup(getActivity().getApplicationContext());
    }

    /**
     * Does nothing when the ticker has no category ids. The chart fragment is found by tag and
     * created only once, then shown. executePendingTransactions applies the transaction at once,
     * so the fragment is in place before its container becomes visible.
     */
    private void showQuoteChart() {
        if (quotePriceView.getCategoryIds().isEmpty()) {
            return;
        }
        FragmentManager childrenFragmentManager = getChildFragmentManager();
        FragmentTransaction tx = childrenFragmentManager.beginTransaction();
        SimpleQuoteCustomFragment quoteFragment = (SimpleQuoteCustomFragment) childrenFragmentManager.findFragmentByTag("quote_fragment");
        if (quoteFragment == null) {
            quoteFragment = SimpleQuoteCustomFragment
                .newInstance(quotePriceView.getCategoryIds(), presenter.getLiveRoom().roomId,
                    getString(R.string.live_quote_entry));
            tx.add(R.id.rl_chart_view, quoteFragment, "quote_fragment");
        }
        quoteFragment.setListener(new LiveCallbacks.Marker() {
        });
        tx.show(quoteFragment);
        tx.commit();
        childrenFragmentManager.executePendingTransactions();
        chartContainer.setVisibility(View.VISIBLE);
        presenter.trackEvent("live_full_quotes");
    }

    /**
     * Hides the chart fragment instead of removing it, so showQuoteChart can find it by tag and
     * reuse it.
     */
    private void hideQuoteChart() {
        chartContainer.setVisibility(View.GONE);
        FragmentManager childrenFragmentManager = getChildFragmentManager();
        Fragment quoteFragment = childrenFragmentManager.findFragmentByTag("quote_fragment");
        if (quoteFragment != null) {
            childrenFragmentManager.beginTransaction().hide(quoteFragment).commit();
        }
    }

    @OnClick(R.id.iv_exit_live)
    public void exitLive(View view) {
        getActivity().finish();
        presenter.trackEvent("live_full_close");
    }

    /**
     * Hides the no-network view and shows progress, then has the presenter re-check the network.
     */
    @OnClick(R.id.iv_refresh)
    public void onRefreshClicked(View view) {
        hideNoNetworkView();
        showProgress();
        presenter.updateNetworkState();
    }

    /**
     * Sends a scrip to the presenter's teacher tagged head.
     */
    @OnClick(R.id.iv_host_avatar)
    public void onClickTeacherIconOfTopbar() {
        presenter.sendScrip(presenter.getTeacher(), "head");
        presenter.trackEvent("live_full_teachericon");
    }

    /**
     * Closing the chart re-enables swiping and the host's paging, undoing onQuotePriceClick.
     */
    @OnClick(R.id.view_placeholder)
    public void onPlaceholderClick(View view) {
        hideQuoteChart();
        setPagingEnabled(true);
        swipeLayout.setEnableDrag(true);
    }

    /**
     * A logged-in user is blocked while the PieImageView is cooling down. Otherwise the cooldown
     * starts and the gift text is sent as a silent chat message. A user who is not logged in is
     * sent to login with gift as the source.
     */
    @Override
    @OnClick(R.id.iv_gift_btn)
    public void onGiftBtnClick(View view) {
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            PieImageView v = (PieImageView) view;
            if (v.isCoolingDown()) {
                return;
            }
            v.startCoolDown();
            presenter.sendChatMessageSilently(getString(R.string.gift_content));
            presenter.trackEvent("live_full_gift");
        } else {
            StatisticsAgent.onEV("shortcut_login_intention", "type", "gift");
            startActivity(presenter.buildLoginIntentFor("gift", ""));
        }
    }

    /**
     * EventBus handler: a page swipe closes the quote chart and the keyboard.
     */
    @Subscribe
    public void onHideQuoteView(ViewPageSwipeEvent event) {
        hideQuoteChart();
        hideSoftInput();
    }

    /**
     * Paging and dragging stay off while the chart is open, so swipes do not leave the room behind
     * it.
     */
    @OnClick(R.id.quote_price_view)
    public void onQuotePriceClick(View view) {
        showQuoteChart();
        setPagingEnabled(false);
        swipeLayout.setEnableDrag(false);
    }

    /**
     * With the keyboard open or the full comment view showing, a tap only hides the keyboard.
     * Otherwise it collapses the upper panel when shown, or toggles fullscreen.
     */
    @OnClick(R.id.swipe_layout)
    public void onScreenClicked(View view) {
        boolean isCommentViewShown = commentView.getVisibility() == View.VISIBLE;
        if (!commentPanelHidden && !isCommentViewShown) {
            if (swipeLayout.isUpContentViewShown()) {
                swipeLayout.hideUpContentView();
            } else {
                presenter.toggleFullscreen();
            }
        } else {
            hideSoftInput();
        }
    }

    @OnClick(R.id.iv_share_layout)
    public void onShareClick() {
        presenter.share();
    }

    @OnClick(R.id.tv_live_intro_follow)
    public void onClickFollowTeacherButton() {
        presenter.followTeacher();
    }

    /**
     * Sends a scrip to the presenter's guest tagged notes.
     */
    @OnClick(R.id.tv_live_intro_scrip)
    public void onClickScripTeacherButton() {
        presenter.sendScrip(presenter.getGuest(), "notes");
        presenter.trackEvent("live_full_teacher_notes");
    }

    @OnClick(R.id.ll_live_strategy)
    public void onClickStrategyButton(View v) {
        showStrategyWindow();
    }

    /**
     * EventBus handler: a new trade plan refreshes the red dot, which active rooms only receive.
     */
    @Subscribe
    public void onNewTradePlan(TradePlanEvent event) {
        showTradePlanTip();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(logTag, "===onStop===");
    }

    /**
     * The presenter check also guards danmakuManager, which exists only when a view was created.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(logTag, "===onPause===");
        if (presenter != null) {
            presenter.onEnterOther();
            danmakuManager.pause();
        }
    }

    /**
     * The layout listener is removed from bottomPartView's observer, where it was added. The idle
     * intro, gift banner and danmaku are released, the animators lose their listeners, and
     * EventBus registration is dropped. giftContainer is emptied and nulled here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.debug(logTag, "===onDestroyView===");
        if (keyboardLayoutListener != null) {
            bottomPartView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        if (idleTeacherIntroduceCtr != null) {
            idleTeacherIntroduceCtr.release();
            idleTeacherIntroduceCtr = null;
        }
        introGuide = null;
        noWifiDialog = null;
        if (giftBannerManager != null) {
            giftBannerManager.release();
        }
        if (giftContainer != null) {
            giftContainer.removeAllViews();
            giftContainer = null;
        }
        if (presenter != null) {
            presenter.onDestroyView();
        }
        if (openAccountView != null) {
            openAccountView = null;
        }

        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.removeAllListeners();
            scaleAnimatorSet = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator = null;
        }
        scaleAnimatorListener = null;
        EventBus.getDefault().unregister(this);
        if (danmakuManager != null) {
            danmakuManager.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug(logTag, "===onDestroy===");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * registerKeyboardListener and the other setup need the injected views. The gift container
     * goes to the banner manager before initLiveViews runs. This does not run when onCreateView
     * returned null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.debug(logTag, "====onViewCreated===");
        swipeLayout.setOnSwipeLayoutListener(this);
        registerKeyboardListener();
        initFastReplies();
        initDanmaku(view);
        giftBannerManager = GiftBannerManager.getInstance(getActivity());
        giftBannerManager.setContainer(giftContainer);
        initLiveViews();
    }

    /**
     * Saves the presenter's current room under the argument key; readRoomParcel reads it back when
     * the arguments lack a parcel.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            outState.putParcelable("intent.room_info", presenter.getLiveRoom());
        }
    }

    /**
     * Each host interface is optional. Each is stored only when the activity implements it and
     * cleared again in onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FullLiveCallback) {
            callback = (FullLiveCallback) activity;
        }
        if (activity instanceof OnEnablePagingListener) {
            pagingListener = (OnEnablePagingListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        pagingListener = null;
    }

    /**
     * The hint is always stored by super. The presenter hears about the change only after the
     * fragment is added; before that, onResume reads the stored hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLogger.debug(logTag,
            String.format("===setUserVisibleHint, isAdded:%b isVisibleToUser:%b", isAdded(), isVisibleToUser));
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            presenter.onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * Dragging the upper panel down gives paging back to the host.
     */
    @Override
    public void onDragViewDown() {
        AppLogger.debug(logTag, "===onDragViewDown===");
        setPagingEnabled(true);
    }

    /**
     * Dragging the upper panel up logs the teacher event and turns host paging off.
     */
    @Override
    public void onDragViewUp() {
        AppLogger.debug(logTag, "===onDragViewUp===");
        presenter.trackEvent("live_full_teacher");
        setPagingEnabled(false);
    }

    /**
     * True only when the fragment is not hidden, is added and has the user-visible hint.
     */
    @Override
    public boolean isPageVisible() {
        return !isHidden() && isAdded() && getUserVisibleHint();
    }

    /**
     * Canceling the scale set fires its end callback, which hides the background again.
     */
    @Override
    public void cancelOpenAccountAnimation() {
        if (openAccountView == null) {
            return;
        }
        if (openAccountForegroundView != null && alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (openAccountBackgroundView != null && scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
    }

    /**
     * Logged-in users get the keyboard on the comment editor; others are sent to login.
     * live_full_comment is logged in both cases.
     */
    @OnClick({R.id.iv_comment_btn, R.id.et_comment_panel_content_temp})
    public void onCommentClick() {
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            showCommentKeyboard();
            presenter.trackEvent("live_full_fullcomment_addcomment");
        } else {
            StatisticsAgent.onEV("shortcut_login_intention", "type", "live_comments");
            startActivity(presenter.buildLoginIntentFor("live_comments", ""));
        }
        presenter.trackEvent("live_full_comment");
    }

    @OnClick(R.id.iv_hide_comment_panel)
    public void onCloseCommentClick() {
        hideSoftInput();
    }

    /**
     * Wraps the optional host listener so callers need no null check.
     */
    private void setPagingEnabled(boolean enable) {
        if (pagingListener != null) {
            pagingListener.enablePaging(enable);
        }
    }

    /**
     * While the left comment view slides in, upward dragging and the host's paging are disabled.
     */
    @Override
    public void onLeftViewShowing() {
        AppLogger.debug(logTag, "===onLeftViewShowing");
        setPagingEnabled(false);
        swipeLayout.setEnableDragUp(false);
    }

    /**
     * The drag handle switches to hideCommentLayout so dragging it closes the view.
     * onLeftViewHidden switches it back to showCommentLayout. Any gift banner is dismissed while
     * comments fill the screen.
     */
    @Override
    public void onLeftViewShown() {
        AppLogger.debug(logTag, "===onLeftViewShown");
        setPagingEnabled(false);
        hideCommentLayout.setVisibility(View.VISIBLE);
        swipeLayout.setDragLeftView(hideCommentLayout);
        showCommentLayout.setVisibility(View.GONE);
        defaultLiveView.setVisibility(View.GONE);
        commentView.setVisibility(View.VISIBLE);
        giftBannerManager.dismiss();
        presenter.trackEvent("live_full_tofullcomment");
    }

    /**
     * Reverses onLeftViewShowing and onLeftViewShown: paging and upward drag return and the
     * default live view replaces the comment view.
     */
    @Override
    public void onLeftViewHidden() {
        AppLogger.debug(logTag, "===onLeftViewHidden");
        setPagingEnabled(true);
        swipeLayout.setEnableDragUp(true);
        showCommentLayout.setVisibility(View.VISIBLE);
        swipeLayout.setDragLeftView(showCommentLayout);
        hideCommentLayout.setVisibility(View.GONE);
        defaultLiveView.setVisibility(View.VISIBLE);
        commentView.setVisibility(View.GONE);
        presenter.trackEvent("live_full_fullcomment_close");
    }

    /**
     * Sends the editor's current text and logs the send.
     */
    @OnClick(R.id.tv_comment_panel_send)
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        presenter.sendChatMessage(commentPanelContent.getText().toString());
        presenter.trackCommentSend();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Checked shows the opinion fragment at index 1; unchecked returns to chat at index 0.
     */
    @OnClick(R.id.cb_interact_switcher)
    public void onSwitcherClick(View v) {
        presenter.onCommentViewClick(v);
        if (((CheckBox) v).isChecked()) {
            fragmentSwitcher.switchToFragment(1);
        } else {
            fragmentSwitcher.switchToFragment(0);
        }
    }

    /**
     * The network type and state are only logged; the presenter re-reads the network state itself.
     */
    @Override
    public void onNetworkChanged(int activeNetworkType, boolean isConnectedOrConnecting) {
        AppLogger.debug(logTag, String.format("===onNetworkChanged, type:%d, isEffective:%b", activeNetworkType, isConnectedOrConnecting));
        presenter.updateNetworkState();
    }

    /**
     * Sends a scrip to the presenter's guest without a tag.
     */
    @OnClick(R.id.iv_live_intro_teacher_icon)
    public void onIntroTeacherClick() {
        presenter.sendScrip(presenter.getGuest(), null);
    }

    @Override
    public void startPlayer() {
        PlayerManager.getInstance().start();
    }

    @Override
    public void pausePlayer() {
        PlayerManager.getInstance().pause();
    }

    /**
     * Forces portrait orientation on the host activity.
     */
    @Override
    public void exitFullscreen() {
        getActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Replaces the follow text with an ellipsis while a follow request runs.
     */
    @Override
    public void showFollowProgress() {
        if (followView != null) {
            followView.setText("...");
        }
    }

    /**
     * Restores the text from the selected state that showFollowState set last.
     */
    @Override
    public void hideFollowProgress() {
        if (followView != null) {
            followView.setText(getString(followView.isSelected() ? R.string.live_is_followed : R.string.live_follow));
        }
    }

    @Override
    public void disableFollowButton() {
        if (followView != null) {
            followView.setEnabled(false);
        }
    }

    @Override
    public void enableFollowButton() {
        if (followView != null) {
            followView.setEnabled(true);
        }
    }

    @Override
    public void setFollowed(boolean followed) {
        showFollowState(followed);
    }

    @Override
    public void showToast(int resId) {
        com.nortevio.ytxmobile.support.utils.YTXToastUtil.show(getActivity(), resId);
    }
}
