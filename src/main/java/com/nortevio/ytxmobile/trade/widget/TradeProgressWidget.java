/*
 * Extends ProgressWidget so its loading and error messages follow trade readiness and network
 * state. Each text view is found by id on first use and then cached; when a view is absent or not
 * a TextView, its message is left unchanged. onFinishInflate sets the loading text once the
 * children exist. showNotReady refreshes that text before showing progress, and showError picks
 * its message before the base class shows the error state.
 */
package com.nortevio.ytxmobile.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nortevio.tools.NetworkUtil;
import com.nortevio.ytxmobile.R;
import com.belromex.trade2.TradePreferences;

import ru.vang.progressswitcher.ProgressWidget;

public class TradeProgressWidget extends ProgressWidget {
    private TextView loadingText;
    private TextView errorText;

    public TradeProgressWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TradeProgressWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads readiness at call time only, so the text stays as it is until this is called again.
     */
    public void updateLoadingText() {
        if (loadingText == null) {
            View layout = findViewById(R.id.tv_progress_text);
            if (layout != null && layout instanceof TextView) {
                loadingText = (TextView) layout;
            }
        }
        if (loadingText != null) {
            if (TradePreferences.isReadyToTrade()) {
                loadingText.setText(getContext().getString(R.string.trade_progress_load));
            } else {
                loadingText.setText(getContext().getString(R.string.trade_progress_connecting));
            }
        }
    }

    /** The loading state with the text that says the trade connection is not ready yet. */
    public void showNotReady() {
        updateLoadingText();
        showProgress();
    }

    @Override
    public void showError() {
        if (errorText == null) {
            View layout = findViewById(R.id.tv_progress_error_text);
            if (layout != null && layout instanceof TextView) {
                errorText = (TextView) layout;
            }
        }
        if (errorText != null) {
            // A connected network gets the failure message; no network gets the reload message.
            if (NetworkUtil.isNetworkConnected(getContext())) {
                errorText.setText(getContext().getString(R.string.trade_progress_failed));
            } else {
                errorText.setText(getContext().getString(R.string.trade_progress_reload));
            }
        }
        // Runs after the text is set, so the error view appears with the current message.
        super.showError();
    }

    @Override
    protected void onFinishInflate() {
        // Calls super first so the child views from the layout exist before the lookup.
        super.onFinishInflate();
        updateLoadingText();
    }
}
