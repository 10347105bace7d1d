/*
 * Binds the transfer-out layout's views to TransferOutFragment fields and routes their events to
 * its methods. inject runs when the view is built, and reset clears the same fields when the view
 * is torn down. Each lookup uses findRequiredView, so a missing id stops injection with an error
 * that quotes the description string naming the field or method. Both edit texts feed one
 * text-changed handler, the confirm and help buttons use debounced clicks, and the scroll root
 * forwards raw touches to the fragment.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TransferOutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.trade.transfer.TransferOutFragment target, Object source) {
    target.progressWidget = (ProgressWidget) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.bankIcon = (ImageView) finder.findRequiredView(source, R.id.iv_bank_icon, "field 'bankIcon'");
    target.bankInfo = (TextView) finder.findRequiredView(source, R.id.tv_bank_info, "field 'bankInfo'");
    View view;
    // The view variable is reused for each lookup that also needs a listener. The cast to TextView
    // for addTextChangedListener works because EditText extends TextView.
    view = finder.findRequiredView(source, R.id.et_transfer_amount, "field 'transferAmountView' and method 'onEditTextChanged'");
    target.transferAmountView = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded. The fragment's handler rereads both fields, so it does
        // not matter which of the two fired.
        target.onEditTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    target.avaibleTransferAmount = (TextView) finder.findRequiredView(source, R.id.tv_available_transfer_amount, "field 'avaibleTransferAmount'");
    // The password field gets its own watcher but calls the same handler as the amount field, so
    // typing in either one re-evaluates the confirm button.
    view = finder.findRequiredView(source, R.id.et_fund_password, "field 'fundPassword' and method 'onEditTextChanged'");
    target.fundPassword = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'confirm' and method 'onConfirmCLick'");
    target.confirm = (TextView) view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on confirm starts only one submission.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onConfirmCLick();
        }
      });
    target.transferOutTimeView = (TextView) finder.findRequiredView(source, R.id.tv_transfer_out_time, "field 'transferOutTimeView'");
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onHelpClick();
        }
      });
    // A touch listener rather than a click listener is used so every touch on the scroll root
    // reaches the fragment, not only completed taps.
    view = finder.findRequiredView(source, R.id.sv_root, "method 'onViewTouch'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // The fragment's return value decides whether the touch is consumed. It returns false,
          // so the scroll view still scrolls.
          return target.onViewTouch(v, event);
        }
      });
  }

  /**
   * Nulls each field that inject assigned, so the fragment no longer references the destroyed view
   * hierarchy.
   */
  public static void reset(com.nortevio.ytxmobile.trade.transfer.TransferOutFragment target) {
    target.progressWidget = null;
    target.bankIcon = null;
    target.bankInfo = null;
    target.transferAmountView = null;
    target.avaibleTransferAmount = null;
    target.fundPassword = null;
    target.confirm = null;
    target.transferOutTimeView = null;
  }
}
