/*
 * Binds CancelBidDialog's contentView to the simple_content TextView with ButterKnife, failing
 * when the id is absent; reset clears that reference.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CancelBidDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CancelBidDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_content, "field 'contentView'");
    target.contentView = (TextView) view;
  }

  public static void reset(CancelBidDialog target) {
    target.contentView = null;
  }
}
