/*
 * Attaches a debounced click listener to each of the views tv_reset_trade_password, tv_go_chat_1,
 * tv_reset_fund_password and tv_go_chat_2. Every listener forwards the clicked view to the
 * activity's single onClick. No view is stored in a field, so reset has nothing to clear.
 */
package com.nortevio.ytxmobile.trade.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class TradeResetCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TradeResetCenterActivity target, Object source) {
    View view;
    // findRequiredView fails on a missing id, so all four ids must be present in source.
    view = finder.findRequiredView(source, R.id.tv_reset_trade_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_chat_1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_fund_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_chat_2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  public static void reset(TradeResetCenterActivity target) {
  }
}
