/*
 * Binds the four input and loading views and the confirm button of ResetTradePassActivity into its
 * fields, with a debounced click on confirm and a touch handler on the container. reset clears the
 * five fields once the activity is done with its views. The steps match the fund-password binder,
 * with the odd "Tarde" field names kept as declared.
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

public class ResetTradePassActivity$$ViewInjector {
  /**
   * Each lookup fails with the description string if the id is absent from source, so the layout
   * must hold all six ids.
   */
  public static void inject(ButterKnife.Finder finder, final ResetTradePassActivity target, Object source) {
    target.loadingLayout = (YtxLoadingView) finder.findRequiredView(source, R.id.rl_loading_layout, "field 'loadingLayout'");
    target.currentTardePass = (ClearableEditText) finder.findRequiredView(source, R.id.tv_current_tarde_pass, "field 'currentTardePass'");
    target.newTardePass = (ClearableEditText) finder.findRequiredView(source, R.id.tv_new_tarde_pass, "field 'newTardePass'");
    target.tardePassRepet = (ClearableEditText) finder.findRequiredView(source, R.id.tv_tarde_pass_repet, "field 'tardePassRepet'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmBtnClick'");
    target.confirmBtn = (Button) view;
    // onConfirmBtnClick receives the clicked view, and repeat taps that come too fast are ignored.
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
        // Returning the activity's boolean lets it choose whether this touch is consumed.
        return target.onBlankClick(touched,event);
      }
    });
  }

  public static void reset(ResetTradePassActivity target) {
    target.loadingLayout = null;
    target.currentTardePass = null;
    target.newTardePass = null;
    target.tardePassRepet = null;
    target.confirmBtn = null;
  }
}
