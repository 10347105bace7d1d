/*
 * Drives the show screen. attach first supplies the view, activity, show name and loader; start
 * then builds a two-tab pager and requests results. Each result updates the shared ShowInfo
 * (permission and cover), replaces or extends the list, and binds the introduction. Refresh and
 * load-more differ only through the list adapter's hasMore flag. Choosing a list item checks
 * permission and, for live-stream URLs, replaces the single VideoManager with a new one wired back
 * to this presenter. Most player, focus, network and pause-button callbacks end in resumeVideo or
 * pauseVideo.
 */
package com.nortevio.ytxmobile.show.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.support.core.utils.NumberUtils;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.receiver.NetworkReceiver;
import com.nortevio.tools.receiver.StateNetworkReceiver;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.show.adapter.ShowListAdapter;
import com.nortevio.ytxmobile.show.adapter.ShowPagerAdapter;
import com.nortevio.ytxmobile.show.data.ShowInfo;
import com.nortevio.ytxmobile.show.data.ShowIntroduction;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.nortevio.ytxmobile.show.data.ShowResult;
import com.nortevio.ytxmobile.show.dialog.NoPermissionDialog;
import com.nortevio.ytxmobile.show.source.ShowLoader;
import com.nortevio.ytxmobile.show.view.ShowView;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxplayer.data.MediaControllerParam;
import com.nortevio.ytxplayer.data.VideoParam;
import com.nortevio.ytxplayer.listener.OnVideoSizeChangedListener;
import com.nortevio.ytxplayer.listener.VideoListener;
import com.nortevio.ytxplayer.util.VideoManager;
import com.nortevio.ytxplayer.widget.MediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

import rx.functions.Action1;

/**
 * The tab strip, pager adapter, list adapter, permission dialog, network receiver and each
 * VideoManager all get this presenter as their listener; the callbacks below are what they invoke.
 */
public class ShowPresenter implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener,
    NetworkReceiver.OnNetworkChangedListener, ShowListAdapter.ItemClickListener, NoPermissionDialog.KefuListener, OnVideoSizeChangedListener, VideoListener, MediaController.OnPausePlayBtnClickListener {

    private Context context;
    private Activity activity;

    private ShowView view;
    private ShowLoader showDataSource;
    /**
     * Null before any live item is played and after releaseVideo. playVideo releases the old
     * manager first, so at most one exists at a time.
     */
    private VideoManager videoManager;
    private ShowPagerAdapter pagerAdapter;
    private ShowListAdapter listAdapter;

    /**
     * Set by start, so the first resumeVideo call that gets past its player and permission checks
     * returns without playing. That same call clears the flag.
     */
    private boolean skipAutoPlay;
    private ShowInfo showInfo;

    private NoPermissionDialog noPermissionDialog;

    private StateNetworkReceiver networkReceiver;

    /**
     * In onVideoSizeChanged only a ratio exactly equal to this counts as widescreen; every other
     * ratio becomes standardAspectRatio.
     */
    private double wideAspectRatio = 1.78;
    private double standardAspectRatio = 1.33;


    // 将标题TAB中对应位置的文字设为选中颜色，其余设为未选中颜色
    private void highlightTab(int position) {
        // Expects the strip's first child to be a LinearLayout whose children are all TextViews,
        // one per tab. Any other layout makes these casts throw.
        LinearLayout tabStrip = (LinearLayout) view.getTabStrip().getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tabTitle = (TextView) tabStrip.getChildAt(i);
            if (i == position) {
                tabTitle.setTextColor(context.getResources().getColor(R.color.show_tab_select));
            } else {
                tabTitle.setTextColor(context.getResources().getColor(R.color.show_tab_unselect));
            }
        }
    }

    private void bindIntroduction(ShowIntroduction showIntroduction) {
        pagerAdapter.bindIntroduction(showIntroduction);
    }

    /**
     * A result without an introduction is dropped whole, list items included. A result that
     * arrives after the activity starts finishing is also ignored, so no views are touched then.
     */
    private void applyShowResult(ShowResult result) {
        if (result == null || result.getShowIntroduction() == null) {
            return;
        }

        if (isFinished()) {
            return;
        }

        view.hideEmptyView();
        hideRefreshing();
        applyShowInfo(result);
        bindListItems(result.getShowListItems());
        bindIntroduction(result.getShowIntroduction());
    }

    private void bindListItems(List<ShowListItem> items) {
        // hasMore also sets the mode. onRefresh sets it true, so the page replaces the list;
        // onMoreAsked sets it false, so the page is appended.
        if (listAdapter.isHasMore()) {
            pagerAdapter.setItems(items);
        } else {
            pagerAdapter.appendItems(items);
        }
    }

    /**
     * Only URLs that VideoManager treats as live streams are played, after the player of the
     * previous item is released; any other item leaves the player as it is.
     */
    private void playVideo(ShowListItem listItem) {
        if (VideoManager.isLiveStreaming(listItem.videoUrl)) {
            releaseVideo();
            PLVideoTextureView textureView = view.getVideoView();
            textureView.setVisibility(View.VISIBLE);
            textureView.setBufferingIndicator(view.getBufferingView());

            showBuffering();
            // VideoParam gets 2 for landscape and 1 for any other orientation.
            int screenType = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
            VideoParam videoParam = new VideoParam(listItem.videoUrl, screenType, listItem.liveStream);
            videoManager = new VideoManager(context, textureView, videoParam);
            MediaControllerParam mediaControllerParam = new MediaControllerParam.Builder()
                    .showController(true)
                    .autoHide(false)
                    .outsideTouchable(false).build();
            videoManager.setControllerParam(mediaControllerParam);
            videoManager.setAnchor(view.getVideoContainer());
            videoManager.setListener(this);
            videoManager.setOnVideoSizeChangedListener(this);
            videoManager.setOnPausePlayBtnClickListener(this);
            videoManager.setCoverView(view.getCoverView());
            // Called only after the parameters, anchor, listeners and cover view are all set on
            // the new manager.
            videoManager.initVideoView();
        }
    }

    private void applyShowInfo(ShowResult result) {
        // Every result overwrites the permission, so a later page can grant it or take it away.
        // The cover is copied and loaded only while ShowInfo's own value is still empty; once a
        // non-empty URL is stored, later results cannot change it.
        showInfo.setPermission(result.isPermission());
        if (TextUtils.isEmpty(showInfo.getDefaultVideoImage())) {
            showInfo.setDefaultVideoImage(result.getDefaultVideoImage());
            view.loadCover(showInfo.getDefaultVideoImage());
        }
    }

    private void setupPager() {
        // The list tab comes first (position 0). The description tab, formatted with the show
        // name, is second (position 1).
        String[] tabTitle = {
            context.getString(R.string.show_list),
            context.getString(R.string.fu_yin_world_desc, showInfo.getShowName())
        };

        listAdapter = new ShowListAdapter(context);
        listAdapter.setItemListener(this);

        pagerAdapter = new ShowPagerAdapter(context, listAdapter);
        pagerAdapter.setTitles(tabTitle);
        pagerAdapter.setMoreListener(this);
        pagerAdapter.setRefreshListener(this);

        ViewPager pager = view.getViewPager();
        pager.setAdapter(pagerAdapter);
        // Keeps every page in memory instead of letting the pager destroy the one that is off
        // screen.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());

        PagerSlidingTabStrip tabStrip = view.getTabStrip();
        tabStrip.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.show_tab_text_size));
        tabStrip.setTypeface(null, Typeface.NORMAL);
        tabStrip.setOnPageChangeListener(this);
        // setViewPager fills the strip with the tab views that highlightTab colours just below;
        // the strip also passes page events on to this presenter.
        tabStrip.setViewPager(pager);

        int pos = pager.getCurrentItem();
        highlightTab(pos);
    }

    private boolean isFinished() {
        // True when attach has not run or the activity is finishing. The loader callbacks check
        // this before touching views.
        return activity == null || activity.isFinishing();
    }

    private void showRefreshing() {
        view.showLoading();
        // The list page's recycler view may not exist yet; in that case only the screen-level
        // loading view changes.
        if (pagerAdapter.getRecyclerView() == null) {
            return;
        }
        pagerAdapter.getRecyclerView().setRefreshing(true);
    }

    private void hideRefreshing() {
        view.hideLoading();
        if (pagerAdapter.getRecyclerView() == null) {
            return;
        }
        pagerAdapter.getRecyclerView().setRefreshing(false);
    }

    private void showMediaController() {
        if (videoManager == null || videoManager.getMediaController() == null) {
            return;
        }
        videoManager.getMediaController().show();
    }

    private void releaseVideo() {
        if (videoManager != null) {
            videoManager.release();
            // Setting the field to null is how resumeVideo, pauseVideo, onNetworkChanged and
            // onVideoCompleted tell that no player is active.
            videoManager = null;
        }
    }

    private void hideBuffering() {
        view.getBufferingView().setVisibility(View.GONE);
    }

    private void showBuffering() {
        view.getBufferingView().setVisibility(View.VISIBLE);
    }

    private void showNoPermissionDialog() {
        // Built on first use and reused after that, so its content text is set only once.
        if (noPermissionDialog == null) {
            noPermissionDialog = new NoPermissionDialog(activity);
            noPermissionDialog.setContent(showInfo.getShowName());
            noPermissionDialog.setKefuListener(this);
        }
        noPermissionDialog.show();
        view.onNoPermissionShown();
    }

    private boolean hasPermission() {
        return showInfo.isPermission();
    }

    /**
     * attach must run first. setupPager needs the context, view and showInfo, and fetchShow needs
     * the loader and the list adapter that setupPager creates.
     */
    public void start() {
        setupPager();
        skipAutoPlay = true;
        fetchShow();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        // Clearing hasMore makes the next result append, and keeps a failed load from replacing
        // the screen with the error view.
        listAdapter.setHasMore(false);
        fetchShow();
    }

    @Override
    public void onKefuConfirm(DialogInterface dialog) {
        AppSessionManager.getInstance(context).clearSession();
        view.onNoPermissionDismissed();
    }

    public void attach(ShowView view, Activity activity, String showName, ShowLoader loader) {
        this.view = view;
        this.showDataSource = loader;
        this.context = activity.getApplicationContext();
        this.activity = activity;
        // A fresh ShowInfo on each call resets the permission and cover state.
        this.showInfo = new ShowInfo(showName);
    }

    @Override
    public void onItemSelected(ShowListItem listItem) {
        // Without permission the dialog is shown, and the item is neither played nor passed to the
        // view.
        if (!hasPermission()) {
            showNoPermissionDialog();
            return;
        }
        playVideo(listItem);
        view.showVideo(listItem);
    }

    public void fetchShow() {
        showRefreshing();
        // The adapter's last play time goes to the loader with every request, for a refresh and
        // for a load-more alike.
        showDataSource.load(listAdapter.getLastPlayTime(), new Action1<ShowResult>() {
            @Override
            public void call(ShowResult result) {
                applyShowResult(result);
            }
        }, new Action1<ApiException>() {
            @Override
            public void call(ApiException error) {
                if (isFinished()) {
                    return;
                }
                hideRefreshing();
                // Only a failure while hasMore is true, as after onRefresh, releases the player
                // and shows the error view. A failed load-more only stops the loading indicator.
                if (listAdapter.isHasMore()) {
                    releaseVideo();
                    view.showErrorView();
                }
            }
        });
    }

    public void onShown() {
        showMediaController();
    }

    public void onHidden() {
    }

    public void destroy() {
        releaseVideo();
    }

    /**
     * Needs both a player and permission. Trace: start sets skipAutoPlay; the first
     * onVideoPrepared call comes here, clears the flag and returns; a later onVideoBufferingEnd or
     * onVideoGainFocus then starts playback.
     */
    public void resumeVideo() {
        if (videoManager == null || !hasPermission()) {
            return;
        }
        // 首次进入时跳过一次自动播放
        if (skipAutoPlay) {
            skipAutoPlay = false;
            return;
        }
        videoManager.startVideo();
    }

    public void pauseVideo() {
        if (videoManager != null) {
            videoManager.pauseVideo();
        }
    }

    public void stop() {
        pauseVideo();
        // Setting the field to null afterwards means a second stop does not unregister the same
        // receiver again.
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver.removeListener();
            networkReceiver = null;
        }
    }

    public void registerNetworkReceiver() {
        IntentFilter filter = NetworkReceiver.getIntentFilter();
        networkReceiver = new StateNetworkReceiver(context, this);
        activity.registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
        // Position 1 is the description tab.
        if (position == 1) {
            view.onTabSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {
        // With hasMore true, bindListItems replaces the list with the new result, and a failure
        // shows the error view.
        listAdapter.setHasMore(true);
        fetchShow();
    }

    @Override
    public void onNetworkChanged(int networkType, boolean available) {
        if (videoManager == null || !NetworkUtil.isNetworkConnected(context.getApplicationContext())) {
            return;
        }
        PLVideoTextureView textureView = view.getVideoView();
        PlayerState playerState = textureView.getPlayerState();

        // Recovery is tried after a player error, or when a non-live stream reports COMPLETED
        // before reaching its duration, for example at position 30000 of 60000.
        boolean flag = (playerState == PlayerState.ERROR);
        if (!videoManager.getParam().isLiveStreaming && playerState == PlayerState.COMPLETED && textureView.getCurrentPosition() != textureView.getDuration()) {
            flag = true;
        }
        // resumeVideo still applies its permission and one-time skip checks, so this recovery can
        // be used up by the skip.
        if (flag) {
            resumeVideo();
        }
    }

    @Override
    public boolean onVideoError(PLMediaPlayer plMediaPlayer, int what) {
        AppLogger.debug("ShowActivityPresenter", String.format("===video played error, errorCode:%d", what));
        // The buffering view is shown for every error code. true is returned only for the timeout,
        // disconnect, I/O and unknown codes; every other code gives false.
        showBuffering();
        switch (what) {
            case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
            case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
            case PLMediaPlayer.ERROR_CODE_IO_ERROR:
            case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                return true;
        }
        return false;
    }

    @Override
    public void onVideoPrepared(PLMediaPlayer plMediaPlayer) {
        // After start, the first prepare is used up by skipAutoPlay, so the video is ready but not
        // started. The buffering view is hidden in both cases.
        resumeVideo();
        hideBuffering();
    }

    @Override
    public void onVideoRenderingStart(int extra) {
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, float ratio) {
        double displayAspectRatio = NumberUtils.round(ratio, 2);
        // Any rounded value other than exactly 1.78, such as 1.5 or 1.77, is forced to 1.33.
        if (displayAspectRatio != wideAspectRatio) {
            displayAspectRatio = standardAspectRatio;
        }
        final ViewGroup videoViewContainer = view.getVideoContainer();
        int width = videoViewContainer.getMeasuredWidth();
        // Height follows the container's measured width. For example, a width of 1080 gives 1080 /
        // 1.78 = 606.7, rounded to 607, for wide video, and 1080 / 1.33 = 812.0, rounded to 812,
        // otherwise.
        int height = (int) Math.round(width / displayAspectRatio);
        ViewGroup.LayoutParams layoutParams = videoViewContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        videoViewContainer.setLayoutParams(layoutParams);
        view.getVideoView().setDisplayAspectRatio(displayAspectRatio == wideAspectRatio
            ? PLVideoTextureView.ASPECT_RATIO_16_9 : PLVideoTextureView.ASPECT_RATIO_4_3);

        // Posted so that the controller is hidden and shown again only after the container has
        // taken its new size.
        videoViewContainer.post(new Runnable() {
            @Override
            public void run() {
                // 更新暂停播放按钮的位置
                videoManager.getMediaController().hide();
                videoManager.getMediaController().show();
            }
        });
    }

    @Override
    public void onVideoAudioRenderingStart(int extra) {
    }

    @Override
    public void onVideoBufferingStart(int extra) {
    }

    @Override
    public void onVideoBufferingEnd(int extra) {
        resumeVideo();
    }

    @Override
    public void onVideoLossFocus() {
        pauseVideo();
    }

    @Override
    public void onVideoGainFocus() {
        resumeVideo();
    }

    @Override
    public void onVideoCompleted(PLMediaPlayer plMediaPlayer) {
        if (videoManager == null) {
            return;
        }
        // The buffering view is hidden only when the manager judges the stream finished. An early
        // completion keeps the buffering view showing.
        if (videoManager.isStreamCompleted(plMediaPlayer.getDuration(), plMediaPlayer.getCurrentPosition())) {
            hideBuffering();
        } else {
            showBuffering();
        }
    }

    @Override
    public boolean onPausePlayBtnClicked(boolean isPlaying) {
        // Only a press while isPlaying is true and a player exists is handled here. The dialog
        // opens if permission is missing, resumeVideo plays only if permission exists, and false
        // is given back. Every other case gives true.
        if (isPlaying && videoManager != null) {
            if (!hasPermission()) {
                showNoPermissionDialog();
            }
            resumeVideo();
            videoManager.getMediaController().updatePausePlayState();
            return false;
        } else {
            return true;
        }
    }
}
