/*
 * Binds TradeFragment's progress widget and title fields to views found in source by id; reset
 * drops both references.
 */
package com.nortevio.ytxmobile.trade;

import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

// Finds the views of the injected class.
public class TradeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.TradeFragment target, Object source) {
    View view;
    
    // The description string names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ru.vang.progressswitcher.ProgressWidget) view;
    
    view = finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.ytxTitle = (com.nortevio.ytxmobile.support.widgets.YtxTitle) view;
  }

  /**
   * Nulls exactly the two fields that inject sets.
   */
  public static void reset(TradeFragment target) {
    target.progressWidget = null;
    target.ytxTitle = null;
  }
}
