/*
 * Binds ClosePositionDialog's close price, weight and commission TextViews by id with ButterKnife.
 * findRequiredView fails when an id is absent, and each cast assumes the view is a TextView.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class ClosePositionDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClosePositionDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_close_price_value, "field 'closePriceView'");
    target.closePriceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weight_value, "field 'weightView'");
    target.weightView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commission_amount_value, "field 'commissionAmountView'");
    target.commissionAmountView = (TextView) view;
  }

  /**
   * Clears the three references so the dialog no longer holds its views.
   */
  public static void reset(ClosePositionDialog target) {
    target.closePriceView = null;
    target.weightView = null;
    target.commissionAmountView = null;
  }
}
