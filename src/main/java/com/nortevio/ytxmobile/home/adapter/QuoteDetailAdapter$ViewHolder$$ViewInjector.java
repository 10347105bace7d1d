/*
 * Assigns the detail holder's fields from views found by id in the source. The first three fields,
 * now, updrop and updropPercent, use findRequiredView and pass a field description for the failure
 * when the id is absent. The remaining eighteen use findOptionalView, which leaves the field null
 * when the layout lacks that id. For that reason QuoteDetailAdapter.bindViews checks each of those
 * eighteen for null before writing to it. reset clears all twenty-one fields.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class QuoteDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.adapter.QuoteDetailAdapter.ViewHolder target, Object source) {
    target.now = (TextView) finder.findRequiredView(source, R.id.tv_now, "field 'now'");
    target.updrop = (TextView) finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
    target.updropPercent = (TextView) finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
    // These optional lookups match the @Optional annotations on the holder's fields;
    // findOptionalView takes no field description because a missing view is not an error.
    target.highValue = (TextView) finder.findOptionalView(source, R.id.tv_high_value);
    target.lowValue = (TextView) finder.findOptionalView(source, R.id.tv_low_value);
    target.openValue = (TextView) finder.findOptionalView(source, R.id.tv_open_value);
    target.quoteName = (TextView) finder.findOptionalView(source, R.id.tv_quote_name);
    target.preClose = (TextView) finder.findOptionalView(source, R.id.tv_pre_value);
    target.amplitude = (TextView) finder.findOptionalView(source, R.id.tv_amplitude_value);
    target.buyValue = (TextView) finder.findOptionalView(source, R.id.tv_buy_value);
    target.sellValue = (TextView) finder.findOptionalView(source, R.id.tv_sell_value);
    target.total = (TextView) finder.findOptionalView(source, R.id.tv_total_value);
    target.ratio = (TextView) finder.findOptionalView(source, R.id.tv_ratio_value);
    target.tradeVolume = (TextView) finder.findOptionalView(source, R.id.tv_trade_volume_value);
    target.differ = (TextView) finder.findOptionalView(source, R.id.tv_differ_value);
    target.average = (TextView) finder.findOptionalView(source, R.id.tv_average_value);
    target.guapaiValue = (TextView) finder.findOptionalView(source, R.id.tv_guapai_value);
    target.huigouValue = (TextView) finder.findOptionalView(source, R.id.tv_huigou_value);
    target.firmIdValue = (TextView) finder.findOptionalView(source, R.id.tv_firm_id_value);
    target.remainNumberValue = (TextView) finder.findOptionalView(source, R.id.tv_remain_number_value);
    target.gracePeriodValue = (TextView) finder.findOptionalView(source, R.id.tv_grace_period_value);
  }

  /**
   * After reset every field is null, including the three required ones, so bindViews must not be
   * called on this holder again until it is injected anew.
   */
  public static void reset(com.nortevio.ytxmobile.home.adapter.QuoteDetailAdapter.ViewHolder target) {
    target.now = null;
    target.updrop = null;
    target.updropPercent = null;
    target.highValue = null;
    target.lowValue = null;
    target.openValue = null;
    target.quoteName = null;
    target.preClose = null;
    target.amplitude = null;
    target.buyValue = null;
    target.sellValue = null;
    target.total = null;
    target.ratio = null;
    target.tradeVolume = null;
    target.differ = null;
    target.average = null;
    target.guapaiValue = null;
    target.huigouValue = null;
    target.firmIdValue = null;
    target.remainNumberValue = null;
    target.gracePeriodValue = null;
  }
}
