/*
 * Binds the create-order fragment's layout views to its fields and wires up its click and touch
 * handlers. inject must run against the inflated view before any field is read, and reset then
 * clears those same fields. Each lookup goes through the Finder with a description string naming
 * the field or method, which is used in the failure message when a required id is missing. The
 * three percentage buttons share one handler, which the fragment tells apart by view id.
 */
package com.nortevio.ytxmobile.trade.create;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.order.widget.SwitchView;
import com.nortevio.ytxmobile.trade.widget.CheckView;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;

public class BaseCreateOrderFragment$$ViewInjector {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail rather than return null.
   * Each cast fails if the layout holds a different view type at that id, so the field types and
   * the layout must agree.
   */
  public static void inject(ButterKnife.Finder finder, final BaseCreateOrderFragment target, Object source) {
    target.progressWidget = (TradeProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.stubView = (ViewStub) finder.findRequiredView(source, R.id.stub_cover, "field 'stubView'");
    target.limitOrderContainer = finder.findRequiredView(source, R.id.ll_limit_order_container, "field 'limitOrderContainer'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.rl_recycler_view, "field 'recyclerView'");
    target.marketPrice = (ObservableTextView) finder.findRequiredView(source, R.id.tv_price_market, "field 'marketPrice'");
    target.priceSetting = (NumberSettingView) finder.findRequiredView(source, R.id.price_setting, "field 'priceSetting'");
    target.volumeSetting = (NumberSettingView) finder.findRequiredView(source, R.id.volume_setting, "field 'volumeSetting'");
    target.priceTypeView = (SwitchView) finder.findRequiredView(source, R.id.sv_price_type, "field 'priceTypeView'");
    target.volumeViewMax = (TextView) finder.findRequiredView(source, R.id.max_volume_value, "field 'volumeViewMax'");
    target.operationButton = (TextView) finder.findRequiredView(source, R.id.btn_buy, "field 'operationButton'");
    target.priceLimitContainer = finder.findRequiredView(source, R.id.rl_price_limit_container, "field 'priceLimitContainer'");
    target.stopProfileLossContainer = finder.findRequiredView(source, R.id.stop_profile_loss_container, "field 'stopProfileLossContainer'");
    target.priceRangeLayout = finder.findRequiredView(source, R.id.rl_priceRangeContainer, "field 'priceRangeLayout'");
    target.priceViewMin = (TextView) finder.findRequiredView(source, R.id.price_range_value_min, "field 'priceViewMin'");
    target.priceViewMax = (TextView) finder.findRequiredView(source, R.id.price_range_value_max, "field 'priceViewMax'");
    target.stopProfileLossSettingContainer = finder.findRequiredView(source, R.id.stop_profile_loss_setting_container, "field 'stopProfileLossSettingContainer'");
    target.stopProfileRadio = (CheckView) finder.findRequiredView(source, R.id.iv_stop_profile_radio, "field 'stopProfileRadio'");
    target.stopProfileSetting = (NumberSettingView) finder.findRequiredView(source, R.id.stop_profile_setting, "field 'stopProfileSetting'");
    target.stopLossRadio = (CheckView) finder.findRequiredView(source, R.id.iv_stop_loss_radio, "field 'stopLossRadio'");
    target.stopLossSetting = (NumberSettingView) finder.findRequiredView(source, R.id.stop_loss_setting, "field 'stopLossSetting'");
    target.stopProfileLossCheck = (CheckView) finder.findRequiredView(source, R.id.iv_stop_profile_loss_check, "field 'stopProfileLossCheck'");
    target.profilePercentView = (TextView) finder.findRequiredView(source, R.id.tv_profile_percent, "field 'profilePercentView'");
    target.lossPercentView = (TextView) finder.findRequiredView(source, R.id.tv_loss_percent, "field 'lossPercentView'");
    target.maxDiffContainer = finder.findRequiredView(source, R.id.max_diff_container, "field 'maxDiffContainer'");
    target.priceDiff = (TextView) finder.findRequiredView(source, R.id.tv_price_diff, "field 'priceDiff'");
    target.priceDiffRadio = (CheckView) finder.findRequiredView(source, R.id.iv_price_diff_radio, "field 'priceDiffRadio'");
    // One local is reused for the five views that also get listeners; each is cast into its field,
    // where it has one, before its listener is attached.
    View view;
    view = finder.findRequiredView(source, R.id.tv_one_third, "field 'oneThirdView' and method 'onPercentClicked'");
    target.oneThirdView = (TextView) view;
    // The debouncing listener filters rapid repeated clicks before forwarding to doClick, so a
    // second tap arriving before it re-enables does not reach onPercentClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPercentClicked(p0);
        }
      });
    // Uses the same handler as the one-third button; onPercentClicked branches on the view id to
    // choose the half amount.
    view = finder.findRequiredView(source, R.id.tv_one_second, "field 'oneSecondView' and method 'onPercentClicked'");
    target.oneSecondView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPercentClicked(p0);
        }
      });
    // Also routed to onPercentClicked, whose final else branch treats this id as the full amount.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'allView' and method 'onPercentClicked'");
    target.allView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPercentClicked(p0);
        }
      });
    // The helper icon has no field and only its click is bound, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_price_diff_helper, "method 'onDiffHelperClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDiffHelperClicked();
        }
      });
    // Touch, not click, is bound here. The boolean from onRootViewClick decides whether the touch
    // is consumed; it returns false, so the scroll view still receives the gesture.
    view = finder.findRequiredView(source, R.id.scroll_view, "method 'onRootViewClick'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return target.onRootViewClick(p0, p1);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned. Listeners already attached to the views are
   * left in place, and the helper icon and scroll view have no fields to clear.
   */
  public static void reset(BaseCreateOrderFragment target) {
    target.progressWidget = null;
    target.stubView = null;
    target.limitOrderContainer = null;
    target.recyclerView = null;
    target.marketPrice = null;
    target.priceSetting = null;
    target.volumeSetting = null;
    target.priceTypeView = null;
    target.volumeViewMax = null;
    target.operationButton = null;
    target.priceLimitContainer = null;
    target.stopProfileLossContainer = null;
    target.priceRangeLayout = null;
    target.priceViewMin = null;
    target.priceViewMax = null;
    target.stopProfileLossSettingContainer = null;
    target.stopProfileRadio = null;
    target.stopProfileSetting = null;
    target.stopLossRadio = null;
    target.stopLossSetting = null;
    target.stopProfileLossCheck = null;
    target.profilePercentView = null;
    target.lossPercentView = null;
    target.maxDiffContainer = null;
    target.priceDiff = null;
    target.priceDiffRadio = null;
    target.oneThirdView = null;
    target.oneSecondView = null;
    target.allView = null;
  }
}
