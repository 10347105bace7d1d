/*
 * Collects the thirteen views of a general or notice row into PointViewHolder and nulls the same
 * thirteen fields in reset. Every lookup is required, so the layout must contain each id, and the
 * found view must match the cast, or inject throws. Beyond the shared header views, this holder
 * adds an image container, a reply block and the card that bindPoint gives a background.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$PointViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.PointViewHolder target, Object source) {
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.questionLabelView = (TextView) finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentImageContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_content_image_container, "field 'contentImageContainer'");
    target.questionView = (TextView) finder.findRequiredView(source, R.id.tv_question, "field 'questionView'");
    target.studentNameView = (TextView) finder.findRequiredView(source, R.id.tv_student_name, "field 'studentNameView'");
    target.askDateView = (TextView) finder.findRequiredView(source, R.id.tv_ask_date, "field 'askDateView'");
    // The reply block's id is rl_reply_container; the field keeps the spelling
    // replayContainerView, which bindPoint uses to show or hide the block.
    target.replayContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_reply_container, "field 'replayContainerView'");
    // The cast needs the card_view view to be a FrameLayout or a subclass of it.
    target.cardView = (FrameLayout) finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
  }

  public static void reset(TextLiveRecyclerAdapter.PointViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.questionLabelView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.dateView = null;
    target.contentView = null;
    target.contentImageContainer = null;
    target.questionView = null;
    target.studentNameView = null;
    target.askDateView = null;
    target.replayContainerView = null;
    target.cardView = null;
  }
}
