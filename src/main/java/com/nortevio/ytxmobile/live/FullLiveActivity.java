/*
 * Sets up a two-page live room from the room parcel in the intent and keeps the IM connection
 * inside that room while the activity lives. onCreate wires the pager, its adapter and a page
 * listener, then registers an auth handler before sending the first enter, so an enter goes out
 * now if already authed and again after each later authentication. onDestroy drops the handler
 * before sending the leave, so a late authentication cannot enter the room again. The page
 * listener reports selections back into currentPage and posts a swipe event on every scroll
 * callback.
 */
package com.nortevio.ytxmobile.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nortevio.data.LiveRoom;
import com.nortevio.im.ChatProxy;
import com.nortevio.im.handler.AuthHandler;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;
import com.nortevio.ytxmobile.live.adapter.LivePageAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.event.ViewPageSwipeEvent;
import com.nortevio.ytxmobile.me.helper.RedDotHelper;
import com.nortevio.ytxmobile.support.widgets.SwitchViewPage;

import org.greenrobot.eventbus.EventBus;

/**
 * The live room: page 0 the video room (FullLiveFragment), page 1 the text room
 * (TextLiveMainFragment). The video page locks paging while its controls are hidden. While open,
 * the IM connection is a member of the room (entered again after each authentication), so the
 * room's chats, points, strategies and video state are pushed to it. An active room fetches its count of unread
 * plan orders on opening, for the plan dot of both pages.
 */
public class FullLiveActivity extends BaseActivity implements FullLiveFragment.FullLiveCallback, OnEnablePagingListener {
    public static final String INTENT_ROOM_INFO = "intent_room_info";

    SwitchViewPage viewPager;
    private LivePageAdapter pageAdapter;
    private int currentPage;
    private LiveRoomParcel roomParcel;
    private AuthHandler authHandler;

    public static Intent buildIntent(Context context, LiveRoom liveRoom) {
        // Converts the room into its parcel form and builds the same intent as buildParcelIntent.
        return buildParcelIntent(context, LiveRoomParcel.buildFrom(liveRoom));
    }

    public static Intent buildParcelIntent(Context context, LiveRoomParcel liveRoomParcel) {
        Intent intent = new Intent(context, FullLiveActivity.class);
        intent.putExtra(INTENT_ROOM_INFO, liveRoomParcel);
        return intent;
    }

    /**
     * A package-level bridge that lets the static PageChangeListener reach the private
     * onPageSelected.
     */
    static void dispatchPageSelected(FullLiveActivity activity, int position) {
        activity.onPageSelected(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_live);
        // May be null when the extra is missing; sendRoomPacket then sends nothing.
        roomParcel = getIntent().getParcelableExtra(INTENT_ROOM_INFO);
        RedDotHelper.fetchTradePlanUnread(getApplicationContext(), roomParcel);
        pageAdapter = new LivePageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // The second argument is true only on a fresh start, when there is no saved state.
        pageAdapter.setData(roomParcel, savedInstanceState == null);
        viewPager.setCurrentItem(0);
        // Runs on every authentication, not just the first, so the room is entered again after the
        // connection authenticates anew.
        authHandler = new AuthHandler(getApplicationContext()) {
            @Override
            public void onAuthed(AuthResult authResult) {
                sendRoomPacket(Command.LIVE_CHAT_ENTER);
            }
        };
        ChatProxy.getInstance().addPacketListener(authHandler);
        // When the connection is already authed, no onAuthed may arrive for it, so the room is
        // entered here at once.
        if (ChatProxy.getInstance().isAuthed()) {
            sendRoomPacket(Command.LIVE_CHAT_ENTER);
        }
    }

    private void sendRoomPacket(Command command) {
        // Without a room or a live connection the packet is dropped, not queued.
        if (roomParcel == null || !ChatProxy.getInstance().isConnected()) {
            return;
        }
        ChatProxy.getInstance().sendPacket(new Packet.PacketBuilder<com.nortevio.im.model.LiveRoom>()
                .withCommand(command)
                .withContent(new com.nortevio.im.model.LiveRoom(roomParcel.roomId))
                .build());
    }

    @Override
    protected void onDestroy() {
        // Removed first, so an authentication that arrives while the activity is closing cannot
        // send a new enter after the leave.
        ChatProxy.getInstance().removePacketListener(authHandler);
        sendRoomPacket(Command.LIVE_CHAT_LEAVE);
        super.onDestroy();
    }

    private void onPageSelected(int position) {
        // Only written here; it starts at 0, which matches setCurrentItem(0) in onCreate.
        currentPage = position;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void enablePaging(boolean enable) {
        // Called through OnEnablePagingListener; switches swiping between the two pages on or off.
        viewPager.setPagingEnabled(enable);
    }

    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Held as an explicit field because the class is static and has no outer instance.
         */
        final FullLiveActivity fullLiveActivity;

        PageChangeListener(FullLiveActivity fullLiveActivity) {
            this.fullLiveActivity = fullLiveActivity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires on every scroll callback, so a single swipe posts many ViewPageSwipeEvents.
            EventBus.getDefault().post(new ViewPageSwipeEvent());
        }

        @Override
        public void onPageSelected(int position) {
            // Trace enter and exit calls wrap the dispatch so the tracing engine can time the page
            // selection.
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            FullLiveActivity.dispatchPageSelected(this.fullLiveActivity, position);
            NBSEventTraceEngine.onPageSelectedExit();
        }
    }
}
