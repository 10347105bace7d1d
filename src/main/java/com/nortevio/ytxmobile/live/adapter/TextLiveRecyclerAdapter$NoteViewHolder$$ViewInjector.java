/*
 * Finds the ten views of a note or reply row and stores them in NoteViewHolder; reset sets each of
 * those fields back to null. The base container, send-note icon, question label, avatar, name,
 * date and content ids are the same ones the point and strategy holders look up, so those layouts
 * must all use these ids. findRequiredView throws, naming the quoted field, when an id is missing,
 * and each cast requires the matching view class.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$NoteViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.NoteViewHolder target, Object source) {
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.questionLabelView = (TextView) finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    // The question, student name and ask date fields hold the student's question that bindNote
    // shows under the teacher's answer.
    target.questionView = (TextView) finder.findRequiredView(source, R.id.tv_question, "field 'questionView'");
    target.studentNameView = (TextView) finder.findRequiredView(source, R.id.tv_student_name, "field 'studentNameView'");
    target.askDateView = (TextView) finder.findRequiredView(source, R.id.tv_ask_date, "field 'askDateView'");
  }

  public static void reset(TextLiveRecyclerAdapter.NoteViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.questionLabelView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.dateView = null;
    target.contentView = null;
    target.questionView = null;
    target.studentNameView = null;
    target.askDateView = null;
  }
}
