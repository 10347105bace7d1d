package com.nortevio.ytxmobile.home.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

/**
 * The three price views use findRequiredView and fail when missing. All others use
 * findOptionalView and are left null when absent, which is what the null checks in bindViews rely
 * on.
 */
public class QuoteDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.adapter.QuoteDetailAdapter.ViewHolder target, Object source) {
    target.now = (TextView) finder.findRequiredView(source, R.id.tv_now, "field 'now'");
    target.updrop = (TextView) finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
    target.updropPercent = (TextView) finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
    target.highValue = (TextView) finder.findOptionalView(source, R.id.tv_high_value, "field 'highValue'");
    target.lowValue = (TextView) finder.findOptionalView(source, R.id.tv_low_value, "field 'lowValue'");
    target.openValue = (TextView) finder.findOptionalView(source, R.id.tv_open_value, "field 'openValue'");
    target.quoteName = (TextView) finder.findOptionalView(source, R.id.tv_quote_name, "field 'quoteName'");
    target.preClose = (TextView) finder.findOptionalView(source, R.id.tv_pre_value, "field 'preClose'");
    target.amplitude = (TextView) finder.findOptionalView(source, R.id.tv_amplitude_value, "field 'amplitude'");
    target.buyValue = (TextView) finder.findOptionalView(source, R.id.tv_buy_value, "field 'buyValue'");
    target.sellValue = (TextView) finder.findOptionalView(source, R.id.tv_sell_value, "field 'sellValue'");
    target.total = (TextView) finder.findOptionalView(source, R.id.tv_total_value, "field 'total'");
    target.ratio = (TextView) finder.findOptionalView(source, R.id.tv_ratio_value, "field 'ratio'");
    target.tradeVolume = (TextView) finder.findOptionalView(source, R.id.tv_trade_volume_value, "field 'tradeVolume'");
    target.differ = (TextView) finder.findOptionalView(source, R.id.tv_differ_value, "field 'differ'");
    target.average = (TextView) finder.findOptionalView(source, R.id.tv_average_value, "field 'average'");
    target.guapaiValue = (TextView) finder.findOptionalView(source, R.id.tv_guapai_value, "field 'guapaiValue'");
    target.huigouValue = (TextView) finder.findOptionalView(source, R.id.tv_huigou_value, "field 'huigouValue'");
    target.firmIdValue = (TextView) finder.findOptionalView(source, R.id.tv_firm_id_value, "field 'firmIdValue'");
    target.remainNumberValue = (TextView) finder.findOptionalView(source, R.id.tv_remain_number_value, "field 'remainNumberValue'");
    target.gracePeriodValue = (TextView) finder.findOptionalView(source, R.id.tv_grace_period_value, "field 'gracePeriodValue'");
  }

  /**
   * Nulls every bound view, required and optional alike.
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
