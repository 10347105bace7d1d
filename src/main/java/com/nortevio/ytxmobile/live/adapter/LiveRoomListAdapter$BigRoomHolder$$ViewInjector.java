/*
 * Fills the six view fields of a large live-room list holder from views found by resource id in a
 * given source, and clears them again. inject uses findRequiredView, which fails with the quoted
 * field description when a view is missing from the layout. reset sets every field back to null,
 * so the holder stops referring to views of a layout it no longer shows.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class LiveRoomListAdapter$BigRoomHolder$$ViewInjector {
  /**
   * Each cast must match the view type used in the inflated layout, or the assignment throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final LiveRoomListAdapter.BigRoomHolder target, Object source) {
    target.videoPlayingLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_video_playing, "field 'videoPlayingLayout'");
    target.liveRoomThumbnail = (ImageView) finder.findRequiredView(source, R.id.iv_live_room_thumbnail, "field 'liveRoomThumbnail'");
    target.liveRoomTitle = (TextView) finder.findRequiredView(source, R.id.tv_live_title, "field 'liveRoomTitle'");
    target.introduction = (TextView) finder.findRequiredView(source, R.id.tv_introduction, "field 'introduction'");
    target.liveRoomFollow = (TextView) finder.findRequiredView(source, R.id.tv_live_room_follow, "field 'liveRoomFollow'");
    target.livingIcon = (ImageView) finder.findRequiredView(source, R.id.living_icon, "field 'livingIcon'");
  }

  public static void reset(LiveRoomListAdapter.BigRoomHolder target) {
    target.videoPlayingLayout = null;
    target.liveRoomThumbnail = null;
    target.liveRoomTitle = null;
    target.introduction = null;
    target.liveRoomFollow = null;
    target.livingIcon = null;
  }
}
