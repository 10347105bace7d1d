/*
 * Binds the three views of a chat row to the fields of
 * TextLiveChatRoomRecycleAdapter.ChatViewHolder by resource id, and reset sets those fields back
 * to null.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveChatRoomRecycleAdapter$ChatViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveChatRoomRecycleAdapter.ChatViewHolder target, Object source) {
    View view;
    // findRequiredView receives the field description for the message it reports when the id is
    // not found.
    view = finder.findRequiredView(source, R.id.rl_chat_container, "field 'chatContainerView'");
    target.chatContainerView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = (TextView) view;
  }

  /**
   * Clears the three references so the holder no longer points at the row's views.
   */
  public static void reset(TextLiveChatRoomRecycleAdapter.ChatViewHolder target) {
    target.chatContainerView = null;
    target.avatar = null;
    target.contentView = null;
  }
}
