/*
 * Binds the ten TextView fields of a CloseStrategyDialog to views found by resource id in a given
 * source, and clears them again. inject fills each field that CloseStrategyDialog marks with
 * @InjectView, and reset sets the same fields back to null.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CloseStrategyDialog$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which in ButterKnife fails when the id is not
   * present in source. The quoted field name is only used in that failure message. The ids here
   * must therefore all exist in the layout that the dialog inflates.
   */
  public static void inject(ButterKnife.Finder finder, CloseStrategyDialog target, Object source) {
    target.quoteNameView = (TextView) finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'");
    target.updateTimeView = (TextView) finder.findRequiredView(source, R.id.tv_update_time_value, "field 'updateTimeView'");
    target.nowPriceView = (TextView) finder.findRequiredView(source, R.id.tv_now_price_value, "field 'nowPriceView'");
    target.descriptionView = (TextView) finder.findRequiredView(source, R.id.tv_description, "field 'descriptionView'");
    target.originNowPrice = (TextView) finder.findRequiredView(source, R.id.tv_origin_now_price_value, "field 'originNowPrice'");
    target.directionView = (TextView) finder.findRequiredView(source, R.id.tv_direction, "field 'directionView'");
    target.stopLossView = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_value, "field 'stopLossView'");
    target.stopProfileView = (TextView) finder.findRequiredView(source, R.id.tv_stop_profile_value, "field 'stopProfileView'");
    target.positionView = (TextView) finder.findRequiredView(source, R.id.tv_position_value, "field 'positionView'");
    target.originUpdateTime = (TextView) finder.findRequiredView(source, R.id.tv_origin_update_time, "field 'originUpdateTime'");
  }

  /**
   * Nulls every field that inject set, so the dialog stops referring to those views; any later
   * setText on these fields would throw a NullPointerException until inject runs again.
   */
  public static void reset(CloseStrategyDialog target) {
    target.quoteNameView = null;
    target.updateTimeView = null;
    target.nowPriceView = null;
    target.descriptionView = null;
    target.originNowPrice = null;
    target.directionView = null;
    target.stopLossView = null;
    target.stopProfileView = null;
    target.positionView = null;
    target.originUpdateTime = null;
  }
}
