/*
 * Binds the nine TextView fields of an OpenStrategyDialog to views found by resource id in a given
 * source, and clears them again. inject sets each field that OpenStrategyDialog marks with
 * @InjectView, and reset nulls the same fields.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class OpenStrategyDialog$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field name appears in
   * that failure. Every id here must be present in the open-strategy layout.
   */
  public static void inject(ButterKnife.Finder finder, OpenStrategyDialog target, Object source) {
    target.quoteNameView = (TextView) finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'");
    target.directionView = (TextView) finder.findRequiredView(source, R.id.tv_direction, "field 'directionView'");
    target.stopLossView = (TextView) finder.findRequiredView(source, R.id.tv_stop_loss_value, "field 'stopLossView'");
    target.nowPriceView = (TextView) finder.findRequiredView(source, R.id.tv_now_price_value, "field 'nowPriceView'");
    target.stopProfileView = (TextView) finder.findRequiredView(source, R.id.tv_stop_profile_value, "field 'stopProfileView'");
    target.positionView = (TextView) finder.findRequiredView(source, R.id.tv_position_value, "field 'positionView'");
    target.typeView = (TextView) finder.findRequiredView(source, R.id.tv_type_value, "field 'typeView'");
    target.updateTimeView = (TextView) finder.findRequiredView(source, R.id.tv_update_time_value, "field 'updateTimeView'");
    target.descriptionView = (TextView) finder.findRequiredView(source, R.id.tv_description, "field 'descriptionView'");
  }

  /**
   * After this, every bound field is null, and any use before the next inject throws a
   * NullPointerException.
   */
  public static void reset(OpenStrategyDialog target) {
    target.quoteNameView = null;
    target.directionView = null;
    target.stopLossView = null;
    target.nowPriceView = null;
    target.stopProfileView = null;
    target.positionView = null;
    target.typeView = null;
    target.updateTimeView = null;
    target.descriptionView = null;
  }
}
