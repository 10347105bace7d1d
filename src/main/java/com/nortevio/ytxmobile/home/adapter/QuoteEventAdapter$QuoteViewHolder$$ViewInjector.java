/*
 * Binds the four views of an event list row by id to the holder's fields. Every lookup is
 * required, so an absent id fails with the given field description. reset sets all four back to
 * null.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class QuoteEventAdapter$QuoteViewHolder$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in the QuoteViewHolder constructor, with the row's item
   * view as the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.adapter.QuoteEventAdapter.QuoteViewHolder target, Object source) {
    target.quoteImage = (ImageView) finder.findRequiredView(source, R.id.iv_quote_event_image, "field 'quoteImage'");
    target.quoteItemTitle = (TextView) finder.findRequiredView(source, R.id.tv_quote_title, "field 'quoteItemTitle'");
    target.quoteClock = (TextView) finder.findRequiredView(source, R.id.tv_quote_clock, "field 'quoteClock'");
    target.quoteContent = (TextView) finder.findRequiredView(source, R.id.tv_quote_content, "field 'quoteContent'");
  }

  public static void reset(com.nortevio.ytxmobile.home.adapter.QuoteEventAdapter.QuoteViewHolder target) {
    target.quoteImage = null;
    target.quoteItemTitle = null;
    target.quoteClock = null;
    target.quoteContent = null;
  }
}
