/*
 * Base for trade confirmation dialogs: subclasses supply a layout, view binding and a submit
 * action, and this class wires the cancel and confirm buttons, a non-cancelable progress dialog
 * and a result callback. On create, the subclass layout is inflated into a shared template while
 * useCustomLayout is false, its initial value; then the title, confirm and cancel views are looked
 * up. Confirm shows the progress dialog before calling performSubmit. Cancel dismisses and reports
 * failure with the stored request id. Since dismiss also closes the progress dialog, one dismiss
 * call ends a submit.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseTradeDialog
        extends Dialog implements View.OnClickListener {
    protected Category category;
    protected TextView titleView;
    protected TextView confirmView;
    protected TextView cancelView;
    /**
     * Passed back to the listener so a caller with several dialogs can tell results apart; it
     * stays -1 unless setResultTarget is called.
     */
    protected int requestId = -1;

    private boolean useCustomLayout = false;
    protected ResultListener resultListener;
    protected TradeProgressDialog progressDialog;

    public BaseTradeDialog(Context context) {
        this(context, R.style.trade_dialog);
    }

    public BaseTradeDialog(Context context, int theme) {
        super(context, theme);
        // A host that implements ResultListener is picked up automatically; setResultTarget or
        // setResultListener replace it later.
        if (context instanceof ResultListener) {
            resultListener = (ResultListener) context;
        }
        // Created once per dialog with a default submit message; subclasses may replace the
        // message before a submit starts.
        progressDialog = new TradeProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.commiting));
        progressDialog.setCancelable(false);
    }

    protected abstract int getLayoutId();

    public void setResultTarget(int requestId, ResultListener resultListener) {
        this.requestId = requestId;
        this.resultListener = resultListener;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void cancelDialog() {
        dismiss();
        if (resultListener != null) {
            // Reports a cancel as an unsuccessful result, so the listener gets the same callback
            // shape for cancels and failed submits.
            resultListener.onResult(requestId, false);
        }
    }

    public void startSubmit() {
        progressDialog.show();
        performSubmit();
    }

    protected abstract void performSubmit();

    /**
     * Closing the progress dialog here means any path that dismisses this dialog also clears the
     * submit spinner.
     */
    public void dismiss() {
        super.dismiss();
        progressDialog.dismiss();
    }

    protected abstract void bindViews();

    public void onClick(View v) {
        // The enter and exit calls bracket the click handling for event tracing; clicks on any
        // other id are ignored between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            cancelDialog();
        } else if (v.getId() == R.id.tv_confirm) {
            startSubmit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!useCustomLayout) {
            setContentView(R.layout.dialog_trade_template);

            // The template must contain rl_container as a FrameLayout; the subclass layout is
            // inflated and attached as its child.
            FrameLayout containerView = (FrameLayout)findViewById(R.id.rl_container);
            LayoutInflater.from(getContext()).inflate(getLayoutId(), containerView);
        }else {
            setContentView(getLayoutId());
        }
        // These ids must exist in whichever layout is in use, or setting the click listeners below
        // throws a NullPointerException.
        this.titleView = ((TextView)findViewById(R.id.tv_title));
        this.confirmView = ((TextView)findViewById(R.id.tv_confirm));
        this.cancelView = ((TextView)findViewById(R.id.tv_cancel));

        this.cancelView.setOnClickListener(this);
        this.confirmView.setOnClickListener(this);
    }

    public void show() {
        super.show();
        // bindViews runs after super.show because onCreate, and so the layout, only happens during
        // the first show; it runs again on every later show.
        bindViews();
    }

    public static abstract interface ResultListener {
        public abstract void onResult(int requestId, boolean success);
    }
}
