/*
 * Binds TradeLoginDialog's annotated views and handlers to a layout source: each required view is
 * found by id, cast and stored on the dialog, and text or click listeners forward to the dialog's
 * methods. The description strings name the field and method for the error raised when a required
 * view is missing. reset clears the same five fields, so the dialog keeps no view references after
 * unbinding.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.ClearableEditText;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;

public class TradeLoginDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TradeLoginDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_account, "field 'account' and method 'onAccountTextChange'");
        target.account = (ClearableEditText) view;
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onAccountTextChange(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.et_password, "field 'password' and method 'onPasswordTextChange'");
        target.password = (ClearableEditText) view;
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPasswordTextChange(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        target.loadingLayout = (YtxLoadingView) finder.findRequiredView(source, R.id.rl_loading_layout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'vancelView' and method 'onCancelClick'");
        target.vancelView = (TextView) view;
        // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a
        // double tap on cancel or confirm runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onCancelClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'confirmView' and method 'onConfirmClick'");
        target.confirmView = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onConfirmClick();
            }
        });
    }

    public static void reset(TradeLoginDialog target) {
        target.account = null;
        target.password = null;
        target.loadingLayout = null;
        target.vancelView = null;
        target.confirmView = null;
    }
}
