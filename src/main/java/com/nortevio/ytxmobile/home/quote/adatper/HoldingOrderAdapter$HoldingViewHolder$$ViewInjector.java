/*
 * Binds each view field of a HoldingViewHolder to the view with the matching id under a given
 * source, and clears those fields again on reset.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class HoldingOrderAdapter$HoldingViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes ButterKnife
   * throw instead of leaving a field null; the quoted string names the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final HoldingOrderAdapter.HoldingViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteName'");
    target.quoteName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_direction, "field 'direction'");
    target.direction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profile_loss, "field 'profileLoss'");
    target.profileLoss = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_volume, "field 'totalVolume'");
    target.totalVolume = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_avg_price, "field 'avgPrice'");
    target.avgPrice = (TextView) view;
    // btnCloseOrder is declared as a plain View, so no cast is applied here.
    view = finder.findRequiredView(source, R.id.btn_close_order, "field 'btnCloseOrder'");
    target.btnCloseOrder = view;
  }

  /**
   * Drops every bound view reference so the holder no longer points into the layout.
   */
  public static void reset(HoldingOrderAdapter.HoldingViewHolder target) {
    target.quoteName = null;
    target.direction = null;
    target.profileLoss = null;
    target.totalVolume = null;
    target.avgPrice = null;
    target.btnCloseOrder = null;
  }
}
