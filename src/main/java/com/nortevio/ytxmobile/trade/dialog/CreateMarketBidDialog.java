/*
 * Confirms and places a market open order for one category in one direction, showing price,
 * weight, deposit and fee. setupOrder must supply direction, category and the order parameter
 * before the views are bound. While the dialog is started, quote events refresh the price and the
 * derived amounts. Submitting registers a packet listener and sends the order. Failures from the
 * stream and results from the listener both go to handleResult, which shows feedback, reports to
 * the result listener and unregisters the packet listener; dismissal also unregisters it.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.nortevio.ytxmobile.trade.login.TradeLoginEvents;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.callback.OpenMarketHandler;
import com.belromex.trade2.callback.ResultCallback;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.ExchangeResponseCode;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;
import com.belromex.trade2.model.result.EventOpenMarketResult;
import com.belromex.trade2.model.result.Result;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

public class CreateMarketBidDialog extends BaseTradeDialog implements DialogInterface.OnDismissListener, ResultCallback {
    private DirectionType direction;
    /**
     * Order request shared with the caller. Quote events rewrite its price, and submit forces its
     * quantity to 1.
     */
    Parameter.OpenMarketParameter openMarketParam;
    @InjectView(R.id.price_label) TextView priceLabel;
    @InjectView(R.id.tv_price) TextView priceView;
    @InjectView(R.id.tv_volume) TextView volumeView;
    @InjectView(R.id.tv_deposit_margin) TextView depositMain;
    @InjectView(R.id.tv_fee) TextView feeView;
    /**
     * Held only from submit until the result, the error or the dismissal, so it can be removed
     * from TradeProxy once.
     */
    private OpenMarketHandler tradeListener;
    private PriceType priceType = PriceType.MARKET_PRICE;
    /**
     * Set in the constructor, refreshed on attach and cleared on detach; it is the context given
     * to FundInsufficientDialog.
     */
    private Activity activity;

    public CreateMarketBidDialog(Context context) {
        super(context, R.style.trade_dialog);
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_create_market_order;
    }

    /**
     * Success gets a fixed localized text, while a failure shows the server's msg as it is.
     */
    protected String getResultMessage(Result result) {
        return result.isSuccess() ? getContext().getString(R.string.place_order_success) : result.msg;
    }

    public void setupOrder(DirectionType direction, Category category, Parameter.OpenMarketParameter openMarketParam) {
        super.setCategory(category);
        this.direction = direction;
        this.openMarketParam = openMarketParam;
    }

    public void handleOpenMarketResult(EventOpenMarketResult result) {
        handleResult(result);
    }

    /**
     * Entry point for the OpenMarketHandler built with this dialog as its callback; the cast
     * assumes only open-market results arrive here.
     */
    @Override public void onResult(Result result) {
        handleOpenMarketResult((EventOpenMarketResult) result);
    }

    @Override
    protected void performSubmit() {

        // 创建交易拦截
        tradeListener = new OpenMarketHandler(this);
        // Registered before openMarket is called, so the listener is already in place when the
        // request goes out.
        TradeProxy.getInstance().addPacketListener(tradeListener);
        openMarketParam.quantity = 1;
        // Results are observed on the main thread because every handler below touches views and
        // dialogs.
        TradeApi.openMarket(openMarketParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber(getContext()) {
                    @Override
                    public void handleError(TradeError error) {
                        super.handleError(error);
                        // Closes both dialogs and unregisters the listener. releaseTradeListener
                        // checks for null, so the second call from onDismiss does nothing.
                        dismiss();
                        progressDialog.dismiss();
                        releaseTradeListener();
                    }

                    // The stream handles only failure results; a success reply is left to the
                    // packet listener, which reaches onResult.
                    public void handleFailure(Result result) {
                        if (!result.isSuccess()) {
                            handleResult(result);
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        handleFailure((Result) result);
                    }
                });
    }

    private void handleResult(Result result) {
        // Progress is hidden first, in every branch.
        progressDialog.dismiss();
        Activity activity = this.activity;
        if (result.isSuccess()) {
            ToastUtils.showToast(getContext(), getResultMessage(result));
            dismiss();
        } else if (result.exchangeResCode == ExchangeResponseCode.FUND_INSUFFICIENT.getCode()) {
            dismiss();
            FundInsufficientDialog fundInsufficientDialog = new FundInsufficientDialog(activity);
            fundInsufficientDialog.setMessage(getContext().getString(R.string.fund_insufficient_dialog_content));
            fundInsufficientDialog.show();
        } else if (result.exchangeResCode == ExchangeResponseCode.FIRST_TRADE_FUND_INSUFFICIENT.getCode()) {
            dismiss();
            FundInsufficientDialog fundInsufficientDialog = new FundInsufficientDialog(activity);
            fundInsufficientDialog.setMessage(result.msg);
            fundInsufficientDialog.show();
        } else {
            // Any other failure only shows the message as a toast and leaves this dialog open.
            ToastUtils.showToast(getContext(), getResultMessage(result));
        }

        // The result listener hears every outcome, keyed by requestId, and receives only the
        // success flag.
        if (resultListener != null) {
            resultListener.onResult(requestId, result.isSuccess());
        }

        releaseTradeListener();
    }

    @Override protected void bindViews() {
        titleView.setText(category.name);
        // Any direction other than UP, including null, gets the down label, button text and
        // background.
        if (direction == DirectionType.UP) {
            priceLabel.setText(R.string.trade_dialog_up_price);
            confirmView.setText(R.string.create_up);
            confirmView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_dialog_create_up));
        } else {
            priceLabel.setText(R.string.trade_dialog_down_price);
            confirmView.setText(R.string.create_down);
            confirmView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_dialog_create_down));
        }
        // Weight uses the category's configured decimal digits, while price is always shown with
        // 2.
        int decimalDigits = CustomTradeConfigCache.getConfig(getContext(), category.id).decimalDigits;
        volumeView.setText(getContext().getString(R.string.weight_value,
                DecimalUtils.format(openMarketParam.weight, decimalDigits)));
        priceView.setText(QuoteCategoryManager.formatPlain(openMarketParam.price, 2));
        updateDeposit();
        updateVolumeAndPrice();
    }

    /**
     * Redraws from openMarketParam. Deposit comes from calcDeposit for an OPEN operation and fee
     * from calcOpenMargin, each with two decimals, so 7 shows as 7.00 and 0.5 as 0.50.
     */
    private void updateVolumeAndPrice() {
        double weight = openMarketParam.weight;
        int decimalDigits = CustomTradeConfigCache.getConfig(getContext(), category.id).decimalDigits;
        volumeView.setText(getContext().getString(R.string.weight_value,
                DecimalUtils.format(weight, decimalDigits)));
        priceView.setText(QuoteCategoryManager.formatPlain(openMarketParam.price, 2));

        double deposit = TradeCalculator.calcDeposit(getContext(), openMarketParam.id, priceType,
                openMarketParam.price, weight, OperationType.OPEN);
        depositMain.setText(new DecimalFormat("0.00").format(deposit));

        double fee = TradeCalculator.calcOpenMargin(getContext(), openMarketParam.id, priceType,
                openMarketParam.price, weight);
        feeView.setText(new DecimalFormat("0.00").format(fee));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * While shown, the dialog hears the order form's quotes (onNewQuote).
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Balanced by the unregister in onStop; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Finds the activity again by unwrapping the context, which may be a ContextWrapper around
        // it.
        activity = findActivity(getContext());
    }

    /**
     * Follows getBaseContext links until an Activity appears, and returns null when the chain ends
     * on a context that is neither.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity = null;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        AppLogger.debug("CreateMarketBidDialog", "===onDismiss===");
        // Runs however the dialog closes, so a pending packet listener is removed here too.
        releaseTradeListener();
    }

    /**
     * Same deposit calculation as in updateVolumeAndPrice, but it writes only the deposit field.
     */
    private void updateDeposit() {
        double bidDeposit = TradeCalculator.calcDeposit(
                getContext(),
                openMarketParam.id, priceType, openMarketParam.price,
                openMarketParam.weight, OperationType.OPEN);
        depositMain.setText(new DecimalFormat("0.00").format(bidDeposit));
    }

    private void releaseTradeListener() {
        if (tradeListener != null) {
            TradeProxy.getInstance().removePacketListener(tradeListener);
            // Setting the field to null lets the error, result and dismiss paths each call this
            // without removing the listener twice.
            tradeListener = null;
        }
    }

    @Subscribe
    public void onNewQuote(TradeLoginEvents.QuoteUpdateEvent event) {
        // Quotes for other categories are ignored by comparing the quote's sid with the category
        // id.
        if (event.quote.getSid().equals(this.category.id)) {
            // An up order takes the quote's buy price and a down order its sell price; then price,
            // deposit and fee are redrawn.
            if (direction == DirectionType.UP) {
                openMarketParam.price = event.quote.buy;
            } else {
                openMarketParam.price = event.quote.sell;
            }
            priceView.setText(QuoteCategoryManager.formatPlain(openMarketParam.price, 2));
            updateDeposit();
            updateVolumeAndPrice();
        }
    }

    @Override
    public void show() {
        super.show();
        // The dismiss listener is set on every show, so onDismiss runs whichever way the dialog
        // closes.
        setOnDismissListener(this);
    }
}
