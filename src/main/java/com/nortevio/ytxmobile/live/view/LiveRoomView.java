/*
 * Defines what a live-room screen offers to the code that drives it: quote subscriptions, the
 * video player, loading and network states, chat and gift displays, the roomer list and follow
 * controls. Besides commands, it hands out its own views and Android objects, so a caller can act
 * on them directly and not only through these methods.
 */
package com.nortevio.ytxmobile.live.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;

import com.nortevio.data.Chat;
import com.nortevio.data.Roomer;
import com.nortevio.data.Strategy;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.List;

public interface LiveRoomView {
    void subscribeQuotes();

    void unsubscribeQuotes();

    void showIdleTeacherIntro();

    void showEducationPage();

    void showVideoView();

    void hideVideoView();

    View getAudioContainer();

    ViewStub getPlayerStub();

    Fragment getFragment();

    void toggleLeftView();

    void hideProgress();

    void dismissNoWifiDialog();

    void hideNoNetworkView();

    void clearRoomers();

    View getCommentInput();

    void hideDefaultLive();

    void pausePlayer();

    void enableFollowView();

    /**
     * Returns the player view itself, so playback can be driven through this view as well as
     * through startPlayer and pausePlayer.
     */
    PLVideoTextureView getVideoView();

    View getProgressView();

    View getHostAvatarView();

    void closeKeyboard();

    void clearCommentInput();

    void disableFollowView();

    void showLoadingDialog();

    void onGiftBtnClick(View view);

    void showFollowTeacherDialog(int content);

    void showChatCount(long chatCount);

    void startPlayer();

    boolean isPageVisible();

    void showRoomHeader();

    void addDanmaku(Chat chat);

    void showRoomer(Roomer roomer);

    void showStrategy(Strategy strategy);

    void showPlanJoinCount(String joinCount);

    void showTeacherIntro(String icon, String name, String describe);

    void refreshQuotePriceVisibility();

    void showRoomers(List<Roomer> roomerList);

    void dismissLoadingDialog();

    void showGift(Chat chat);

    void closeIdleTeacherIntro();

    void hideInputButtons();

    void showHostInfo(String icon, String name, String content);

    void showFollowState(boolean followed);

    /**
     * getActivity, getString and getFragment give a caller the Android context it needs for
     * dialogs, resources and fragment work, while the caller depends only on this interface.
     */
    Activity getActivity();

    String getString(int resId);

    void showNoNetworkView();

    void showNoWifiDialog();

    View getDefaultLiveView();

    void startOpenAccountAnimation();

    void showInputButtons();

    void showDefaultLive();

    void cancelOpenAccountAnimation();

    void exitFullscreen();

    void showFollowProgress();

    void hideFollowProgress();

    void disableFollowButton();

    void enableFollowButton();

    void setFollowed(boolean followed);

    void showToast(int resId);
}
