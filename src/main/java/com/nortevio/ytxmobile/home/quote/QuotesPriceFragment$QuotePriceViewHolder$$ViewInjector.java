/*
 * Fills one price row holder from the row's root view. inject looks up each required view by id
 * and casts it to the holder field's type, and reset nulls every field. The row has a container
 * and section, name and price texts, float and percent texts, and an add button.
 * PriceClickListener reads that button's visibility to decide between an add request and opening
 * the quote.
 */
package com.nortevio.ytxmobile.home.quote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class QuotesPriceFragment$QuotePriceViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.quote.QuotesPriceFragment.QuotePriceViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_price_container, "field 'priceContainer'");
    target.priceContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'nameText'");
    target.nameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_price, "field 'priceText'");
    target.priceText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_price_float, "field 'priceFloatText'");
    target.priceFloatText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_category_price_float_percent, "field 'priceFloatPercentText'");
    target.priceFloatPercentText = (TextView) view;
    view = finder.findRequiredView(source, R.id.v_add_custom_quote, "field 'addQuoteButton'");
    // Stored as a plain View without a cast, since only its visibility and click handling are
    // needed.
    target.addQuoteButton = view;
    view = finder.findRequiredView(source, R.id.quote_price_section, "field 'section'");
    target.section = (ViewGroup) view;
  }

  /**
   * Clears the same seven fields that inject sets, so the holder no longer holds references to the
   * row's views.
   */
  public static void reset(com.nortevio.ytxmobile.home.quote.QuotesPriceFragment.QuotePriceViewHolder target) {
    target.priceContainer = null;
    target.nameText = null;
    target.priceText = null;
    target.priceFloatText = null;
    target.priceFloatPercentText = null;
    target.addQuoteButton = null;
    target.section = null;
  }
}
