/*
 * Binds FundInsufficientDialog's content text view to the simple_content view, failing with the
 * field name if it is absent, and clears the reference on reset.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FundInsufficientDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.dialog.FundInsufficientDialog target, Object source) {
    target.contentView = (TextView) finder.findRequiredView(source, R.id.simple_content, "field 'contentView'");
  }

  public static void reset(com.nortevio.ytxmobile.trade.dialog.FundInsufficientDialog target) {
    target.contentView = null;
  }
}
