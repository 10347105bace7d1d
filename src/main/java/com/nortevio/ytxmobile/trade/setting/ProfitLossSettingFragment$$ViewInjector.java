/*
 * Binds the fragment's view fields to the views of an inflated layout by id, casting each one to
 * its field's type, and attaches listeners that forward events to the fragment. Both check boxes
 * feed one onCheckedChanged method, and the submit button feeds onClick through a debouncing
 * listener. inject has to run before the fragment touches any of these fields. reset clears every
 * field once the views are gone.
 */
package com.nortevio.ytxmobile.trade.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;

public class ProfitLossSettingFragment$$ViewInjector {
  /**
   * source is the inflated root view, and target's fields must be visible to this class.
   * findRequiredView throws if an id is absent from the layout, and its message uses the quoted
   * description, so a layout that lacks a view fails right away instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.setting.ProfitLossSettingFragment target, Object source) {
    target.progressWidget = ((TradeProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'"));
    target.buyOrSellHintView = ((TextView) finder.findRequiredView(source, R.id.tv_buy_or_sell_hint, "field 'buyOrSellHintView'"));
    target.quoteNameView = ((TextView) finder.findRequiredView(source, R.id.tv_quote_name, "field 'quoteNameView'"));
    target.profitView = ((TextView) finder.findRequiredView(source, R.id.tv_profit, "field 'profitView'"));
    target.numberView = ((ObservableTextView) finder.findRequiredView(source, R.id.tv_number, "field 'numberView'"));
    target.nowPriceView = ((TextView) finder.findRequiredView(source, R.id.tv_now_price, "field 'nowPriceView'"));
    target.avgPriceView = ((ObservableTextView) finder.findRequiredView(source, R.id.tv_avg_price, "field 'avgPriceView'"));
    target.costPriceView = ((TextView) finder.findRequiredView(source, R.id.tv_cost_price, "field 'costPriceView'"));
    // The view is looked up once and used twice: it is assigned to the field and given a listener.
    // That is why the description names both the field and the method.
    View view = finder.findRequiredView(source, R.id.cb_profit, "field 'profitCheckBoxView' and method 'onCheckedChanged'");
    target.profitCheckBoxView = ((CheckBox) view);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Both check boxes reach the same fragment method, which tells them apart by view id.
          target.onCheckedChanged(p0, p1);
        }
      });
    target.profitSettingView = ((NumberSettingView) finder.findRequiredView(source, R.id.setting_profit, "field 'profitSettingView'"));
    target.profitHintView = ((TextView) finder.findRequiredView(source, R.id.tv_profit_hint, "field 'profitHintView'"));
    target.profitRangeView = ((TextView) finder.findRequiredView(source, R.id.tv_profit_range, "field 'profitRangeView'"));
    // The local view variable is reused for each view that also needs a listener.
    view = finder.findRequiredView(source, R.id.cb_loss, "field 'lossCheckBoxView' and method 'onCheckedChanged'");
    target.lossCheckBoxView = ((CheckBox) view);
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    target.lossSettingView = ((NumberSettingView) finder.findRequiredView(source, R.id.setting_loss, "field 'lossSettingView'"));
    target.lossHintView = ((TextView) finder.findRequiredView(source, R.id.tv_loss_hint, "field 'lossHintView'"));
    target.lossRangeView = ((TextView) finder.findRequiredView(source, R.id.tv_loss_range, "field 'lossRangeView'"));
    view = finder.findRequiredView(source, R.id.tv_profit_loss_btn, "field 'profitLossBtnView' and method 'onClick'");
    target.profitLossBtnView = ((TextView) view);
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run. A fast double tap therefore calls onClick once, so the confirmation
    // dialog opens once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every view field to null. The null checks in updateLossPercent and updateProfitPercent cover this
   * state.
   */
  public static void reset(com.nortevio.ytxmobile.trade.setting.ProfitLossSettingFragment target) {
    // Only the fields are cleared here. The listeners set in inject stay attached to the views
    // themselves.
    target.progressWidget = null;
    target.buyOrSellHintView = null;
    target.quoteNameView = null;
    target.profitView = null;
    target.numberView = null;
    target.nowPriceView = null;
    target.avgPriceView = null;
    target.costPriceView = null;
    target.profitCheckBoxView = null;
    target.profitSettingView = null;
    target.profitHintView = null;
    target.profitRangeView = null;
    target.lossCheckBoxView = null;
    target.lossSettingView = null;
    target.lossHintView = null;
    target.lossRangeView = null;
    target.profitLossBtnView = null;
  }
}
