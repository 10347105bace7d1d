/*
 * Contract the show screen implements for the presenter. It exposes its pager, tab strip, player
 * view, video container, buffering view and cover view, and it receives video, cover, loading,
 * error, permission-dialog and tab-selection calls.
 */
package com.nortevio.ytxmobile.show.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public interface ShowView {

    void showVideo(ShowListItem showListItem);

    void loadCover(String url);

    ViewPager getViewPager();

    PagerSlidingTabStrip getTabStrip();

    PLVideoTextureView getVideoView();

    ViewGroup getVideoContainer();

    void hideEmptyView();

    void showErrorView();

    void hideLoading();

    void showLoading();

    View getBufferingView();

    View getCoverView();

    void onNoPermissionShown();

    void onNoPermissionDismissed();

    void onTabSelected();
}
