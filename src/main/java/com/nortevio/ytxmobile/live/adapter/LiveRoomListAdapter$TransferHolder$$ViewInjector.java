/*
 * Assigns the thumbnail and introduction views of a transfer-room holder, found by id in the
 * source, and reset nulls both fields so the holder drops those view references.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class LiveRoomListAdapter$TransferHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveRoomListAdapter.TransferHolder target, Object source) {
    target.liveRoomThumbnail = (ImageView) finder.findRequiredView(source, R.id.iv_live_room_thumbnail, "field 'liveRoomThumbnail'");
    target.introduction = (TextView) finder.findRequiredView(source, R.id.tv_introduction, "field 'introduction'");
  }

  public static void reset(LiveRoomListAdapter.TransferHolder target) {
    target.liveRoomThumbnail = null;
    target.introduction = null;
  }
}
