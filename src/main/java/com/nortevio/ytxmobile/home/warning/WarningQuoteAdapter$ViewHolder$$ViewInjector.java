/*
 * Binds and unbinds the four text views of a WarningQuoteAdapter.ViewHolder. inject looks up each
 * view by id inside source and stores it in the holder, and reset clears them.
 */
package com.nortevio.ytxmobile.home.warning;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class WarningQuoteAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, so all four views must exist in source.
   */
  public static void inject(ButterKnife.Finder finder, final WarningQuoteAdapter.ViewHolder target, Object source) {
    target.now = (TextView) finder.findRequiredView(source, R.id.tv_now, "field 'now'");
    target.updrop = (TextView) finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
    target.updropPercent = (TextView) finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
    target.quoteName = (TextView) finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteName'");
  }

  /**
   * Drops every view reference so the holder stops pointing at those views.
   */
  public static void reset(WarningQuoteAdapter.ViewHolder target) {
    target.now = null;
    target.updrop = null;
    target.updropPercent = null;
    target.quoteName = null;
  }
}
