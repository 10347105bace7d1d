/*
 * Binds the text row holder's views in two stages. inject first calls the base injector for the
 * timestamp field, then makes four required lookups that fill the message text, the sending
 * progress bar, the avatar and the status image. reset follows the same order: it clears the
 * shared timestamp through the base injector, then sets each of the four text-row fields to null.
 */
package com.nortevio.ytxmobile.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class ChatAdapter$TextViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChatAdapter.TextViewHolder target, Object source) {
    ChatAdapter$BaseChatItemViewHolder$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'messageText'");
    target.messageText = (TextView) view;
    view = finder.findRequiredView(source, R.id.pb_sending, "field 'sendingProgressBar'");
    target.sendingProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_message_status, "field 'failedView'");
    target.failedView = (ImageView) view;
  }

  public static void reset(ChatAdapter.TextViewHolder target) {
    ChatAdapter$BaseChatItemViewHolder$$ViewInjector.reset(target);

    target.messageText = null;
    target.sendingProgressBar = null;
    target.avatar = null;
    target.failedView = null;
  }
}
