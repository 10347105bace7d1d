/*
 * Confirmation dialog that cancels a pending limit order. performSubmit registers a
 * RevokeLimitOrderHandler with TradeProxy and then sends TradeApi.revokeLimit with the parameter
 * set through setRevokeParameter. A failed direct reply is handled at once, while a successful one
 * waits for the pushed revoke event, which comes back through onResult into handleResult.
 * handleResult shows a toast, closes the progress dialog, reports to resultListener and removes
 * the packet listener; dismiss and the error path remove it as well.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.RevokeLimitOrderHandler;
import com.belromex.trade2.callback.ResultCallback;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.EventRevokeLimitResult;
import com.belromex.trade2.model.result.Result;

public class CancelBidDialog extends BaseTradeDialog implements ResultCallback {

    @InjectView(R.id.simple_content)
    TextView contentView;

    RevokeLimitOrderHandler revokeHandler;
    Parameter.RevokeLimitParameter revokeParameter;

    public CancelBidDialog(Context context) {
        super(context, R.style.trade_dialog);

    }

    /**
     * Both pushed events and failed direct replies end here. The dialog closes only on success, so
     * after a failure toast it stays open for another try.
     */
    private void handleResult(Result result) {
        String msg = getResultMessage(result);
        ToastUtils.showToast(getContext(), msg);
        progressDialog.dismiss();
        if (result.isSuccess()) {
            dismiss();
        }
        if (resultListener != null) {
            resultListener.onResult(requestId, result.isSuccess());
        }
        unregisterListener();
    }

    /**
     * The null check lets this run from several paths (result, error, dismiss) without removing
     * the handler twice.
     */
    private void unregisterListener() {
        if (revokeHandler != null) {
            TradeProxy.getInstance().removePacketListener(revokeHandler);
            revokeHandler = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_trade_content;
    }

    protected String getResultMessage(Result result) {
        return result.isSuccess() ? getContext().getString(R.string.cancel_delegate_success) : result.msg;
    }

    public void setRevokeParameter(Parameter.RevokeLimitParameter revokeParameter) {
        this.revokeParameter = revokeParameter;
    }

    public void onRevokeEvent(EventRevokeLimitResult revokeResult) {
        handleResult(revokeResult);
    }

    @Override
    public void onResult(Result result) {
        // Expects the revoke handler to deliver an EventRevokeLimitResult; any other Result type
        // would throw ClassCastException here.
        onRevokeEvent((EventRevokeLimitResult) result);
    }

    @Override
    protected void performSubmit() {
        // Registering before the request is sent means a revoke event that arrives right after the
        // call still finds a listener.
        revokeHandler = new RevokeLimitOrderHandler(this);
        TradeProxy.getInstance().addPacketListener(revokeHandler);

        TradeApi.revokeLimit(revokeParameter).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber(getContext()) {
            @Override
            public void handleError(TradeError tradeError) {
                super.handleError(tradeError);
                CancelBidDialog.this.dismiss();
                CancelBidDialog.this.progressDialog.dismiss();
                unregisterListener();
            }

            // A successful direct reply is ignored because the final outcome arrives as a pushed
            // event through revokeHandler.
            public void checkResult(Result result) {
                if(result.isSuccess()){
                    return;
                }
                CancelBidDialog.this.handleResult(result);
            }

            @Override
            public void onNext(Object o) {
                checkResult((Result) o);
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        unregisterListener();
    }

    @Override
    protected void bindViews() {
        titleView.setVisibility(View.GONE);
        contentView.setText(getContext().getString(R.string.cancel_order_dialog_content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
