/*
 * Binds the container and content text view of a TopMessageViewHolder from source on inject and
 * nulls both on reset. findRequiredView fails if either id is missing, and the quoted field name
 * labels which one.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FullLiveOpinionAdapter$TopMessageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FullLiveOpinionAdapter.TopMessageViewHolder target, Object source) {
    target.topMessageContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_top_message_container, "field 'topMessageContainerView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_top_message_content, "field 'contentView'");
  }

  public static void reset(FullLiveOpinionAdapter.TopMessageViewHolder target) {
    target.topMessageContainerView = null;
    target.contentView = null;
  }
}
