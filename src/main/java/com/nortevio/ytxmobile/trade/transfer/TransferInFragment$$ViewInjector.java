/*
 * Connects a fragment to its inflated layout: inject looks up each required view by id through the
 * Finder, stores it in the matching fragment field, and attaches listeners that forward events to
 * fragment methods. Typing in either the amount or the password field goes to onEditTextChanged, a
 * click on the confirm view goes to onConfirmCLick, and touches on the root view go to
 * onViewTouch. The fragment calls inject right after inflating its layout and reset when its view
 * is destroyed, so the fields are only non-null while a view exists.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.text.Editable;
import android.view.View;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TransferInFragment$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout without any of these ids fails here, with the
   * quoted text naming the field or method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.transfer.TransferInFragment target, Object source) {
    View view;
    target.progressWidget = (ru.vang.progressswitcher.ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.bankIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_bank_icon, "field 'bankIcon'");
    target.bankInfo = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_bank_info, "field 'bankInfo'");
    // The same view is both stored as a field and given a watcher, so the local variable is reused
    // rather than looked up twice.
    view = finder.findRequiredView(source, R.id.et_transfer_amount, "field 'transferAmount' and method 'onEditTextChanged'");
    target.transferAmount = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the fragment; the other two watcher callbacks are left
        // empty.
        target.onEditTextChanged(s);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_fund_password, "field 'fundPassword' and method 'onEditTextChanged'");
    target.fundPassword = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChanged(s);
      }
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    target.transferInTimeView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_transfer_in_time, "field 'transferInTimeView'");
    target.fundPosition = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fund_position, "field 'fundPosition'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'confirm' and method 'onConfirmCLick'");
    target.confirm = (android.widget.TextView) view;
    // The debouncing listener stands between the click and onConfirmCLick, so rapid repeated
    // clicks on the confirm view do not each reach the fragment.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onConfirmCLick();
        }
      });
    target.adTransferInView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ad_transfer_in, "field 'adTransferInView'");
    // The root view gets only a touch listener; no field stores it.
    view = finder.findRequiredView(source, R.id.sv_root, "method 'onViewTouch'");
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override
        public boolean onTouch(
          android.view.View touchedView,
          android.view.MotionEvent event
        ) {
          // The fragment's return value decides whether the touch is consumed, so returning false
          // lets the scroll view still handle it.
          return target.onViewTouch(touchedView, event);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the old view objects.
   */
  public static void reset(com.nortevio.ytxmobile.trade.transfer.TransferInFragment target) {
    target.progressWidget = null;
    target.bankIcon = null;
    target.bankInfo = null;
    target.transferAmount = null;
    target.fundPassword = null;
    target.transferInTimeView = null;
    target.fundPosition = null;
    target.confirm = null;
    target.adTransferInView = null;
  }
}
