/*
 * Binds ResetFundPassActivity's layout views to its fields and wires two handlers. inject looks up
 * each view by id in source through the finder, casts it into the matching field, and then hooks
 * the confirm button's clicks and the container's touches to the activity. reset nulls the five
 * view fields so the activity stops holding them.
 */
package com.nortevio.ytxmobile.trade.login;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.ClearableEditText;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;

public class ResetFundPassActivity$$ViewInjector {
  /**
   * findRequiredView fails if source has no view with the id, and its message names the field or
   * method from the description string, so all six ids must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final ResetFundPassActivity target, Object source) {
    target.loadingLayout = (YtxLoadingView) finder.findRequiredView(source, R.id.rl_loading_layout, "field 'loadingLayout'");
    target.currentFundPass = (ClearableEditText) finder.findRequiredView(source, R.id.tv_current_fund_pass, "field 'currentFundPass'");
    target.newFundPass = (ClearableEditText) finder.findRequiredView(source, R.id.tv_new_fund_pass, "field 'newFundPass'");
    target.fundPassRepet = (ClearableEditText) finder.findRequiredView(source, R.id.tv_fund_pass_repet, "field 'fundPassRepet'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmBtnClick'");
    target.confirmBtn = (Button) view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onConfirmBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmBtnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "method 'onBlankClick'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        // The listener returns the activity's result, which decides whether the touch on
        // ll_container is consumed.
        return target.onBlankClick(touched,event);
      }
    });
  }

  public static void reset(ResetFundPassActivity target) {
    target.loadingLayout = null;
    target.currentFundPass = null;
    target.newFundPass = null;
    target.fundPassRepet = null;
    target.confirmBtn = null;
  }
}
