/*
 * Binds the fragment's price label: inject finds the required view by id in the given source and
 * stores it as a TextView, and reset sets the field back to null.
 */
package com.nortevio.ytxmobile.home.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CustomQuoteListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.quote.CustomQuoteListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price_label, "field 'priceLabelView'");
    target.priceLabelView = (TextView) view;
  }

  public static void reset(com.nortevio.ytxmobile.home.quote.CustomQuoteListFragment target) {
    target.priceLabelView = null;
  }
}
