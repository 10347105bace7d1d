/*
 * Connects the seventeen views of the closed-position row to the fields of its holder, and
 * releases them again in reset. inject resolves each view by ID through the finder from the source
 * object and casts it to the field's widget type. A missing ID makes findRequiredView fail with an
 * error that names the quoted field. A view whose real class differs from the cast fails with
 * ClassCastException. The adapter then fills these fields per item, and reset clears every field
 * assigned here.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveStrategyAdapter$StrategyCloseViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextLiveStrategyAdapter.StrategyCloseViewHolder target, Object source) {
    // The casts must match the widget classes declared in the closed-position layout for these
    // IDs; otherwise injection fails when the holder is built.
    target.baseContainerView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.sendNoteView = (ImageView) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.numberView = (TextView) finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.closeNumberView = (TextView) finder.findRequiredView(source, R.id.tv_close_number, "field 'closeNumberView'");
    target.pointView = (TextView) finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
    target.commentView = (TextView) finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
    // The views from here down belong to the opening-position block inside
    // rl_create_bid_container, which the adapter hides as a whole when a closed strategy has no
    // linked opening record.
    target.createBidPointView = (TextView) finder.findRequiredView(source, R.id.tv_point_create_bid, "field 'createBidPointView'");
    target.createBidDirectionView = (TextView) finder.findRequiredView(source, R.id.tv_point_create_bid_direction, "field 'createBidDirectionView'");
    target.zhiSunView = (TextView) finder.findRequiredView(source, R.id.tv_zhi_sun_point, "field 'zhiSunView'");
    target.zhiYingView = (TextView) finder.findRequiredView(source, R.id.tv_zhi_ying_point, "field 'zhiYingView'");
    target.cangWeiView = (TextView) finder.findRequiredView(source, R.id.tv_cuang_wei_point, "field 'cangWeiView'");
    target.createBidUpdateDateView = (TextView) finder.findRequiredView(source, R.id.tv_update_date_create_bid, "field 'createBidUpdateDateView'");
    target.createBidNumView = (TextView) finder.findRequiredView(source, R.id.tv_num_create_bid, "field 'createBidNumView'");
    target.createBidContainer = (RelativeLayout) finder.findRequiredView(source, R.id.rl_create_bid_container, "field 'createBidContainer'");
  }

  /**
   * Clears the same seventeen fields that inject sets; keep the two lists in step when adding or
   * removing a view.
   */
  public static void reset(TextLiveStrategyAdapter.StrategyCloseViewHolder target) {
    target.baseContainerView = null;
    target.sendNoteView = null;
    target.iconImageView = null;
    target.nameView = null;
    target.numberView = null;
    target.dateView = null;
    target.closeNumberView = null;
    target.pointView = null;
    target.commentView = null;
    target.createBidPointView = null;
    target.createBidDirectionView = null;
    target.zhiSunView = null;
    target.zhiYingView = null;
    target.cangWeiView = null;
    target.createBidUpdateDateView = null;
    target.createBidNumView = null;
    target.createBidContainer = null;
  }
}
