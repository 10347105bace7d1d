/*
 * Binds the five TextView fields of CreateMarketBidDialog to the views with matching ids, found
 * through a ButterKnife Finder, and sets them all back to null on reset. inject must run before
 * the dialog touches these fields.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CreateMarketBidDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.dialog.CreateMarketBidDialog target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source.
    target.priceLabel = (TextView) finder.findRequiredView(source, R.id.price_label, "field 'priceLabel'");
    target.priceView = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'priceView'");
    target.volumeView = (TextView) finder.findRequiredView(source, R.id.tv_volume, "field 'volumeView'");
    target.depositMain = (TextView) finder.findRequiredView(source, R.id.tv_deposit_margin, "field 'depositMain'");
    target.feeView = (TextView) finder.findRequiredView(source, R.id.tv_fee, "field 'feeView'");
  }

  public static void reset(com.nortevio.ytxmobile.trade.dialog.CreateMarketBidDialog target) {
    target.priceLabel = null;
    target.priceView = null;
    target.volumeView = null;
    target.depositMain = null;
    target.feeView = null;
  }
}
