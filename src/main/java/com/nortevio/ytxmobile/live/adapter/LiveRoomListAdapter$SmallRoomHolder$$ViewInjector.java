/*
 * Connects the three view fields of a half-width live-room holder to views looked up by id in the
 * source through findRequiredView, which fails with the quoted field name if a view is absent.
 * reset nulls the same three fields.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class LiveRoomListAdapter$SmallRoomHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveRoomListAdapter.SmallRoomHolder target, Object source) {
    target.liveRoomThumbnail = (ImageView) finder.findRequiredView(source, R.id.iv_live_room_thumbnail, "field 'liveRoomThumbnail'");
    target.smallTitle = (LinearLayout) finder.findRequiredView(source, R.id.small_live_list_title, "field 'smallTitle'");
    target.introduction = (TextView) finder.findRequiredView(source, R.id.tv_introduction, "field 'introduction'");
  }

  public static void reset(LiveRoomListAdapter.SmallRoomHolder target) {
    target.liveRoomThumbnail = null;
    target.smallTitle = null;
    target.introduction = null;
  }
}
