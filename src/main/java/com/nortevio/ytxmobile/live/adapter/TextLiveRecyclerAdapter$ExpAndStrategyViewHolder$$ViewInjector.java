/*
 * Looks up the ten views of an experience or strategy row by id and stores them in
 * ExpAndStrategyViewHolder; reset nulls the same ten fields. Each lookup goes through
 * findRequiredView, so a layout that lacks one of these ids throws at inject time, with the quoted
 * field name in the message. Each cast also requires the view found under that id to be of the
 * declared class.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$ExpAndStrategyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.ExpAndStrategyViewHolder target, Object source) {
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.questionLabelView = (TextView) finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.articleContainerView = (LinearLayout) finder.findRequiredView(source, R.id.ll_article_container, "field 'articleContainerView'");
    target.moreView = (TextView) finder.findRequiredView(source, R.id.tv_look_more, "field 'moreView'");
  }

  /**
   * Clears every field that inject sets, so the holder keeps no references to old views; a field
   * added to inject needs a matching line here.
   */
  public static void reset(TextLiveRecyclerAdapter.ExpAndStrategyViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.questionLabelView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.dateView = null;
    target.titleView = null;
    target.contentView = null;
    target.articleContainerView = null;
    target.moreView = null;
  }
}
