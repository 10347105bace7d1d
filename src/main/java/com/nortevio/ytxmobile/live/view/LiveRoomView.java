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

/**
 * Screen contract for a live room: player, chat, bars, gifts, roomers, strategy and notices. The
 * Fragment and Activity are exposed so callers can reach Android APIs.
 */
public interface LiveRoomView {
    void showChatPanel();

    void hideChatPanel();

    void showLoadingView();

    void hideLoadingView();

    void showEmptyView();

    void hideEmptyView();

    View getChatListView();

    ViewStub getPlayerStub();

    Fragment getFragment();

    void showPlayerError();

    void showRoomList();

    void hideRoomList();

    void hideGiftPanel();

    void hideKeyboard2();

    View getCoverView();

    void startPlayback();

    void stopPlayback();

    void refreshRoomInfo();

    PLVideoTextureView getVideoView();

    View getTopBarView();

    View getBottomBarView();

    void showTopBar();

    void hideTopBar();

    void showBottomBar();

    void hideBottomBar();

    void onGiftBtnClick(View view);

    void setOnlineCount(int onlineCount);

    /**
     * Elapsed time is given in milliseconds.
     */
    void showElapsedTime(long milliseconds);

    void refreshPlayer();

    boolean isPlaying();

    void pausePlayback();

    void appendChat(Chat chat);

    void showRoomer(Roomer owner);

    void showStrategy(Strategy strategy);

    void showTitle(String title);

    void showPopup(String title, String content, String action);

    void resumePlayback();

    void showRoomers(List<Roomer> header);

    void clearChat();

    void prependChat(Chat chat);

    void enableInput();

    void disableInput();

    void showDialog(String title, String content, String action);

    void setChatEnabled(boolean enabled);

    Activity getActivity2();

    String getString(int giftSuccess);

    void hideNotice();

    void showNotice();

    View getGiftView();

    void hideStrategy();

    void showError();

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
