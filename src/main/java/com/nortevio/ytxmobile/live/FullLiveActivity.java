package com.nortevio.ytxmobile.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.data.LiveRoom;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.adapter.LivePageAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.support.widgets.SwitchViewPage;

/**
 * The live room: page 0 the video room (FullLiveFragment), page 1 the text room
 * (TextLiveMainFragment). The video page locks paging while its controls are hidden.
 */
public class FullLiveActivity extends BaseActivity implements FullLiveFragment.FullLiveCallback, VisibilityListener {
    public static final String INTENT_ROOM_INFO = "intent_room_info";

    SwitchViewPage viewPager;
    private LivePageAdapter pageAdapter;
    private int currentPage;

    public static Intent buildIntent(Context context, LiveRoom liveRoom) {
        return buildParcelIntent(context, LiveRoomParcel.buildFrom(liveRoom));
    }

    public static Intent buildParcelIntent(Context context, LiveRoomParcel liveRoomParcel) {
        Intent intent = new Intent(context, FullLiveActivity.class);
        intent.putExtra(INTENT_ROOM_INFO, liveRoomParcel);
        return intent;
    }

    static void access$5000(FullLiveActivity activity, int position) {
        activity.onPageSelected(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_live);
        LiveRoomParcel roomParcel = getIntent().getParcelableExtra(INTENT_ROOM_INFO);
        pageAdapter = new LivePageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new FullLiveActivity$1(this));
        pageAdapter.setData(roomParcel, savedInstanceState == null);
        viewPager.setCurrentItem(0);
    }

    private void onPageSelected(int position) {
        currentPage = position;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        viewPager.setPagingEnabled(visible);
    }
}
