/*
 * Connects the nine views of the experience-and-tactics row to the fields of its holder, and later
 * releases them. inject looks up each view by resource ID in the source object through the
 * supplied finder and casts it to the field's declared widget type. findRequiredView fails with an
 * error carrying the quoted field description if an ID is absent from the layout. reset nulls the
 * same fields so the holder no longer refers to any view.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveStrategyAdapter$ExperienceAndStrategyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextLiveStrategyAdapter.ExperienceAndStrategyViewHolder target, Object source) {
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.articleContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_article_container, "field 'articleContainerView'");
    target.moreView = (TextView) finder.findRequiredView(source, R.id.tv_look_more, "field 'moreView'");
  }

  /**
   * Must null every field that inject assigns; a field added to only one of the two methods would
   * keep a stale view reference after reset.
   */
  public static void reset(TextLiveStrategyAdapter.ExperienceAndStrategyViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.dateView = null;
    target.titleView = null;
    target.contentView = null;
    target.articleContainerView = null;
    target.moreView = null;
  }
}
