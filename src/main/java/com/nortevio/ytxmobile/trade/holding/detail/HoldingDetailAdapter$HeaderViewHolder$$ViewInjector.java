/*
 * Binds and clears the single header TextView of HoldingDetailAdapter.HeaderViewHolder, found by
 * R.id.tv_header; the adapter's section-header binding writes the open-date text into it.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class HoldingDetailAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HoldingDetailAdapter.HeaderViewHolder target, Object source) {
    target.headerView = (TextView) finder.findRequiredView(source, R.id.tv_header, "field 'headerView'");
  }

  public static void reset(HoldingDetailAdapter.HeaderViewHolder target) {
    target.headerView = null;
  }
}
