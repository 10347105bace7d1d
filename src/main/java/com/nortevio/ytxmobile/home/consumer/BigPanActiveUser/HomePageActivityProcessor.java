/*
 * Runs a home-page panel that shows a promoted activity and a recommended live room, along with a
 * popup dialog, a countdown and a sliding teacher panel. The constructor binds the views,
 * registers for login and logout events and sizes the container. Fetch requests are handed to
 * HomeDataManager. Each section's overlay is shown while it loads, and updateActivityPopup and
 * updateLiveRoom hide the overlays once data is present. The host must forward onHiddenChanged,
 * onResume, onPause and onDestroy to this class. After onDestroy the views are unbound and the
 * manager is released, so no other method should be called.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.consumer.UserTypeHelper;
import com.nortevio.ytxmobile.live.LiveRoomListActivity;
import com.nortevio.ytxmobile.live.util.LiveRoomIntents;
import com.nortevio.ytxmobile.me.event.LoginEvent;
import com.nortevio.ytxmobile.me.event.LogoutEvent;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.nortevio.ytxmobile.support.webview.data.WebDataType;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the popup's dismiss listener so that the activity icon pulse and the teacher slide-in
 * are staged after the dialog closes.
 */
public class HomePageActivityProcessor implements DialogInterface.OnDismissListener{
    private static final String TAG = HomePageActivityProcessor.class.getName();


    @InjectView(R.id.rl_home_activity_teacher_show)
    LinearLayout teacherShow;

    @InjectView(R.id.ll_home_downtimer_contaner)
    View downTimerView;

    @InjectView(R.id.tv_activity_teacher_detial)
    TextView teacherDetail;

    @InjectView(R.id.iv_live_room)
    ImageView liveRoomImg;

    @InjectView(R.id.tv_hot)
    TextView hotText;

    @InjectView(R.id.tv_popularity)
    TextView popularityText;

    @InjectView(R.id.iv_home_activity)
    ImageView activityImg;

    @InjectView(R.id.fl_activity_overlay)
    FrameLayout activityOverlay;

    @InjectView(R.id.fl_live_room_overlay)
    FrameLayout liveRoomOverlay;

    @InjectView(R.id.bt_activity_refresh)
    Button refreshActivityButton;

    @InjectView(R.id.bt_live_room_refresh)
    Button refreshLiveRoomButton;

    @InjectView(R.id.ll_home_page_activity_live_container)
    LinearLayout activtyAndLiveContainer;

    /**
     * The dialog is created lazily on the first showPopup call and reused after that.
     */
    private ActivityPopupDialog dialog;

    private HomeDataManager popupManager;

    /**
     * The timer is created on the first activity data that has a URL. Until then, onResume and
     * onPause skip it.
     */
    private DownTimerController downTimer;

    private Fragment fragment;

    /**
     * The application context is used for Picasso and statistics. Navigation uses the fragment's
     * activity instead.
     */
    private Context context;

    /**
     * Set true when the popup opens, and set back to false by the delayed task that runs after
     * dismissal.
     */
    public boolean teacherShown = false;

    public PopupDismissListener listener;

    /**
     * The fragment must already be attached, because getActivity() is dereferenced at once.
     */
    public HomePageActivityProcessor(Fragment fragment, View view) {
        ButterKnife.inject(this,view);
        EventBus.getDefault().register(this);
        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
        int width = DensityUtil.getScreenWidth(context);
        // container height is 4/7 of the screen width
        int height = Math.round(width * (4 / (float)7));
        // On a 1080-px-wide screen the height is round(1080 × 0.5714…) = 617. The float cast keeps
        // 4/7 from becoming integer zero.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        activtyAndLiveContainer.setLayoutParams(params);
        popupManager = new HomeDataManager(context);


        // The root consumes taps that land on no child, so they do not fall through to views
        // beneath the panel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("---intercepte unreleatant onClick");
            }
        });
    }

    private void setHotCount(long hot, TextView hotText) {
        String hotCount = DecimalUtils.formatNUm(hot);
        hotText.setText(hotCount);
    }

    public void onStart() {

    }

    /**
     * The teacher panel is hidden and its animation cleared while the dialog is up. onDismiss
     * brings the panel back.
     */
    private void showPopup() {
        if (dialog == null) {
            dialog = new ActivityPopupDialog(fragment.getActivity());
            dialog.setOnDismissListener(this);
        }
        dialog.setData(popupManager.getPopupData());
        teacherShow.setVisibility(View.INVISIBLE);
        teacherShow.clearAnimation();

        teacherShown = true;
        dialog.showFrom("left");
        popupManager.onPopupShown();
    }

    /**
     * An open dialog is redrawn only when the new data carries a different image. Any other update
     * leaves it as it is.
     */
    private void updatePopup() {
        if (dialog != null && dialog.isShowing() && popupManager.getPopupData().getAttributes() != null) {
            if (dialog.isImageChanged(popupManager.getPopupData().getAttributes().getImg())) {
                dialog.setData(popupManager.getPopupData());
                dialog.refresh();
            }
        }
    }

    /**
     * A missing fragment counts as hidden, so updates are skipped rather than touching views.
     */
    private boolean isFragmentHidden() {
        if (fragment == null || fragment.isHidden()) {
            AppLogger.debug(TAG, "----Fragment Hiden");
            return true;
        }
        return false;
    }

    /**
     * The panel slides from one full width to its left to 10% past its place, and the overshoot
     * gives it a bounce. fillAfter keeps it at the end position.
     */
    public void slideInTeacher(View view) {

        teacherShow.setVisibility(View.VISIBLE);

        TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0.1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        translate.setInterpolator(new OvershootInterpolator(2f));
        translate.setDuration(200);
        translate.setFillAfter(true);
        view.startAnimation(translate);


    }

    /**
     * Missing data, missing attributes or an empty URL leave the activity overlay visible as the
     * empty state. Otherwise the data is cached in the manager, the countdown runs and the popup
     * is shown or refreshed.
     */
    public void updateActivityPopup(HomeStrategyPopupResult.HomeStratygePopupData data) {
        if (isFragmentHidden()) return;
        if (data == null || data.attributes == null || TextUtils.isEmpty(data.attributes.url)) {
            activityOverlay.setVisibility(View.VISIBLE);
            return;
        }
        activityOverlay.setVisibility(View.GONE);
        if (popupManager != null) {
            popupManager.setPopupData(data);

            if (downTimer == null) {
                downTimer = new DownTimerController(downTimerView);
                downTimer.start(popupManager.getCountDown());
            }
            // Each valid update starts the countdown from the manager's current value.
            downTimer.start(popupManager.getCountDown());

            // The else belongs to the inner if. A pending popup is shown once and its flag
            // cleared, and otherwise an already open dialog is refreshed.
            if (popupManager.getPopupData() != null) if (popupManager.shouldShowPopup()) {
                showPopup();
                popupManager.setShouldShowPopup(false);
            } else {
                updatePopup();
            }
        }
        // The attributes are known to be non-null here, so only a missing small image picks the
        // default drawable.
        if (data.attributes == null || TextUtils.isEmpty(data.attributes.getSmallImg())) {
            activityImg.setImageResource(R.drawable.ic_default_home_page_activity);
        } else {
            Picasso.with(context).load(data.attributes.getSmallImg())
                    .placeholder(R.drawable.ic_default_home_page_activity)
                    .error(R.drawable.ic_default_home_page_activity)
                    .transform(new ActivityImageTarget(activityImg)).into(activityImg);
        }
        setHotCount(data.getHitCount(), hotText);
    }

    /**
     * liveRoom must not be null. An image URL that is null or blank after trimming falls back to
     * the default drawable.
     */
    protected void updateLiveRoom(LiveRoom liveRoom) {
        liveRoomOverlay.setVisibility(View.INVISIBLE);
        if (liveRoom.getSmallImgurl() == null || "".equals(liveRoom.getSmallImgurl().trim())) {
            liveRoomImg.setImageResource(R.drawable.ic_default_home_page_live_room);
        } else {
            Picasso.with(fragment.getActivity()).load(liveRoom.getSmallImgurl())
                    .placeholder(R.drawable.ic_default_home_page_live_room)
                    .error(R.drawable.ic_default_home_page_live_room)
                    .transform(new ActivityImageTarget(liveRoomImg)).into(liveRoomImg);
        }
        setHotCount(liveRoom.getHotCount(), popularityText);

        String introduction = liveRoom.getIntroduction();

        // The teacher panel slides in only when no dialog is open, no popup is pending and there
        // is an introduction. The text is set either way, and onDismiss later checks it.
        if (!(dialog != null && dialog.isShowing()) && !popupManager.shouldShowPopup() && !TextUtils.isEmpty(introduction)) {
            slideInTeacher(teacherShow);
        }
        teacherDetail.setText(liveRoom.getIntroduction());
    }

    public void setListener(PopupDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing happens if the fragment is detached or the URL is empty.
     */
    public void openWebPage(String h5Title, String h5EventUrl, boolean enableShare, boolean inSplitScreen, WebDataType type) {
        if (fragment != null) if (fragment.getActivity() != null) {
            if (TextUtils.isEmpty(h5EventUrl)) return;
            Intent intent = WebViewActivity.buildIntent(fragment.getActivity(), h5EventUrl, h5Title, enableShare, null, inSplitScreen, type);

            fragment.startActivity(intent);
        }
    }

    /**
     * Passing true clears the manager's show-popup flag, so the next update refreshes instead of
     * popping up.
     */
    public void setPopupSuppressed(boolean suppress) {
        if (popupManager != null) {
            popupManager.setShouldShowPopup(!suppress);
        }
    }

    public void onStop() {

    }

    /**
     * The view shrinks to half size around its centre in 50 ms. A repeat count of 2 in reverse
     * mode gives three passes of 150 ms in all.
     */
    public void pulseView(View live) {
        if (live != null) {
            AnimationSet aniSet = new AnimationSet(true);
            ScaleAnimation anim = new ScaleAnimation(
                    1.0f, 0.5f, 1.0f, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(50);
            anim.setFillAfter(true);
            anim.setRepeatCount(2);
            anim.setRepeatMode(ScaleAnimation.REVERSE);
            aniSet.addAnimation(anim);
            live.startAnimation(aniSet);
        }
    }

    /**
     * Hiding the fragment pauses the countdown, and showing it again replays the cached data.
     */
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            AppLogger.debug(TAG, "----onHiden");
            onPause();
        } else {
            AppLogger.debug(TAG, "----onRefresh");
            onResume();
        }
    }

    /**
     * Both overlays are shown and both sections are requested again.
     */
    public void fetchNewData() {
        AppLogger.debug(TAG, "----fetchNewData");
        showLiveRoomRefresh();
        showActivityRefresh();
    }

    @OnClick(R.id.tv_live_list)
    public void click2liveList(View view) {
        final Intent intent = new Intent(fragment.getActivity(), LiveRoomListActivity.class);
        fragment.getActivity().startActivity(intent);
        StatisticsAgent.onEV(fragment.getActivity(), "homepage_schedule",
                "userType",
                UserTypeHelper.getUserType(context.getApplicationContext()).name());
    }

    @OnClick(R.id.iv_live_room)
    public void clickLiveRoom(View view) {
        // Taps are ignored until a live room has been loaded into the manager.
        if (popupManager == null || popupManager.getLiveRoom() == null) return;
        Activity activity = fragment.getActivity();

        activity.startActivity(LiveRoomIntents.createIntent(activity, popupManager.getLiveRoom()));
        StatisticsAgent.onEV(context, "homepage_recommended_studio",
                "userType",
                UserTypeHelper.getUserType(context.getApplicationContext()).name());
    }

    /**
     * Used on login and logout so the panel does not keep content from the previous session. The
     * timer is only stopped, not dropped, so the next valid update restarts the same instance.
     */
    public void resetAll() {
        if (downTimer!=null)
            downTimer.stop();
        if (teacherShow != null) {
            teacherShow.clearAnimation();
            teacherShow.setVisibility(View.GONE);
        }
        if (popupManager != null) {
            popupManager.clear();
        }
        fetchNewData();
    }

    public interface PopupDismissListener {
        void onPopupDismissed();
    }

    /**
     * False when there is no manager; otherwise the manager decides.
     */
    public boolean hasPopup() {
        return popupManager != null && popupManager.hasPopup();
    }

    /**
     * The overlay covers the section until valid activity data hides it in updateActivityPopup.
     */
    public void showActivityRefresh() {
        if (popupManager == null || activityOverlay == null) return;
        activityOverlay.setVisibility(View.VISIBLE);
        popupManager.fetchActivity(this);
    }

    public void showLiveRoomRefresh() {
        if (popupManager == null || liveRoomOverlay == null) return;
        liveRoomOverlay.setVisibility(View.VISIBLE);
        popupManager.fetchLiveRoom(this);
    }

    /**
     * The manager is set in the constructor, so it is non-null here.
     */
    public void stopPopupManager() {
        popupManager.release();
    }

    /**
     * The countdown restarts from the manager's remaining value, and the cached data is fed back
     * through updateActivityPopup, which may show a pending popup.
     */
    protected void onResume() {
        AppLogger.debug(TAG, "----onResume");
        if (popupManager != null) {
            if (downTimer != null) {
                downTimer.restart(popupManager.getCountDown());
            }
            updateActivityPopup(popupManager.getPopupData());
        }
    }

    protected void onPause() {
        AppLogger.debug(TAG, "----onPause");
        if (downTimer != null) {
            downTimer.stop();
        }

    }

    protected void onDestroy() {
        AppLogger.debug(TAG, "----onDestroy");
        // The dismiss listener is removed first so that onDismiss does not schedule animations on
        // views that ButterKnife.reset is about to null.
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        ButterKnife.reset(this);
        stopPopupManager();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_home_activity_act_contanner)
    public void onClickActivityIcon() {
        // The click is ignored until activity data with attributes is cached.
        if (popupManager == null || popupManager.getPopupData() == null || popupManager.getPopupData().attributes == null) return;

        openWebPage(popupManager.getPopupData().title, popupManager.getPopupData().attributes.url, true, false, WebDataType.ACTIVITY);
        StatisticsAgent.onEV("homepage_recommended_activities",
                "userType",
                UserTypeHelper.getUserType(context.getApplicationContext()).name());
    }

    @OnClick(R.id.bt_activity_refresh)
    public void onClickRefreshActivityBtn() {
        showActivityRefresh();
    }

    @OnClick(R.id.bt_live_room_refresh)
    public void onClickRefreshLiveBtn() {
        showLiveRoomRefresh();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!TextUtils.isEmpty(teacherDetail.getText())) {
            activityImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pulseView(activityImg);
                }
            }, 800);
            teacherShow.setVisibility(View.INVISIBLE);

            teacherShow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This guards against the task running after onDestroy has nulled the view.
                    // pulseView does the same with its null check.
                    if (teacherShow == null) return;
                    slideInTeacher(teacherShow);

                    teacherShown = false;
                    // The listener is notified only if setListener was called.
                    if (listener != null) listener.onPopupDismissed();
                }
            }, 1200);
        }
    }

    @Subscribe
    public void onLogIn(LoginEvent event) {
        resetAll();
    }

    @Subscribe
    public void onLogOut(LogoutEvent event) {
        resetAll();
    }

    @OnClick(R.id.bt_live_room_refresh)
    public void refreshRecommendLiveRoom(View view2) {
        showLiveRoomRefresh();
    }

}
