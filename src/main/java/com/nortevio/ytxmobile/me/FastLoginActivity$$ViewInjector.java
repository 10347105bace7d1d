/*
 * Binds FastLoginActivity's login screen. inject fills five fields and routes debounced clicks on
 * the verify-code text, the confirm button, and the common-login and help texts to activity
 * handlers. It also passes every touch on the container to onBlankClick. reset nulls the five
 * fields, and the three views that have only a listener are left out.
 */
package com.nortevio.ytxmobile.me;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class FastLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FastLoginActivity target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.phoneNumberET = (EditText) finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    View view;
    // If this id is missing, inject throws at once, naming both getVerifyCode and
    // onGetVerifyCodeClick from this description.
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClick'");
    target.getVerifyCode = (TextView) view;
    // Debouncing means two quick taps on the code text reach onGetVerifyCodeClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onGetVerifyCodeClick(clicked);
        }
      });
    target.verifyCodeET = (EditText) finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onLoginClick'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onLoginClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_common_login, "method 'onCommonLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          // onCommonLoginClick and onHelpClick take no view argument, so the clicked view is not
          // passed on.
          target.onCommonLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onHelpClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_container, "method 'onBlankClick'");
    // The return value of onBlankClick decides whether the touch is consumed, and true keeps the
    // container's own touch handling from running.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(View touched, MotionEvent event) {
          return target.onBlankClick(touched, event);
        }
      });
  }

  /**
   * Listeners stay attached after reset, so a later event would still call into the activity.
   */
  public static void reset(FastLoginActivity target) {
    target.ytxTitle = null;
    target.phoneNumberET = null;
    target.getVerifyCode = null;
    target.verifyCodeET = null;
    target.confirmBtn = null;
  }
}
