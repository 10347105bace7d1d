/*
 * Binds the password-reset screen's phone, verify-code, password and confirm views into
 * ResetPasswordActivity. It also routes the code request and confirm clicks, plus touches on the
 * container, to the activity's handlers. reset nulls the bound fields.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class ResetPasswordActivity$$ViewInjector {
  /**
   * Each lookup is required and throws with its description if the id is absent, so the layout
   * must already be set.
   */
  public static void inject(ButterKnife.Finder finder, final ResetPasswordActivity target, Object source) {
    target.phoneNumberET = (EditText) finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClick'");
    target.getVerifyCode = (TextView) view;
    // Debounced, so repeated taps in quick succession request a code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onGetVerifyCodeClick(v);
      }
    });
    // The verify-code and password inputs are bound as fields only; no listeners are attached to
    // them.
    target.verifyCodeET = (EditText) finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    target.passwordET = (EditText) finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onConfirmClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "method 'onBlankClick'");
    // The touch callback's return value is onBlankClick's. True consumes the touch on
    // ll_container, and false lets it pass on.
    view.setOnTouchListener(new android.view.View.OnTouchListener() {
      @Override
      public boolean onTouch(
        android.view.View v,
        android.view.MotionEvent event
      ) {
        return target.onBlankClick(v, event);
      }
    });
  }

  /**
   * Only fields are nulled. The listeners set in inject remain on their views.
   */
  public static void reset(ResetPasswordActivity target) {
    target.phoneNumberET = null;
    target.getVerifyCode = null;
    target.verifyCodeET = null;
    target.passwordET = null;
    target.confirmBtn = null;
  }
}
