/*
 * Binds LoginActivity's login screen. inject stores the title, the account and password inputs and
 * the confirm button. It sends debounced clicks on the confirm button, the reset-password text and
 * three social login views to their handlers, and hands every touch on the container to
 * onBlankClick. reset clears the four fields.
 */
package com.nortevio.ytxmobile.me;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.accountET = (EditText) finder.findRequiredView(source, R.id.tv_account, "field 'accountET'");
    target.passwordET = (EditText) finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    View view;
    // Lookups run in order, so if this id is missing the exception is thrown after the first three
    // fields have already been set.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onLoginClick'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onLoginClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reset_password, "method 'onResetPasswordClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onResetPasswordClick(clicked);
        }
      });
    // The three login views below each have their own handler and no field.
    view = finder.findRequiredView(source, R.id.login_weibo, "method 'onWeiboLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onWeiboLoginClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onQQLoginClick'");
    // DebouncingOnClickListener keeps a quick double tap from calling onQQLoginClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onQQLoginClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onWechatLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onWechatLoginClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_container, "method 'onBlankClick'");
    // Returning true from onBlankClick consumes the touch, so the container's own onTouchEvent is
    // skipped, while false lets it run.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(View touched, MotionEvent event) {
          return target.onBlankClick(touched, event);
        }
      });
  }

  /**
   * The reset-password and social login views have no fields, and their listeners are not removed.
   */
  public static void reset(LoginActivity target) {
    target.ytxTitle = null;
    target.accountET = null;
    target.passwordET = null;
    target.confirmBtn = null;
  }
}
