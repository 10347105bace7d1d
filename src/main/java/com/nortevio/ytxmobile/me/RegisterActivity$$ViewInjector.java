/*
 * Binds the registration screen's views from a source into RegisterActivity's fields through
 * ButterKnife's Finder, and routes their click and touch events to the activity's handler methods.
 * inject must run after the layout holding these ids is in place, because each lookup is required
 * and fails otherwise. reset later drops the field references.
 */
package com.nortevio.ytxmobile.me;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class RegisterActivity$$ViewInjector {
  /**
   * Every findRequiredView call throws if the id is missing from source, using the quoted
   * description in its message. The listeners keep a reference to the final target and call its
   * handlers at event time.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.phoneNumberET = (EditText) finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClick'");
    target.getVerifyCode = (TextView) view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap triggers
    // onGetVerifyCodeClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onGetVerifyCodeClick(v);
      }
    });
    target.verifyCodeET = (EditText) finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    target.passwordET = (EditText) finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    // The checkbox and its label both call onAllowContactClick, so tapping the text behaves like
    // tapping the box.
    view = finder.findRequiredView(source, R.id.cb_allow_contact, "field 'allowContactCB' and method 'onAllowContactClick'");
    target.allowContactCB = (CheckBox) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onAllowContactClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allow_contact, "field 'allowContactTip' and method 'onAllowContactClick'");
    target.allowContactTip = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onAllowContactClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onRegisterClick'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onRegisterClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "method 'onBlankClick'");
    // A plain touch listener, not debounced; onBlankClick's boolean result decides whether the
    // touch event is consumed.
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
   * Clears only the view fields. Listeners stay attached to the views, and ll_container has no
   * field, so it has nothing to clear.
   */
  public static void reset(RegisterActivity target) {
    target.ytxTitle = null;
    target.phoneNumberET = null;
    target.getVerifyCode = null;
    target.verifyCodeET = null;
    target.passwordET = null;
    target.allowContactCB = null;
    target.allowContactTip = null;
    target.confirmBtn = null;
  }
}
