/*
 * Connects BindPhoneActivity to its layout. inject looks up thirteen views by id and stores them
 * in the activity's fields. It sends debounced clicks on the verify-code text and the confirm and
 * skip buttons to activity handlers, and sends every raw touch on the outer layout to
 * onBlankClick. reset nulls the same thirteen fields, so those fields hold views only from inject
 * until reset.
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

public class BindPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindPhoneActivity target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    // leftImageView and leftActionView keep the plain View type, so no cast is made and no
    // ClassCastException can come from these two lookups.
    target.leftImageView = finder.findRequiredView(source, R.id.iv_left_action, "field 'leftImageView'");
    target.leftActionView = finder.findRequiredView(source, R.id.rl_left_action, "field 'leftActionView'");
    // Each cast throws ClassCastException if the layout gives this id a view of another class.
    target.succeesTV = (TextView) finder.findRequiredView(source, R.id.iv_succees, "field 'succeesTV'");
    target.tipOne = (TextView) finder.findRequiredView(source, R.id.tv_tip_one, "field 'tipOne'");
    target.tipTwo = (TextView) finder.findRequiredView(source, R.id.tv_tip_two, "field 'tipTwo'");
    target.phoneNumberET = (EditText) finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    target.verifyCodeET = (EditText) finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    // view is reused for each lookup that needs both a field and a listener, so the found view is
    // cast for the field and then given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClicked'");
    target.getVerifyCode = (TextView) view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a double tap runs onGetVerifyCodeClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onGetVerifyCodeClicked(clicked);
        }
      });
    target.passwordET = (EditText) finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    target.tipThree = (TextView) finder.findRequiredView(source, R.id.tv_tip_three, "field 'tipThree'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onBindConfirmClicked'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onBindConfirmClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'skipBtn' and method 'onSkipClick'");
    target.skipBtn = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          // onSkipClick takes no arguments, so the clicked view is not passed on.
          target.onSkipClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bind_mobile_layout, "method 'onBlankClick'");
    // This is a touch listener rather than a click listener, so onBlankClick sees every
    // MotionEvent on the layout. Its boolean return tells Android whether the event is consumed,
    // and true keeps the layout's own onTouchEvent from running.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override public boolean onTouch(View touched, MotionEvent event) {
          return target.onBlankClick(touched, event);
        }
      });
  }

  /**
   * The outer layout has no field, so there is nothing to clear for it, and every listener stays
   * attached.
   */
  public static void reset(BindPhoneActivity target) {
    target.ytxTitle = null;
    target.leftImageView = null;
    target.leftActionView = null;
    target.succeesTV = null;
    target.tipOne = null;
    target.tipTwo = null;
    target.phoneNumberET = null;
    target.verifyCodeET = null;
    target.getVerifyCode = null;
    target.passwordET = null;
    target.tipThree = null;
    target.confirmBtn = null;
    target.skipBtn = null;
  }
}
