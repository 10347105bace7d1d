/*
 * Binds the sixteen views of an open-position row into StrategyOpenViewHolder and nulls all
 * sixteen in reset. Each lookup is required, so the layout must define every id, and each found
 * view must fit its cast. Alongside the shared header views the row holds the trade type,
 * direction, stop, price, target, bid way, position share, comment and update time that
 * bindStrategyOpen fills.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$StrategyOpenViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.StrategyOpenViewHolder target, Object source) {
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.questionLabelView = (TextView) finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.numberView = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.tradeTypeView = (TextView) finder.findRequiredView(source, R.id.tv_trade_type, "field 'tradeTypeView'");
    // The view under R.id.rl_show_comment is cast to TextView and stored as operationView, so in
    // this layout that id must name a TextView.
    target.operationView = (TextView) finder.findRequiredView(source, R.id.rl_show_comment, "field 'operationView'");
    target.zhiSunPointView = (TextView) finder.findRequiredView(source, R.id.tv_zhi_sun_point, "field 'zhiSunPointView'");
    target.pointView = (TextView) finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
    target.zhiYingPointView = (TextView) finder.findRequiredView(source, R.id.tv_zhi_ying_point, "field 'zhiYingPointView'");
    target.typeValueView = (TextView) finder.findRequiredView(source, R.id.tv_type_value, "field 'typeValueView'");
    target.cuangWeiPointView = (TextView) finder.findRequiredView(source, R.id.tv_cuang_wei_point, "field 'cuangWeiPointView'");
    target.commentView = (TextView) finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
    target.updateDateView = (TextView) finder.findRequiredView(source, R.id.tv_update_date, "field 'updateDateView'");
  }

  public static void reset(TextLiveRecyclerAdapter.StrategyOpenViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.questionLabelView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.numberView = null;
    target.dateView = null;
    target.tradeTypeView = null;
    target.operationView = null;
    target.zhiSunPointView = null;
    target.pointView = null;
    target.zhiYingPointView = null;
    target.typeValueView = null;
    target.cuangWeiPointView = null;
    target.commentView = null;
    target.updateDateView = null;
  }
}
