/*
 * Pages a single live room as two fragments: position 0 is the full-screen live view and every
 * other position is the text live view. setData replaces all holders with two ValueHolders
 * carrying the same room and guide flag, each with a fresh id from generateId, then refreshes the
 * pager.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nortevio.logutil.AppLogger;
import com.nortevio.ytxmobile.live.FullLiveFragment;
import com.nortevio.ytxmobile.live.TextLiveMainFragment;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.holder.BaseHolderPagerAdapter;
import com.nortevio.ytxmobile.support.holder.ValueHolder;

public class LivePageAdapter extends BaseHolderPagerAdapter<LiveRoomParcel> {

    public LivePageAdapter(FragmentManager fm) {
        super(fm);
    }

    private TextLiveMainFragment createTextFragment(LiveRoomParcel liveRoom) {
        return TextLiveMainFragment.newInstance(liveRoom, liveRoom.isActive, true);
    }

    private FullLiveFragment createFullFragment(LiveRoomParcel param) {
        return new FullLiveFragment.Builder().setRoomParcel(param).build();
    }

    public void setData(LiveRoomParcel liveRoom, boolean isShowGuide) {
        holders.clear();
        // Two holders for the same room give a page count of 2: the full-screen page then the text
        // page.
        holders.add(new ValueHolder(generateId(),
                liveRoom, isShowGuide));
        holders.add(new ValueHolder(generateId(),
                liveRoom, isShowGuide));
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        AppLogger.debug("LivePageAdapter", "===getItem===");
        // Only position 0 gets the full-screen fragment; any other position builds a text
        // fragment.
        if (position == 0) {
            return createFullFragment(getValue(position));
        } else {
            return createTextFragment(getValue(position));
        }
    }

    @Override
    public int getCount() {
        return holders.size();
    }

}
