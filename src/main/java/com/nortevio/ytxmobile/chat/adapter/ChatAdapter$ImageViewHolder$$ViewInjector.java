/*
 * Binds the image row holder's views. inject first runs the base holder's injection so the
 * timestamp is set, then looks up the received image and the avatar as required views. reset
 * clears the base field first, then both image fields.
 */
package com.nortevio.ytxmobile.chat.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class ChatAdapter$ImageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ChatAdapter.ImageViewHolder target, Object source) {
    ChatAdapter$BaseChatItemViewHolder$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_received_image, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
  }

  public static void reset(ChatAdapter.ImageViewHolder target) {
    ChatAdapter$BaseChatItemViewHolder$$ViewInjector.reset(target);

    target.imageView = null;
    target.avatar = null;
  }
}
