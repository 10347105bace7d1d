/*
 * Binds the four views of a chat row into a ChatViewHolder, looking each up by resource id through
 * the given finder, and clears them again; the holder's constructor runs inject.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FullLiveChatRoomRecycleAdapter$ChatViewHolder$$ViewInjector {
  /**
   * Each lookup throws if the id is missing from source, and the quoted field name is the label
   * passed with it.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.adapter.FullLiveChatRoomRecycleAdapter.ChatViewHolder target, Object source) {
    target.chatContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_chat_container, "field 'chatContainerView'");
    target.avatar = (ImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatarPlaceHolder = (TextView) finder.findRequiredView(source, R.id.tv_avatar_place_holder, "field 'avatarPlaceHolder'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
  }

  /**
   * Nulls all four fields so the holder drops its views.
   */
  public static void reset(com.nortevio.ytxmobile.live.adapter.FullLiveChatRoomRecycleAdapter.ChatViewHolder target) {
    target.chatContainerView = null;
    target.avatar = null;
    target.avatarPlaceHolder = null;
    target.contentView = null;
  }
}
