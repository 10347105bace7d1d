/*
 * Binds the timestamp TextView of a chat row holder. inject looks it up as a required view under
 * R.id.timestamp and stores it in the holder, and reset sets that field back to null.
 */
package com.nortevio.ytxmobile.chat.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class ChatAdapter$BaseChatItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChatAdapter.BaseChatItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestampText'");
    target.timestampText = (TextView) view;
  }

  public static void reset(ChatAdapter.BaseChatItemViewHolder target) {
    target.timestampText = null;
  }
}
