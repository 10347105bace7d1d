/*
 * Shows the close screen for either one held order or a summed position of one goods. It loads the
 * position from the trade API, prices it from live quotes and sends the close request after a
 * confirmation dialog. The factory methods store one of the two positions in the arguments, and
 * refreshData reloads whichever is present. The final close outcome arrives through a packet
 * listener, which is registered when the view is created and removed when it is destroyed. Quote
 * updates are throttled to one refresh per 1.5 s window, and loading starts only while the
 * fragment is visible and trading is ready.
 */
package com.nortevio.ytxmobile.trade.closePosition;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.dialog.ClosePositionDialog;
import com.nortevio.ytxmobile.trade.dialog.SimpleTradeDialog;
import com.nortevio.ytxmobile.trade.widget.CheckView;
import com.nortevio.ytxmobile.trade.widget.listener.OnCheckStatusChangedListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.callback.EventCloseMarketListener;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.AppointHoldingSumResult;
import com.belromex.trade2.model.result.EventCloseMarketResult;
import com.belromex.trade2.model.result.HoldingOrderResult;
import com.belromex.trade2.model.result.Result;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloseMartketFragment extends BaseFragment{

    /**
     * Price shown on screen and handed to the dialog: the quote's sell price for an UP position,
     * otherwise its buy price. It stays 0 until the first load finishes.
     */
    private double displayPrice;

    @InjectView(R.id.tv_goods_name)
    TextView goodsName;
    @InjectView(R.id.tv_sell_price_value)
    TextView sellPrice;
    @InjectView(R.id.tv_sell_number_value)
    TextView sellNumber;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.iv_price_diff_radio)
    CheckView priceDiffRadio;
    @InjectView(R.id.tv_price_diff)
    EditText priceDiff;
    @InjectView(R.id.iv_price_diff_helper)
    ImageView priceDiffHelper;

    /**
     * Shared trade proxy taken in onCreate; it holds the listener that receives close results.
     */
    private TradeProxy tradeManager;

    /**
     * Starts as the parcelled argument and is replaced by the server copy after each successful
     * load.
     */
    private TradeHoldingSum holdingSum;
    private TradeHoldingOrder holdingOrder;

    /**
     * Created in onCreateView on the main thread; it posts the delayed quote refresh.
     */
    private Handler handler;

    /**
     * Created on the first confirm click and reused afterwards. Each successful load updates its
     * price while it exists.
     */
    private ClosePositionDialog closePositionDialog;
    /**
     * Starts as the stored snapshot for the category and is replaced by the first live quote of
     * each throttle window.
     */
    private Quote quote;
    private Category category;
    private String goodsId;
    /**
     * Mapped category id derived from goodsId. It is used for the category lookup, the
     * decimal-digit config and the dialog.
     */
    private String goodsCode;
    /**
     * True while a delayed refresh is queued; while it is set, incoming quotes are dropped.
     */
    private boolean quoteUpdatePending = false;

    /**
     * Builds the screen for a single held order, stored under the key intent_holding_order.
     */
    public static CloseMartketFragment newInstance(TradeHoldingOrder holdingOrder) {
        CloseMartketFragment fragment = new CloseMartketFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent_holding_order", holdingOrder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the screen for a summed position, stored under the key intent_holding_sum; its close
     * goes through batchCloseMarket.
     */
    public static CloseMartketFragment newInstance(TradeHoldingSum holdingSum) {
        CloseMartketFragment fragment = new CloseMartketFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent_holding_sum", holdingSum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsAgent.onPV("trade_sell");
        tradeManager = TradeProxy.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_close_market, container, false);
        // Views must be injected before anything below touches priceDiff or priceDiffRadio.
        ButterKnife.inject(this, root);
        // Registered once per view creation and paired with unregisterTradeListener in
        // onDestroyView.
        registerTradeListener();
        handler = new Handler();
        holdingSum = getArguments().getParcelable("intent_holding_sum");
        holdingOrder = getArguments().getParcelable("intent_holding_order");
        // The price-difference input is capped at the length of the formatted close price. For
        // example, a close price formatted as 1234.56 allows 7 characters. If both positions are
        // present, the order wins because it is read last. If neither is present, the cap stays 0
        // and the field accepts no input.
        int digital = 0;
        if (holdingSum != null) {
            goodsId = holdingSum.goodsId;
            digital = holdingSum.getFormatClosePrice().length();
        }
        if (holdingOrder != null) {
            goodsId = holdingOrder.goodsId;
            digital = holdingOrder.getFormatClosePrice().length();
        }
        priceDiff.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digital)});
        goodsCode = CategoryMapping.getMappedCategory(getActivity(), goodsId);
        // The category can be null when goodsCode is unknown; subscribeQuote then does nothing.
        category = CategoryHelper.getCategoryById(getActivity(), goodsCode);
        quote = CategoryHelper.getOrCreateSnapshotById(category);
        // The radio only logs a statistics event when checked. Whether the spread is applied is
        // read later, in closeMarket and batchCloseMarket.
        priceDiffRadio.setOnCheckStatusChangedListener(new OnCheckStatusChangedListener() {
            @Override
            public void onCheckStatusChanged(boolean checked) {
                if (checked) {
                    StatisticsAgent.onEV("trade_sell_spread", "from", getString(R.string.close_market));
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued refresh so it cannot touch views after ButterKnife.reset nulls them.
        // Clearing the flag lets a recreated view accept quotes again.
        handler.removeCallbacks(quoteRefreshTask);
        quoteUpdatePending = false;
        ButterKnife.reset(this);
        unregisterTradeListener();
    }

    /**
     * 点击差价提示的按钮
     */
    @OnClick(R.id.iv_price_diff_helper)
    public void onDiffHelperClicked() {
        new SimpleTradeDialog(getActivity(), getString(R.string.trade_differ_alert_content), getString(R.string.cancel), getString(R.string.confirm)).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.close_page));

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.close_page));
        // Loading starts here only when the page is already visible; pages that become visible
        // later are handled in setUserVisibleHint.
        if (this.getUserVisibleHint()) {        //在可视范围内的时候才刷新状态
            if (TradePreferences.isReadyToTrade()) {
                refreshData();
                subscribeQuote();
            } else {
                // Until trading is ready, nothing is requested and the spinner stays up.
                progressWidget.showProgress();
            }
        }

    }


    @OnClick(R.id.tv_confirm)
    public void onConfirmClick() {
        StatisticsAgent.onEV("trade_sell_button");
        showClosePositionDialog();
    }

    /**
     * Runs 1.5 s after a quote arrives. The activity check skips it once the fragment is detached.
     * The flag is cleared before refreshing so the next quote can schedule another run.
     */
    Runnable quoteRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                quoteUpdatePending = false;
                refreshData();
            }
        }
    };

    /**
     * Sends a market close for the single held order. Success is reported through tradeListener,
     * not through this request.
     */
    private void closeMarket() {
        Parameter.CloseMarketParameter parameter = new Parameter.CloseMarketParameter();
        parameter.holdId = holdingOrder.holdId;
        parameter.id = holdingOrder.goodsId;
        // A negative quantity is sent as 1; zero and positive values pass through unchanged.
        parameter.quantity = holdingOrder.quantity < 0 ? 1 : holdingOrder.quantity;
        String priceDiffStr = priceDiff.getText().toString();
        // The spread is used only when the radio is checked and the text is non-empty; otherwise
        // it is 0. Text that does not parse also gives 0, as in parsePriceDiff.
        double pt = (priceDiffRadio.isChecked() && !TextUtils.isEmpty(priceDiffStr)) ? parsePriceDiff(priceDiffStr) : 0;
        parameter.pt = pt;
        // The request price comes from the order's closePrice, not from the displayed quote price.
        parameter.price = holdingOrder.closePrice;
        parameter.direction = holdingOrder.direction;
        parameter.weight = holdingOrder.weight;
        // Runs on an IO thread and reports on the main thread. onNext reacts only to an immediate
        // rejection by closing the dialog and showing the server message.
        TradeApi.closeMarket(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<Result>(getActivity()) {
                    @Override
                    public void handleError(TradeError e) {
                        super.handleError(e);
                        closePositionDialog.dismiss();
                        ToastUtils.showToast(getActivity(), e.errorType.name());
                    }

                    @Override
                    public void onNext(Result result) {
                        if (!result.isSuccess()) {
                            closePositionDialog.dismiss();
                            ToastUtils.showToast(getActivity(), result.msg);
                        }
                    }
                });
    }

    /**
     * Closes the whole summed position of goodsId in one request, with the same quantity and
     * spread rules as closeMarket.
     */
    private void batchCloseMarket() {
        Parameter.BatchCloseMarketParameter parameter = new Parameter.BatchCloseMarketParameter();
        parameter.id = this.goodsId;
        parameter.quantity = holdingSum.quantity < 0 ? 1 : holdingSum.quantity;
        String priceDiffStr = priceDiff.getText().toString();
        double pt = (priceDiffRadio.isChecked() && !TextUtils.isEmpty(priceDiffStr)) ? parsePriceDiff(priceDiffStr) : 0;
        parameter.pt = pt;
        parameter.price = holdingSum.closePrice;

        // The opposite direction is sent: UP becomes DOWN, and any other direction becomes UP.
        parameter.direction = holdingSum.direction == DirectionType.UP ? DirectionType.DOWN : DirectionType.UP;
        parameter.weight = holdingSum.weight;
        TradeApi.batchCloseMarket(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<Result>(getActivity()) {
                    @Override
                    public void handleError(TradeError e) {
                        super.handleError(e);
                        // Unlike closeMarket, no error-type toast is shown here beyond what the
                        // base subscriber does.
                        closePositionDialog.dismiss();
                    }

                    @Override
                    public void onNext(Result result) {
                        if (!result.isSuccess()) {
                            closePositionDialog.dismiss();
                            ToastUtils.showToast(getActivity(), result.msg);
                        }
                    }
                });
    }

    /**
     * Malformed text such as "." or "abc" yields 0. Double.parseDouble also accepts forms such as
     * "1e2", which gives 100.
     */
    private double parsePriceDiff(String priceDiffStr) {
        try {
            return Double.parseDouble(priceDiffStr);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Receives close results pushed by the trade proxy. Each callback hops to the UI thread before
     * dismissing the dialog and showing a toast.
     */
    EventCloseMarketListener tradeListener = new EventCloseMarketListener() {
        @Override
        public void onSuccess(final EventCloseMarketResult result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closePositionDialog.dismiss();
                    if (result.isSuccess()) {
                        ToastUtils.showToast(getActivity(), getString(R.string.close_success));
                        // After a successful close, waits one second so the toast is seen, then
                        // returns RESULT_OK and finishes the host activity if it still exists.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            }
                        }, 1000);
                    } else {
                        ToastUtils.showToast(getActivity(), result.msg);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closePositionDialog.dismiss();
                    ToastUtils.showToast(getActivity(), getString(R.string.server_error));
                }
            });
        }
    };

    private void registerTradeListener() {
        tradeManager.addPacketListener(tradeListener);
    }

    private void unregisterTradeListener() {
        tradeManager.removePacketListener(tradeListener);
    }

    /**
     * The refresh icon lives inside the progress widget. Tapping it shows the spinner again and
     * repeats the load; the NBS calls bracket the click for tracing.
     */
    private void bindRefreshClick() {
        View refreshIcon = progressWidget.findViewById(R.id.iv_refresh);
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                progressWidget.showProgress();
                refreshData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void showLoadError() {
        progressWidget.showError();
    }

    private void showContent() {
        progressWidget.showContent();
    }

    /**
     * The two checks are independent, so whichever position was passed in is reloaded.
     */
    private void refreshData() {
        if (holdingOrder != null) {
            loadHoldingOrder();
        }
        if (holdingSum != null) {
            loadHoldingSum();
        }
    }

    /**
     * Queries the summary by goods id and direction. On a result, it replaces holdingSum, picks
     * the display price from the current quote and formats it to two decimals, for example 1234.5
     * becomes "1234.50". The weight is formatted with the configured decimal digits. The content
     * view is shown even when the body is null.
     */
    private void loadHoldingSum() {
        TradeApi.queryAppointHoldingSummary(new Parameter.HoldingSumOrderParameter(holdingSum.goodsId, holdingSum.direction))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<AppointHoldingSumResult>(getActivity()) {
                    @Override
                    public void handleError(TradeError e) {
                        super.handleError(e);
                        showLoadError();
                    }

                    @Override
                    public void onNext(AppointHoldingSumResult result) {
                        showContent();
                        if (result != null && result.body != null) {
                            holdingSum = result.body;
                            goodsName.setText(holdingSum.name);
                            if (holdingSum.direction == DirectionType.UP) {
                                displayPrice = quote.sell;
                            } else {
                                displayPrice = quote.buy;
                            }
                            DecimalFormat format = new DecimalFormat("0.00");
                            sellPrice.setText(format.format(displayPrice));
                            if (closePositionDialog != null) {
                                closePositionDialog.setClosePrice(displayPrice);
                            }
                            double weight = holdingSum.weight;
                            int decimalDigit = CustomTradeConfigCache.getConfig(getContext(), goodsCode).decimalDigits;
                            String text = getString(R.string.goods_weight, DecimalUtils.format(weight, decimalDigit));
                            sellNumber.setText(text);
                        }
                    }
                });
    }

    /**
     * Queries the order by holdId and fills the same views the same way as loadHoldingSum, using
     * the order's direction and weight.
     */
    private void loadHoldingOrder() {
        Parameter.HoldingOrderParameter parameter = new Parameter.HoldingOrderParameter();
        parameter.holdId = holdingOrder.holdId;
        TradeApi.queryHoldingOrder(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeErrorSubscriber<HoldingOrderResult>(getActivity()) {
                    @Override
                    public void handleError(TradeError e) {
                        super.handleError(e);
                        showLoadError();
                    }

                    @Override
                    public void onNext(HoldingOrderResult result) {
                        showContent();
                        if (result != null && result.body != null) {
                            holdingOrder = result.body;

                            goodsName.setText(holdingOrder.name);
                            if (holdingOrder.direction == DirectionType.UP) {
                                displayPrice = quote.sell;
                            } else {
                                displayPrice = quote.buy;
                            }
                            DecimalFormat format = new DecimalFormat("0.00");
                            sellPrice.setText(format.format(displayPrice));
                            if (closePositionDialog != null) {
                                closePositionDialog.setClosePrice(displayPrice);
                            }

                            double weight = holdingOrder.weight;
                            int decimalDigit = CustomTradeConfigCache.getConfig(getContext(), goodsCode).decimalDigits;
                            String text = getString(R.string.goods_weight, DecimalUtils.format(weight, decimalDigit));
                            sellNumber.setText(text);
                        }
                    }
                });
    }

    /**
     * Subscribes to live quotes for the one category. Only quotes whose sid matches the category
     * id count, and only the first one in each window is kept. For example, quotes at 0 s, 0.5 s
     * and 1.0 s lead to one refresh at 1.5 s that uses the 0 s quote. Each call registers a new
     * listener object.
     */
    private void subscribeQuote() {
        AppLogger.debug("CloseMartketFragment", "subscribeQuote");
        if (category != null) {
            List<Category> categories = new ArrayList<>();
            categories.add(category);
            MessageProxy.getInstance().subscribe(categories, new MessageProxy.QuoteListener() {
                @Override
                public void onNewQuote(Quote quote) {
                    AppLogger.debug("CloseMartketFragment", "onNewQuote");
                    if (quote.getSid().equals(category.id)) {
                        if (!quoteUpdatePending) {
                            CloseMartketFragment.this.quote = quote;
                            quoteUpdatePending = true;
                            handler.postDelayed(quoteRefreshTask, 1500);
                        }
                    }
                }

                @Override
                public void onQiankun(Qiankun qiankun) {

                }
            });
        }
    }

    /**
     * Reuses the dialog but pushes fresh goods, position and price into it on every open.
     */
    private void showClosePositionDialog() {
        if (closePositionDialog == null) {
            closePositionDialog = new ClosePositionDialog(getActivity());
        }
        closePositionDialog.setGoodsId(goodsCode);
        closePositionDialog.setHoldingOrder(holdingOrder);
        closePositionDialog.setHoldingSum(holdingSum);
        closePositionDialog.setClosePrice(displayPrice);
        closePositionDialog.setCloseListener(new ClosePositionDialog.OnPositionCloseListener() {

            @Override
            public void onClose() {
                // A single order goes through closeMarket; without one, the summed position goes
                // through batchCloseMarket.
                if (holdingOrder != null) {
                    closeMarket();        //平仓
                } else {
                    batchCloseMarket();        //一键平仓
                }
            }
        });
        closePositionDialog.show();
    }

    public void unsubscribeQuote() {
        AppLogger.debug("CloseMartketFragment", "unSubscribeQuote");
        // Calls the shared MessageProxy's unsubscribe with no arguments.
        MessageProxy.getInstance().unsubscribe();
    }

    /**
     * Can run before the fragment is attached, so the isAdded check keeps it from touching views
     * early. When trading is ready, becoming visible loads data and subscribes, and becoming
     * hidden unsubscribes. When trading is not ready, the spinner is shown whether the page is
     * visible or not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            if (TradePreferences.isReadyToTrade()) {
                if (isVisibleToUser) {
                    refreshData();
                    subscribeQuote();
                } else {
                    unsubscribeQuote();
                }

            } else {
                progressWidget.showProgress();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh icon can only be found once the view hierarchy exists.
        bindRefreshClick();
    }
}
