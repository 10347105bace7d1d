/*
 * Plays a show's video above its tabbed lists and serves as the view for ShowPresenter. onCreate
 * hands the presenter this activity, the show name and a loader chosen by type, then registers the
 * network receiver and starts it. The lifecycle methods pass on to the presenter: the video
 * resumes and pauses with the screen, and the presenter is stopped and then destroyed when the
 * screen goes. The presenter calls back through the ShowView methods to swap the cover for the
 * video, toggle the loading view, and reach the pager, tab strip and video widgets.
 */
package com.nortevio.ytxmobile.show.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.nortevio.ytxmobile.show.presenter.ShowPresenter;
import com.nortevio.ytxmobile.show.source.BigFamilyLoader;
import com.nortevio.ytxmobile.show.source.FuYinWorldLoader;
import com.nortevio.ytxmobile.show.source.ShowLoader;
import com.nortevio.ytxmobile.show.source.WinInTradingLoader;
import com.nortevio.ytxmobile.show.view.ShowView;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * A show: its video on top, the programme list and the introduction in tabs below. The type
 * picks where the programmes come from: 0 the big family, 1 win-in-trading, 2 Fu Yin world.
 */
public class ShowActivity extends BaseActivity implements ShowView {
    private static final String EXTRA_SHOW_NAME = "show_name";
    private static final String EXTRA_SHOW_TYPE = "show_type";

    FrameLayout videoContainer;
    PLVideoTextureView videoView;
    ImageView videoCover;
    YtxLoadingView videoBuffering;
    PagerSlidingTabStrip slidingTabStrip;
    ViewPager viewPager;
    YtxLoadingView loadingView;

    private final ShowPresenter presenter = new ShowPresenter();

    /**
     * Builds the intent onCreate reads back: the name under EXTRA_SHOW_NAME and the type under
     * EXTRA_SHOW_TYPE, which createLoader maps to a source.
     */
    public static Intent createIntent(Activity activity, String showName, int type) {
        Intent intent = new Intent(activity, ShowActivity.class);
        intent.putExtra(EXTRA_SHOW_NAME, showName);
        intent.putExtra(EXTRA_SHOW_TYPE, type);
        return intent;
    }

    /**
     * Only 1 and 2 have their own loader. Every other value gives BigFamilyLoader, including the 0
     * onCreate falls back to when the extra is missing; e.g. type 5 loads the big family's
     * programmes.
     */
    private static ShowLoader createLoader(int type) {
        switch (type) {
            case 1:
                return new WinInTradingLoader();
            case 2:
                return new FuYinWorldLoader();
            default:
                return new BigFamilyLoader();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        presenter.attach(this, this, getIntent().getStringExtra(EXTRA_SHOW_NAME),
                createLoader(getIntent().getIntExtra(EXTRA_SHOW_TYPE, 0)));
        presenter.registerNetworkReceiver();
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        // Stop comes before destroy, and both before super.onDestroy, so the presenter tears down
        // while the activity's views still exist.
        presenter.stop();
        presenter.destroy();
        super.onDestroy();
    }

    void onBackBtnClicked(View view) {
        finish();
    }

    @Override
    public void showVideo(ShowListItem showListItem) {
        // Only the cover changes here: it is hidden so the video area is seen.
        videoCover.setVisibility(View.GONE);
    }

    @Override
    public void loadCover(String url) {
        videoCover.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(url).into(videoCover);
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public PagerSlidingTabStrip getTabStrip() {
        return slidingTabStrip;
    }

    @Override
    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public void hideEmptyView() {
        // hideEmptyView and hideLoading act alike, as do showErrorView and showLoading: one
        // loading view stands for the loading, error and empty states.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getBufferingView() {
        return videoBuffering;
    }

    @Override
    public View getCoverView() {
        return videoCover;
    }

    @Override
    public void onNoPermissionShown() {
        // The video is paused while the no-permission notice is up.
        presenter.pauseVideo();
    }

    @Override
    public void onNoPermissionDismissed() {
        // Dismissing the no-permission notice closes the show rather than returning to the video.
        finish();
    }

    @Override
    public void onTabSelected() {
    }
}
