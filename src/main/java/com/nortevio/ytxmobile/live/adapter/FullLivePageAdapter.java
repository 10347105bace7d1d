/*
 * Pager adapter for the full-screen live room, with two pages built from the same room data: a
 * video page at position 0 and a text-live page at position 1. setData replaces the entries with
 * two models, each with its own generated id, and notifies the pager. getItem then picks the
 * fragment type by position.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.live.FullLiveFragment;
import com.nortevio.ytxmobile.live.TextLiveMainFragment;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.adapter.AdapterIdModel;
import com.nortevio.ytxmobile.support.adapter.IDFragmentStatePagerAdapter;

public class FullLivePageAdapter extends IDFragmentStatePagerAdapter<LiveRoomParcel> {
    private static final String TAG = "LivePageAdapter";

    public static final int VIDEO_LIVE_POSITION = 0;
    public static final int TEXT_LIVE_POSITION = 1;

    public FullLivePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        AppLogger.d(TAG, "===getItem===");
        // Any position other than 0 yields a text-live fragment.
        return position == VIDEO_LIVE_POSITION ? createVideoFragment(getDataByPosition(position)) : createTextLiveFragment(getDataByPosition(position));
    }

    private TextLiveMainFragment createTextLiveFragment(LiveRoomParcel roomInfo) {
        TextLiveMainFragment fragment = TextLiveMainFragment.getFragment(roomInfo, roomInfo.isActive, true);
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    private FullLiveFragment createVideoFragment(LiveRoomParcel roomInfo) {
        return new FullLiveFragment.Builder().withRoomInfo(roomInfo).build();
    }

    public void setData(LiveRoomParcel roomInfo, boolean finishActivityWhenExit) {
        data.clear();
        // Order matters: the first entry becomes the video page and the second the text page,
        // matching the position constants.
        data.add(new AdapterIdModel(generateId(), roomInfo, finishActivityWhenExit));// 视频
        data.add(new AdapterIdModel(generateId(), roomInfo, finishActivityWhenExit));// 文字直播
        notifyDataSetChanged();
    }
}
