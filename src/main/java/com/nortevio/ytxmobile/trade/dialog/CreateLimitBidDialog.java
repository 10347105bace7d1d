/*
 * Confirmation dialog that places a limit order for a category. setOrderParams supplies the
 * category, direction and a prepared OpenLimitParameter, and bindViews shows that parameter's
 * price, weight, deposit and fee, plus any take-profit or stop-loss price. performSubmit registers
 * an OpenLimitHandler with TradeProxy and then calls TradeApi.openLimit. Failed direct replies and
 * pushed open events both end in handleResult, which picks the follow-up by response code and
 * removes the handler. The handler is also removed on error and on dismiss, and show installs the
 * dialog itself as its dismiss listener.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.OpenLimitHandler;
import com.belromex.trade2.callback.ResultCallback;
import com.belromex.trade2.model.ExchangeResponseCode;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;
import com.belromex.trade2.model.result.EventOpenLimitResult;
import com.belromex.trade2.model.result.Result;

import java.text.DecimalFormat;

public class CreateLimitBidDialog extends BaseTradeDialog implements DialogInterface.OnDismissListener, ResultCallback {

    @InjectView(R.id.price_label)
    TextView priceLabel;
    @InjectView(R.id.tv_price)
    TextView priceView;
    @InjectView(R.id.tv_volume)
    TextView volumeView;
    @InjectView(R.id.tv_deposit_margin)
    TextView depositMain;
    @InjectView(R.id.tv_fee)
    TextView feeView;
    @InjectView(R.id.tv_stop_profile_label)
    View stopProfileLabel;
    @InjectView(R.id.tv_stop_profile)
    TextView stopProfileView;
    @InjectView(R.id.tv_stop_loss_label)
    View stopLossLabel;
    @InjectView(R.id.tv_stop_loss)
    TextView stopLossView;

    /**
     * Built by the caller and sent as is, except that performSubmit overwrites expireType and
     * quantity.
     */
    Parameter.OpenLimitParameter openLimitParameter;
    /**
     * Non-null only between performSubmit and the first of result, error or dismiss.
     */
    OpenLimitHandler orderListener;

    private DirectionType direction;
    /**
     * Kept so messages and follow-up dialogs can use the Activity; cleared in onDismiss.
     */
    private Activity activity;
    /**
     * Deposit and fee in bindViews are always computed for a limit price.
     */
    private PriceType priceType = PriceType.LIMITED_PRICE;

    public CreateLimitBidDialog(Context context) {
        super(context, R.style.trade_dialog);
        // Because of this cast, the context passed in must be an Activity, or construction throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    /**
     * Success shows a toast and closes the dialog. An insufficient-fund code closes this dialog
     * and opens a FundInsufficientDialog with a fixed message; the first-trade variant shows the
     * server's message instead. An invalid-price code shows a toast and closes, and any other
     * failure only shows a toast and keeps the dialog open for a retry. Every path reports to
     * resultListener and removes the handler.
     */
    private void handleResult(Result result) {
        // Falls back to the dialog's own context once onDismiss has cleared activity.
        final Context context = activity != null ? activity : getContext();

        String msg = getResultMessage(result);
        progressDialog.dismiss();
        if (result.isSuccess()) {
            ToastUtils.showToast(context.getApplicationContext(), msg);
            dismiss();
        }else if(result.exchangeResCode == ExchangeResponseCode.FUND_INSUFFICIENT.getCode()){
            dismiss();
            FundInsufficientDialog fundInsufficientDialog = new FundInsufficientDialog(context);
            fundInsufficientDialog.setMessage(getContext().getString(R.string.fund_insufficient_dialog_content));
            fundInsufficientDialog.show();
        }else if(result.exchangeResCode == ExchangeResponseCode.FIRST_TRADE_FUND_INSUFFICIENT.getCode()){
            dismiss();
            FundInsufficientDialog fundInsufficientDialog = new FundInsufficientDialog(context);
            fundInsufficientDialog.setMessage(result.msg);
            fundInsufficientDialog.show();
        }  else if (result.exchangeResCode == ExchangeResponseCode.INVALID_PRICE.getCode()) {
            ToastUtils.showToast(context.getApplicationContext(), msg);
            dismiss();
        }else {
            ToastUtils.showToast(context.getApplicationContext(), msg);
        }

        if (resultListener != null) {
            resultListener.onResult(requestId, result.isSuccess());
        }
        unregisterListener();
    }

    private void unregisterListener() {
        if (orderListener != null) {
            TradeProxy.getInstance().removePacketListener(orderListener);
            orderListener = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_limit_order;
    }


    protected String getResultMessage(Result result) {
        return result.isSuccess() ? activity.getString(R.string.create_success) : result.msg;
    }

    public void setOrderParams(DirectionType direction,
                               Category category, Parameter.OpenLimitParameter openParameter) {
        super.setCategory(category);
        this.direction = direction;
        this.openLimitParameter = openParameter;
    }

    public void onOpenLimitEvent(EventOpenLimitResult orderResult) {
        handleResult(orderResult);
    }

    @Override
    public void onResult(Result result) {
        onOpenLimitEvent((EventOpenLimitResult) result);
    }

    @Override
    protected void performSubmit() {
        orderListener = new OpenLimitHandler(this);
        TradeProxy.getInstance().addPacketListener(orderListener);

        // Both fields are fixed here, replacing whatever the caller put in the parameter, so every
        // limit order goes out with these values.
        openLimitParameter.expireType = 1;
        openLimitParameter.quantity = 1;

        TradeApi.openLimit(openLimitParameter).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber(getContext()) {

            // A transport or API error closes both dialogs and drops the handler; this path does
            // not call resultListener itself.
            @Override
            public void handleError(TradeError tradeError) {
                super.handleError(tradeError);
                CreateLimitBidDialog.this.dismiss();
                CreateLimitBidDialog.this.progressDialog.dismiss();
                unregisterListener();
            }

            // A successful direct reply is ignored; the final outcome arrives later as a pushed
            // EventOpenLimitResult through orderListener.
            public void checkResult(Result result) {
                if(result.isSuccess()){
                    return;
                }
                CreateLimitBidDialog.this.handleResult(result);
            }

            @Override
            public void onNext(Object o) {
                checkResult((Result) o);
            }
        });
    }

    @Override
    protected void bindViews() {
        titleView.setText(category.name);
        // Any direction other than UP, including null, gets the down label, text and background.
        if (direction == DirectionType.UP) {
            priceLabel.setText(R.string.trade_dialog_up_price);
            confirmView.setText(R.string.create_up);
            confirmView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_dialog_create_up));
        } else {
            priceLabel.setText(R.string.trade_dialog_down_price);
            confirmView.setText(R.string.create_down);
            confirmView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_dialog_create_down));
        }

        double weight = openLimitParameter.weight;
        // The weight is formatted with the category's configured number of decimal places.
        int digits = CustomTradeConfigCache.getConfig(getContext(),category.id).decimalDigits;
        volumeView.setText(getContext().getString(R.string.weight_value, DecimalUtils.format(weight, digits)));

        priceView.setText(QuoteCategoryManager.formatPlain(openLimitParameter.price, 2));

        // Both amounts come from TradeCalculator using the parameter's id, price and weight, and
        // are shown with two decimals, so 35.678 reads 35.68.
        double deposit = TradeCalculator.calcDeposit(getContext(),openLimitParameter.id, priceType,openLimitParameter.price,weight, OperationType.OPEN);
        depositMain.setText(new DecimalFormat("0.00").format(deposit));
        double fee = TradeCalculator.calcOpenMargin(getContext(),openLimitParameter.id, priceType,openLimitParameter.price,weight);
        feeView.setText(new DecimalFormat("0.00").format(fee));

        // 止盈价
        if(openLimitParameter.stopProfitPrice!=0) {
            // A zero price means no take-profit was set, so the else branch hides both the label
            // and the value.
            stopProfileLabel.setVisibility(View.VISIBLE);
            stopProfileView.setText(new DecimalFormat("0.00").format(openLimitParameter.stopProfitPrice));
        }else{
            stopProfileLabel.setVisibility(View.GONE);
            stopProfileView.setVisibility(View.GONE);
        }
        // 止损价
        if(openLimitParameter.stopLossPrice!=0) {
            // Stop loss follows the same rule: a zero price hides the row.
            stopLossLabel.setVisibility(View.VISIBLE);
            stopLossView.setText(new DecimalFormat("0.00").format(openLimitParameter.stopLossPrice));
        }else{
            stopLossLabel.setVisibility(View.GONE);
            stopLossView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppLogger.debug("CreateLimitBidDialog", "===onDismiss===");
        activity = null;
        unregisterListener();
    }

    @Override
    public void show() {
        super.show();
        // Registered after super.show, so the dismiss listener is set only once the dialog has
        // been shown.
        setOnDismissListener(this);
    }

}
