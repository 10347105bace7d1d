/*
 * Binds the close-market fragment's views by resource id and wires its two click handlers, and
 * clears those view references again on reset. inject must run on an inflated root before any
 * injected field is used, and reset must run when that view is torn down.
 */
package com.nortevio.ytxmobile.trade.closePosition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.widget.CheckView;

import ru.vang.progressswitcher.ProgressWidget;

public class CloseMartketFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.closePosition.CloseMartketFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so layout and fragment must keep these ids in step.
    target.goodsName = (TextView) finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsName'");
    target.sellPrice = (TextView) finder.findRequiredView(source, R.id.tv_sell_price_value, "field 'sellPrice'");
    target.sellNumber = (TextView) finder.findRequiredView(source, R.id.tv_sell_number_value, "field 'sellNumber'");
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.priceDiffRadio = (CheckView) finder.findRequiredView(source, R.id.iv_price_diff_radio, "field 'priceDiffRadio'");
    target.priceDiff = (EditText) finder.findRequiredView(source, R.id.tv_price_diff, "field 'priceDiff'");
    view = finder.findRequiredView(source, R.id.iv_price_diff_helper, "field 'priceDiffHelper' and method 'onDiffHelperClicked'");
    target.priceDiffHelper = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a quick double tap opens the help dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onDiffHelperClicked();
      }
    });
    // The confirm button is only looked up to attach its handler and is not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onConfirmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onConfirmClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the old views.
   */
  public static void reset(com.nortevio.ytxmobile.trade.closePosition.CloseMartketFragment target) {
    target.goodsName = null;
    target.sellPrice = null;
    target.sellNumber = null;
    target.progressWidget = null;
    target.priceDiffRadio = null;
    target.priceDiff = null;
    target.priceDiffHelper = null;
  }
}
