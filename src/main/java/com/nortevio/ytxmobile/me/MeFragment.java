/*
 * Drives the "me" tab. It shows whether the user is logged in, along with the profile, the bound
 * phone and the current trading market, draws red-dot badges, and opens the screen behind each
 * row. onCreate registers the fragment on the default EventBus and onDestroy unregisters it, while
 * onCreateView inflates and injects the views and onResume redraws everything from UserHelper and
 * shared preferences. The exit row runs the whole logout sequence here, and RefreshEvent,
 * BadgeEvent and NewInfoEvent let other code trigger the same redraws. One phoneSubscription
 * tracks the in-flight phone lookup and is cancelled when the view goes away.
 */
package com.nortevio.ytxmobile.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.widget.badge.BadgeView;
import com.nortevio.data.MultiAcc;
import com.nortevio.data.QueryUserResult;
import com.nortevio.data.e.Server;
import com.nortevio.im.ChatDao;
import com.nortevio.im.CsrCache;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.helper.CheckUpdateAppHelper;
import com.nortevio.ytxmobile.chat.ChatService;
import com.nortevio.ytxmobile.home.event.CategoriesChangedEvent;
import com.nortevio.ytxmobile.live.event.ChatRoomRefreshDataEvent;
import com.nortevio.ytxmobile.live.event.LiveRefreshDataEvent;
import com.nortevio.ytxmobile.me.event.NewInfoEvent;
import com.nortevio.ytxmobile.me.event.RefreshEvent;
import com.nortevio.ytxmobile.me.helper.EaseChatDotStore;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.support.config.DataLoader;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.rxpermission.PermissionHandler;
import com.nortevio.ytxmobile.support.rxpermission.RxPermissions;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.nortevio.ytxmobile.support.utils.ImCacheCleaner;
import com.nortevio.ytxmobile.support.utils.TrackerUtils;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.helper.RealmDBUtil;
import com.dx168.easechat.message.SysMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;
import com.belromex.trade2.TradePreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {
    /**
     * These fields are package-private so the injector in the same package can assign them. They
     * are set by ButterKnife.inject in onCreateView, so no code may read them before that.
     */
    @InjectView(R.id.tv_open_account_tip)
    TextView openAccountTip;
    @InjectView(R.id.tv_feedback)
    TextView feedback;
    @InjectView(R.id.tv_feedback_tip)
    TextView feedbackTip;
    @InjectView(R.id.user_avatar)
    ImageView userAvatar;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.btn_edit_profile)
    Button nicknameBtn;
    @InjectView(R.id.ll_user_info)
    RelativeLayout llUserInfo;
    @InjectView(R.id.ll_login)
    TextView llLogin;
    @InjectView(R.id.tv_exit)
    TextView exitTV;
    @InjectView(R.id.sv_me)
    ScrollView mainScrollView;
    @InjectView(R.id.rl_open_account)
    View openAccountButton;
    @InjectView(R.id.btn_bind_phone)
    Button bindPhoneBtn;
    @InjectView(R.id.tv_phone_number)
    TextView phoneNumber;
    @InjectView(R.id.rl_setting)
    RelativeLayout settingLayout;
    @InjectView(R.id.rl_debug_setting)
    RelativeLayout debugSettingLayout;

    @InjectView(R.id.rl_chose_markets)
    RelativeLayout choseLayout;
    @InjectView(R.id.ytx_title)
    YtxTitle ytxTitle;
    @InjectView(R.id.tv_chose_content)
    TextView chooseBusinessText;
    @InjectView(R.id.iv_info)
    ImageView infoIcon;//消息通知

    /**
     * Holds the elapsed-realtime of the last accepted feedback click. It starts at 0, so the first
     * click is accepted whenever the device has been up for at least half a second.
     */
    private long lastClickTime;
    /**
     * The field is static, so the 500 ms window is shared by every instance; only onFeedBackClick
     * reads it.
     */
    private static long clickInterval = 500L;
    /**
     * Each refresh hands the previous badge back to RedDotHelper.bindRedDot and stores whatever
     * that call returns.
     */
    private BadgeView chatBadge;
    private BadgeView infoBadge;
    private rx.Subscription phoneSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_main, container, false);
        // Locks the hosting activity to portrait each time this view is created; nothing in this
        // class restores the earlier orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Injection must come before refreshInfoBadge, because that method anchors its badge to
        // infoIcon.
        ButterKnife.inject(this, view);
        refreshInfoBadge();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered for its whole lifetime, not only while its view exists, so
        // subscribers can run with no view; onLogout checks for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws from current state, so changes to the login, the default account or
        // the debug flag made while the tab was hidden show up here.
        refreshChosenBusiness();
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
        refreshChatBadge();
        refreshDebugSetting();
    }

    //控制聊天的消息通知展示
    private void refreshChatBadge() {
        // Anchors a top-right dot on the title bar's right action text. Width and height both use
        // chat_dot_diameter, and both margins use chat_dot_margin.
        chatBadge = RedDotHelper.bindRedDot(chatBadge, getActivity().getApplicationContext(), ytxTitle.getRightActionTextView(), new int[]{getResources().getDimensionPixelSize(R.dimen.chat_dot_diameter), getResources().getDimensionPixelSize(R.dimen.chat_dot_diameter)}, BadgeView.POSITION_TOP_RIGHT, new int[]{getResources().getDimensionPixelSize(R.dimen.chat_dot_margin), getResources().getDimensionPixelSize(R.dimen.chat_dot_margin)}, 2);
    }

    //控制选择交易盘的展示
    private void refreshChosenBusiness() {
        UserHelper instance = UserHelper.getInstance(getActivity());
        MultiAcc acc = instance.getCurrentDefaultAcc();
        if (instance.isLogin()) {
            choseLayout.setVisibility(View.VISIBLE);
        } else {
            choseLayout.setVisibility(View.GONE);
        }
        // The market text is set even when the row is hidden. With no default account it reads
        // none_trade_info; otherwise it formats the account's market name into
        // me_fragment_current_business.
        String text = acc == null ? getResources().getString(R.string.none_trade_info) : getResources().getString(R.string.me_fragment_current_business, acc.getBusinessType().marketName);
        chooseBusinessText.setText(text);
    }

    //在调试的时候显示开发者模式
    private void refreshDebugSetting() {
        // A missing "debug_setting" key counts as false, so the row stays hidden unless the flag
        // was stored as true.
        boolean debugSettingVisible = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("debug_setting", false);
        if (debugSettingVisible) {
            debugSettingLayout.setVisibility(View.VISIBLE);
        } else {
            debugSettingLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_chose_markets)
    public void onShowChoseExchangeBourse() {
        startActivity(new Intent(getActivity(), ChoseMarketsAct.class));
    }

    @OnClick(R.id.rl_feedback)
    public void onFeedBackClick(View view) {
        long time = SystemClock.elapsedRealtime();
        // Example: an accepted click at 10,000 ms sets lastClickTime, a click at 10,300 ms is
        // dropped because 300 < 500, and a click at 10,600 ms is accepted. Dropped clicks do not
        // move lastClickTime.
        if (time - lastClickTime < clickInterval) {
            return;
        }
        lastClickTime = time;
        // From Android M on, camera is a runtime permission, so feedback opens only after the
        // request reports it granted. Earlier versions grant it at install time, so feedback opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions.getInstance(getActivity().getApplicationContext()).request(new String[]{Manifest.permission.CAMERA})
                    .subscribe(new rx.functions.Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                openFeedback();
                            } else {
                                // On refusal the user sees a toast, and PermissionHandler then
                                // checks the camera permission again with false as its second
                                // argument.
                                ToastUtils.showToast(getActivity().getApplicationContext(), getString(R.string.failed_to_grain_camera_permission));
                                PermissionHandler permissionHandler = new PermissionHandler(getActivity());
                                permissionHandler.checkPermissions(new String[]{Manifest.permission.CAMERA}, false);
                            }
                        }
                    });
        } else {
            openFeedback();
        }
    }

    private void openFeedback() {
        FeedbackAPI.openFeedbackActivity();
        // The username is attached only after the feedback screen has been opened. putOpt adds
        // nothing for a null value, so a user without a username sends an empty object.
        JSONObject extInfo = new JSONObject();
        try {
            extInfo.putOpt("Account", UserHelper.getInstance(getActivity()).getUser().getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(extInfo);
    }

    @OnClick(R.id.rl_check_update)
    public void onCheckUpdateClick(View view) {
        CheckUpdateAppHelper.checkUpdate(getActivity(), true);
    }

    @OnClick(R.id.ll_about)
    public void onAboutClick(View view) {
        String url = "https://win.vendor.example/wap/act/aboutYtx?appversion=10.9.0";
        Intent intent = WebViewActivity.buildIntent(getContext(), url, getString(R.string.about_ytx), true, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        StatisticsAgent.onEV("me_aboutytx");
        // A static flag is set on WebViewActivity after the start call, and nothing here clears
        // it.
        WebViewActivity.fromAboutPage = true;
    }

    @OnClick(R.id.rl_trade_knowledge)
    public void onTradeKnowledgeClick(View view) {
        // The page address is looked up through Domain on every click. WebDataType.LOAD_FROM_URL
        // is passed here, whereas the about page passes null.
        Intent intent = WebViewActivity.buildIntent(getActivity(), Domain.get(Domain.DomainType.TRADE_KNOWLEDGE_PAGE), getString(R.string.trade_knowledge), false, WebDataType.LOAD_FROM_URL);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.ll_login)
    public void onLoginClick(View view) {
        StatisticsAgent.onEV("shortcut_login_intention", "type", "me");
        startActivity(FastLoginActivity.buildIntent(getActivity(), "me", ""));
        StatisticsAgent.onEV(getActivity(), "me_login");
    }

    @OnClick(R.id.btn_edit_profile)
    public void onEditProfileClick(View view) {
        startActivity(new Intent(getActivity(), EditProfileActivity.class));
    }

    @OnClick(R.id.btn_bind_phone)
    public void onBindPhoneClick() {
        startActivity(BindPhoneActivity.buildIntent(getActivity(), "", ""));
        StatisticsAgent.onEV(getActivity(), "add_phone");
    }

    @OnClick(R.id.tv_exit)
    public void onExitClick(View view) {
        // The offline message is sent first, while the user is still logged in, and the scroll
        // view is moved to the top before the logged-in rows are hidden.
        HxMessageUtils.sendCrmMessage(getActivity(),new SysMessage.OfflineMessage());
        mainScrollView.fullScroll(View.FOCUS_UP);
        showLoggedOutState();
        TradePreferences.disconnect(getActivity());
        // Every step below runs after logout, so later UserHelper calls see the state that logout
        // leaves.
        UserHelper.getInstance(getActivity()).logout();
        ToastUtils.showToast(getActivity(), getString(R.string.info_has_delete));
        RealmDBUtil.init(getActivity(), UserHelper.getInstance(getActivity()).getUser().getUsername());
        RedDotHelper.clearRemind(getActivity());
        EventBus.getDefault().post(new CategoriesChangedEvent());
        // EventBus delivers on the posting thread by default, so this post runs this fragment's
        // own onLogout at once, before the caches below are cleared.
        EventBus.getDefault().post(new RefreshEvent());
        ChatDao.getInstance().clear();
        CsrCache.clearCsr(getActivity());
        ConfigUtils.clearNewBadges(getActivity());
        // The ALL type does not trigger onNewEaseChat's redraw, which reacts only to CHAT. The
        // chat dot is redrawn by refreshChatBadge at the end instead.
        EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.ALL));
        // 同步交易分组
        MessageProxy.getInstance().syncCategories();
        //断开连接
        EventBus.getDefault().post(new ChatService.AuthEvent(false));
        //重新连接
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ChatService.AuthEvent(true));
            }
        }, 1000);
        EventBus.getDefault().post(new LiveRefreshDataEvent(true));
        EventBus.getDefault().post(new ChatRoomRefreshDataEvent(true));
        ImCacheCleaner.clear(getActivity());
        DataLoader.getInstance().clear();
        AppSessionManager.getInstance(getActivity()).logout();
        StatisticsAgent.setUser(TrackerUtils.getUserInfo(getActivity()));
        // These redraws run last so they read the state left after all the clearing above.
        refreshChosenBusiness();
        refreshChatBadge();
    }

    @OnClick(R.id.rl_open_account)
    public void onOpenAccountClick(View view) {
        WebViewActivity.openAccount(getActivity());
        StatisticsAgent.onEV(getActivity(), "gotoopenacc", "source_type", getString(R.string.me));
    }

    @Subscribe
    public void onNewEaseChat(BadgeEvent event) {
        if (event.type == BadgeEvent.BadgeType.CHAT) {
            // Copies the "has_new_chat" preference into EaseChatDotStore before redrawing, so the
            // dot follows that stored flag.
            EaseChatDotStore.setHasUnread(getActivity().getApplicationContext(), SharedPreferenceUtil.getBoolean(getActivity().getApplicationContext(), "has_new_chat"));//通知chat 有新的消息
            refreshChatBadge();
        }
    }

    /**
     * A logout from elsewhere (the home user zone's) redraws the tab as its own exit does.
     */
    @Subscribe
    public void onLogout(RefreshEvent event) {
        // Events can arrive before onCreateView or between onDestroyView and onDestroy, when there
        // is no view. The redraw is skipped then, and the next onResume performs it.
        if (getView() != null) {
            showLoggedOutState();
            refreshChosenBusiness();
            refreshChatBadge();
        }
    }

    @Subscribe
    public void onNewInfo(NewInfoEvent event) {
        refreshInfoBadge();
    }

    private void refreshInfoBadge() {
        AppLogger.debug("MeFragment", "processNewInfoBadgeView");
        // Draws a 6 dp by 6 dp top-right dot on infoIcon, with offsets of 0 and 1 dp.
        infoBadge = RedDotHelper.bindRedDot(infoBadge, getActivity().getApplicationContext(), infoIcon, new int[]{DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 6), DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 6)}, BadgeView.POSITION_TOP_RIGHT, new int[]{0, DensityUtil.convertDpToPx(getActivity().getApplicationContext(), 1)}, 0);
    }

    private void showLoggedOutState() {
        llLogin.setVisibility(View.VISIBLE);
        exitTV.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.GONE);
        // Resets the avatar to the default drawable, which replaces any image Glide loaded while
        // the user was logged in.
        userAvatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.me_default_avatar));
        feedbackTip.setText(getString(R.string.contact_us));
    }

    private void showLoggedInState() {
        llLogin.setVisibility(View.GONE);
        exitTV.setVisibility(View.VISIBLE);
        llUserInfo.setVisibility(View.VISIBLE);
        userName.setText(UserHelper.getInstance(getActivity()).getUser().getNickname());
        if (UserHelper.getInstance(getActivity()).getUser().hasPhone) {
            bindPhoneBtn.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.VISIBLE);
            // The generic bound text shows at once, and loadPhoneNumber later replaces it with the
            // masked number when the query answers.
            phoneNumber.setText(getString(R.string.phone_number_has_bind));
            loadPhoneNumber();
        } else {
            bindPhoneBtn.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.GONE);
        }
        String url = UserHelper.getInstance(getActivity()).getUser().getImgUrl();
        // With no image URL, the avatar keeps whatever drawable it already shows. Otherwise Glide
        // loads the image scaled to the avatar dimensions and cropped to a circle, with the
        // default avatar as its placeholder.
        if (!TextUtils.isEmpty(url)) {
            int imgWidth = getResources().getDimensionPixelSize(R.dimen.me_avatar_width);
            int imgHeight = getResources().getDimensionPixelSize(R.dimen.me_avatar_height);
            Glide.with(getActivity()).load(url).override(imgWidth, imgHeight).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getActivity().getApplicationContext())}).placeholder(R.drawable.me_default_avatar).into(userAvatar);
        }
        feedbackTip.setText(getString(R.string.contact_us));
    }

    private void loadPhoneNumber() {
        String user = UserHelper.getInstance(getActivity()).getUser().getUsername();
        String serverName = Server.from(UserHelper.getInstance(getActivity()).getUser().getServerId()).getName();
        // Cancelling the previous query first keeps at most one in flight, so a slow earlier
        // answer cannot overwrite a newer one. Every resume for a user with a phone starts a new
        // query.
        if (phoneSubscription != null) {
            phoneSubscription.unsubscribe();
        }
        phoneSubscription = ApiFactory.getOpenApi()
                .queryUserInfo(user, serverName)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<QueryUserResult>() {
                    @Override
                    public void onNext(QueryUserResult queryUserResult) {
                        showPhoneNumber(queryUserResult);
                    }

                    private void showPhoneNumber(QueryUserResult queryUserResult) {
                        // A null or empty mobileMask falls back to the generic bound text.
                        if (!TextUtils.isEmpty(queryUserResult.mobileMask)) {
                            phoneNumber.setText(queryUserResult.mobileMask);
                        } else {
                            phoneNumber.setText(getString(R.string.phone_number_has_bind));
                        }
                    }
                });
    }

    @OnClick(R.id.ll_info_remind)
    public void onInfoRemindClick() {
        startActivity(new Intent(getActivity(), InfoRemindActivity.class));
        StatisticsAgent.onEV(getActivity(), "message_alert_in ");
    }

    @OnClick(R.id.rl_setting)
    public void onSettingClick() {
    }

    @OnClick(R.id.rl_debug_setting)
    public void onDebugSettnigClick() {
        startActivity(new Intent(getActivity(), DebugSettingActivity.class));
    }


    @Override
    protected void onRightAction() {
        super.onRightAction();
        AppSessionManager.getInstance(getActivity()).handleRightAction();
    }

    @Override
    public void onDestroyView() {
        // The subscription is cancelled before super, so the phone callback can no longer write to
        // phoneNumber once the view is torn down. Nulling it also keeps loadPhoneNumber from
        // cancelling it a second time.
        if (phoneSubscription != null) {
            phoneSubscription.unsubscribe();
            phoneSubscription = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, and the online-config listener is removed at
        // the same point.
        EventBus.getDefault().unregister(this);
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
    }
}
