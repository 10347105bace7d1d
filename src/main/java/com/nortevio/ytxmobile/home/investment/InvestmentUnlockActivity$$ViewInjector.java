/*
 * Binds InvestmentUnlockActivity's views by id and wires its two click handlers. inject sets four
 * fields and attaches debounced listeners to the confirm button and the contact-service container.
 * reset nulls the fields again but leaves the listeners on the views.
 */
package com.nortevio.ytxmobile.home.investment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class InvestmentUnlockActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.home.investment.InvestmentUnlockActivity target, Object source) {
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field or method in the error message.
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.passwordEdit = (EditText) finder.findRequiredView(source, R.id.et_password, "field 'passwordEdit'");
    View view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClicked'");
    target.confirmBtn = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap calls onConfirmClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onConfirmClicked(v);
        }
      });
    target.loadingView = (YtxLoadingView) finder.findRequiredView(source, R.id.ytxLoading, "field 'loadingView'");
    // This view only gets a listener and no field holds it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.contact_service_container, "method 'onContactServiceClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onContactServiceClicked(v);
        }
      });
  }

  public static void reset(com.nortevio.ytxmobile.home.investment.InvestmentUnlockActivity target) {
    target.ytxTitle = null;
    target.passwordEdit = null;
    target.confirmBtn = null;
    target.loadingView = null;
  }
}
