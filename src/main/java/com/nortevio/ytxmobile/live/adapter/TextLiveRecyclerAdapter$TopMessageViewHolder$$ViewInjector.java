/*
 * Stores the top-message row's container and content views in TopMessageViewHolder, throwing
 * through findRequiredView when either id is missing. reset clears both fields.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$TopMessageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.TopMessageViewHolder target, Object source) {
    target.topMessageContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_top_message_container, "field 'topMessageContainerView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_top_message_content, "field 'contentView'");
  }

  public static void reset(TextLiveRecyclerAdapter.TopMessageViewHolder target) {
    target.topMessageContainerView = null;
    target.contentView = null;
  }
}
