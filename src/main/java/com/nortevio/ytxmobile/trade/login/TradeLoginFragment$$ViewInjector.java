/*
 * Connects TradeLoginFragment's fields to views found in source and forwards their events to the
 * fragment. Text changes in the account and password fields go to the two text-change handlers.
 * Clicks on reset-password, confirm and the protocol view go through debounced listeners, and
 * touches on ll_root go to onRootViewTouch. reset nulls the six view fields, but the listeners
 * stay attached to the views.
 */
package com.nortevio.ytxmobile.trade.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;

public class TradeLoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TradeLoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'account' and method 'onAccountTextChange'");
    target.account = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards, and it passes the whole current text rather than the changed
      // range; the before and after callbacks are empty.
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onAccountTextChange(text);
      }
      @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
      @Override public void afterTextChanged(Editable editable) { }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'password' and method 'onPasswordTextChange'");
    target.password = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onPasswordTextChange(text);
      }
      @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
      @Override public void afterTextChanged(Editable editable) { }
    });
    view = finder.findRequiredView(source, R.id.tv_reset_password, "field 'resetPassword' and method 'onResetPasswordClick'");
    target.resetPassword = (TextView) view;
    // onResetPasswordClick takes no arguments, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResetPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (Button) view;
    // A quick repeat tap on confirm is ignored, which adds to the fragment's own disableInputs
    // lock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmClick();
      }
    });
    target.loadingLayout = (YtxLoadingView) finder.findRequiredView(source, R.id.rl_loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.tv_trade_protocol, "field 'tradeProtecolView' and method 'onTradeProtocolClick'");
    // tradeProtecolView is typed as a plain View, so no cast is needed and any view type with this
    // id fits.
    target.tradeProtecolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTradeProtocolClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onRootViewTouch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The fragment's return value goes straight back to the framework to decide whether the
        // touch is consumed.
        return target.onRootViewTouch(touched,event);
      }
    });
  }

  public static void reset(TradeLoginFragment target) {
    target.account = null;
    target.password = null;
    target.resetPassword = null;
    target.confirmBtn = null;
    target.loadingLayout = null;
    target.tradeProtecolView = null;
  }
}
