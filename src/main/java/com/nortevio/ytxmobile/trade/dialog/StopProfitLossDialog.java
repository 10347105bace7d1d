/*
 * Confirmation dialog for setting stop-profit and stop-loss prices on an existing holding order.
 * setHoldingOrder, and setGoodsCode for the weight line, must be called before show, because show
 * reads the order's name, direction, close price and weight. Confirm sends a close-limit request
 * built from the order and the two prices. On the main thread the response dismisses both dialogs,
 * then notifies the base result listener on success only and the message listener on success,
 * failure or server rejection.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.Result;

import rx.android.schedulers.AndroidSchedulers;

public class StopProfitLossDialog extends BaseTradeDialog {
    TradeHoldingOrder holdingOrder;
    /**
     * A value of 0 is treated as not set and is displayed as "--" in show.
     */
    double stopLossPrice;
    double stopProfitPrice;
    private String holdingName;
    private String goodsCode;
    private TextView weightView;
    private TextView makeDownValueView;
    private TextView stopProfitView;
    private TextView stopLossView;
    private TextView makeDownHintView;

    private ResultMessageListener resultMessageListener;

    /**
     * Overloads the base setResultListener with a different listener type; the two listeners are
     * held separately, and both are notified on success.
     */
    public void setResultListener(ResultMessageListener resultListener) {
        this.resultMessageListener = resultListener;
    }

    public interface ResultMessageListener {
        void onResult(String message);
    }

    public StopProfitLossDialog(Context context) {
        super(context);
    }

    protected int getLayoutId() {
        return R.layout.dialog_stop_profit_loss;
    }

    public void setHoldingOrder(TradeHoldingOrder holdingOrder, double stopProfitPrice, double stopLossPrice) {
        this.holdingOrder = holdingOrder;
        this.holdingName = holdingOrder.name;
        this.stopProfitPrice = stopProfitPrice;
        this.stopLossPrice = stopLossPrice;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    protected void performSubmit() {
        Parameter.CloseLimitParameter closeParameter = new Parameter.CloseLimitParameter();
        closeParameter.holdId = this.holdingOrder.holdId;
        closeParameter.goodsId = this.holdingOrder.goodsId;
        closeParameter.expireType = 1;
        closeParameter.direction = this.holdingOrder.direction;
        // Ids, direction, close price and quantity all come from the holding order as given; only
        // the two stop prices come from this dialog.
        closeParameter.closePrice = this.holdingOrder.closePrice;
        closeParameter.quantity = this.holdingOrder.weight;
        closeParameter.stopProfitPrice = this.stopProfitPrice;
        closeParameter.stopLossPrice = this.stopLossPrice;
        // observeOn moves every callback to the main thread, where the dismiss and listener calls
        // must run.
        TradeApi.closeLimit(closeParameter).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber(getContext()) {
            public void handleError(TradeError error) {
                super.handleError(error);
                StopProfitLossDialog.this.dismiss();
                StopProfitLossDialog.this.progressDialog.dismiss();
                // A not-logged-in error sends no failure message; every other error reports the
                // generic failure string.
                if (error.errorType != ErrorType.NO_LOGIN && resultMessageListener != null)
                    resultMessageListener.onResult(StopProfitLossDialog.this.getContext().getString(R.string.stop_profit_loss_set_failed));
            }

            public void handleResult(Result result) {
                StopProfitLossDialog.this.dismiss();
                StopProfitLossDialog.this.progressDialog.dismiss();
                // Only success reaches the base listener; a non-success result passes the server's
                // msg to the message listener, and the base listener is not called with false.
                if (result.isSuccess()) {
                    if (resultListener != null)
                        resultListener.onResult(StopProfitLossDialog.this.requestId, true);
                    if (resultMessageListener != null)
                        resultMessageListener.onResult(StopProfitLossDialog.this.getContext().getString(R.string.stop_profit_loss_set_success));
                } else {
                    if (resultMessageListener != null)
                        resultMessageListener.onResult(result.msg);
                }
            }

            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to Result; an item of any other type would throw
                // ClassCastException here.
                handleResult((Result) o);
            }
        });
    }

    protected void bindViews() {
        // Replaces the base class's default submit message, and it does so again on every show.
        progressDialog.setMessage(getContext().getString(R.string.commit_stop_profit_loss));
        makeDownHintView = (TextView) findViewById(R.id.tv_make_down_price_hint);
        makeDownValueView = (TextView) findViewById(R.id.tv_make_down_price_value);
        weightView = (TextView) findViewById(R.id.tv_weight_value);
        stopProfitView = (TextView) findViewById(R.id.tv_stop_profit_price_value);
        stopLossView = (TextView) findViewById(R.id.tv_stop_loss_price_value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void show() {
        super.show();
        titleView.setText(holdingName);
        // Each view is null-checked because bindViews finds them by id, and a layout without that
        // id leaves the field null.
        if (makeDownHintView != null) {
            // An UP order fills the hint with the bull string; any other direction gets the bear
            // string.
            makeDownHintView.setText(getContext().getString(R.string.trade_stop_profit_title_hint,
                    holdingOrder.direction == DirectionType.UP ? getContext().getString(R.string.bull) :
                            getContext().getString(R.string.bear)));
        }
        if (makeDownValueView != null) {
            makeDownValueView.setText(String.valueOf(holdingOrder.getFormatClosePrice()));
        }
        if (weightView != null) {
            double weight = holdingOrder.weight;
            // The number of decimals comes from the per-goods config looked up by goodsCode, so
            // goodsCode has to be set before show.
            int decimalDigits = CustomTradeConfigCache.getConfig(getContext(), goodsCode).decimalDigits;
            weightView.setText(getContext().getString(R.string.goods_weight,
                    String.valueOf(DecimalUtils.format(weight, decimalDigits))));
        }
        if (stopProfitView != null) {
            // Stop prices always use two decimals, and exactly 0.0 shows "--".
            stopProfitView.setText(stopProfitPrice != 0.0 ? DecimalUtils.format(stopProfitPrice, 2) : "--");
        }
        if (stopLossView != null) {
            stopLossView.setText(stopLossPrice != 0 ? DecimalUtils.format(stopLossPrice, 2) : "--");
        }
    }
}
