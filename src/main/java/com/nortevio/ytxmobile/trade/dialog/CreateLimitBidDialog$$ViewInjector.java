/*
 * Binds the nine views of CreateLimitBidDialog from its layout by id with ButterKnife, and each
 * lookup fails if its id is missing. reset nulls the same nine fields so the dialog stops holding
 * them. The field names here must match the dialog's fields.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CreateLimitBidDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateLimitBidDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_label, "field 'priceLabel'");
    target.priceLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceView'");
    target.priceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'volumeView'");
    target.volumeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_deposit_margin, "field 'depositMain'");
    target.depositMain = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'feeView'");
    target.feeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_profile_label, "field 'stopProfileLabel'");
    // Assigned without a cast because the dialog declares both label fields as plain View. The
    // other seven are cast to TextView and would throw if the layout used another type.
    target.stopProfileLabel = view;
    view = finder.findRequiredView(source, R.id.tv_stop_profile, "field 'stopProfileView'");
    target.stopProfileView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss_label, "field 'stopLossLabel'");
    target.stopLossLabel = view;
    view = finder.findRequiredView(source, R.id.tv_stop_loss, "field 'stopLossView'");
    target.stopLossView = (TextView) view;
  }

  public static void reset(CreateLimitBidDialog target) {
    target.priceLabel = null;
    target.priceView = null;
    target.volumeView = null;
    target.depositMain = null;
    target.feeView = null;
    target.stopProfileLabel = null;
    target.stopProfileView = null;
    target.stopLossLabel = null;
    target.stopLossView = null;
  }
}
