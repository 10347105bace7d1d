/*
 * Binds the eleven views of a closed-position row into StrategyCloseViewHolder and clears them
 * again in reset. As in the other holders, a missing id makes findRequiredView throw with the
 * quoted field name, and each cast must match the view's class in the layout. The header views
 * reuse the ids shared with the other row layouts.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$StrategyCloseViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.StrategyCloseViewHolder target, Object source) {
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.questionLabelView = (TextView) finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    // numberView and closeNumberView are separate ids: bindStrategyClose puts the bid number in
    // the first and the formatted message id in the second.
    target.numberView = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.closeNumberView = (TextView) finder.findRequiredView(source, R.id.tv_close_number, "field 'closeNumberView'");
    target.pointView = (TextView) finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
    target.commentView = (TextView) finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
    target.updateDateView = (TextView) finder.findRequiredView(source, R.id.tv_update_date, "field 'updateDateView'");
  }

  public static void reset(TextLiveRecyclerAdapter.StrategyCloseViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.questionLabelView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.numberView = null;
    target.dateView = null;
    target.closeNumberView = null;
    target.pointView = null;
    target.commentView = null;
    target.updateDateView = null;
  }
}
