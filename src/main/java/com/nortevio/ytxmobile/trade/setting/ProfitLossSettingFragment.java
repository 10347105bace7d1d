/*
 * Drives the screen for setting stop-profit and stop-loss values on one held trade order. The
 * order comes either as parcelable arguments, which are bound at once, or later through
 * showHoldingOrder, which also derives the goods code and category that the pricing code needs.
 * Quote and percentage updates may arrive off the main thread, so they are posted to the UI thread
 * before views change. Each quote refreshes the current price, profit, breakeven and the allowed
 * ranges of both number settings. The submit button validates the enabled settings and opens
 * StopProfitLossDialog, whose results come back through the two onResult methods; a successful
 * result finishes the activity.
 */
package com.nortevio.ytxmobile.trade.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.nortevio.ytxmobile.trade.dialog.BaseTradeDialog;
import com.nortevio.ytxmobile.trade.dialog.StopProfitLossDialog;
import com.nortevio.ytxmobile.trade.event.TradeStateHolders;
import com.nortevio.ytxmobile.trade.setting.presenter.HoldingOrderPresenter;
import com.nortevio.ytxmobile.trade.setting.view.HoldingOrderView;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.e.DirectionType;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfitLossSettingFragment extends BaseFragment implements BaseTradeDialog.ResultListener
        , StopProfitLossDialog.ResultMessageListener, HoldingOrderView {


    @InjectView(R.id.progress_widget)
    TradeProgressWidget progressWidget;

    @InjectView(R.id.tv_buy_or_sell_hint)
    TextView buyOrSellHintView;
    @InjectView(R.id.tv_quote_name)
    TextView quoteNameView;
    @InjectView(R.id.tv_profit)
    TextView profitView;
    @InjectView(R.id.tv_number)
    ObservableTextView numberView;
    @InjectView(R.id.tv_now_price)
    TextView nowPriceView;
    @InjectView(R.id.tv_avg_price)
    ObservableTextView avgPriceView;
    @InjectView(R.id.tv_cost_price)
    TextView costPriceView;
    @InjectView(R.id.cb_profit)
    CheckBox profitCheckBoxView;
    @InjectView(R.id.setting_profit)
    NumberSettingView profitSettingView;
    @InjectView(R.id.tv_profit_hint)
    TextView profitHintView;
    @InjectView(R.id.tv_profit_range)
    TextView profitRangeView;
    @InjectView(R.id.cb_loss)
    CheckBox lossCheckBoxView;
    @InjectView(R.id.setting_loss)
    NumberSettingView lossSettingView;
    @InjectView(R.id.tv_loss_hint)
    TextView lossHintView;
    @InjectView(R.id.tv_loss_range)
    TextView lossRangeView;
    @InjectView(R.id.tv_profit_loss_btn)
    TextView profitLossBtnView;

    /**
     * Null until set from the arguments or by showHoldingOrder; validation, quote rendering and
     * setSelectedIndex all return early while it is null.
     */
    private TradeHoldingOrder holdingOrder;
    private HoldingOrderPresenter presenter;
    private StopProfitLossDialog settingDialog;
    private Category category;
    private String goodsCode;
    /**
     * Saved under "number_selected_index" in onSaveInstanceState and read back in onViewCreated
     * when that key is present.
     */
    private int selectedIndex = 1;
    private boolean firstLoad = true;
    private int count;

    /**
     * Maps the sign of the profit to a color: 12.5 gives red, -3.5 gives green, and exactly 0
     * gives black.
     */
    private int getPriceColor(double pl) {
        if (pl > 0) {
            return getResources().getColor(R.color.quote_price_red);
        } else if (pl < 0) {
            return getResources().getColor(R.color.quote_price_green);
        } else {
            return getResources().getColor(R.color.quote_price_black);
        }
    }

    /**
     * Only the id is stored. Since "holding_order_data" is then absent, onViewCreated takes the
     * attachView path and holdingOrder stays null until showHoldingOrder sets it.
     */
    public static ProfitLossSettingFragment newInstanceWithOrderId(String id) {
        ProfitLossSettingFragment fragment = new ProfitLossSettingFragment();
        Bundle args = new Bundle();
        args.putString("holding_order_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With the order in the arguments, onViewCreated binds it to the presenter at once and derives
     * goodsCode and category from its goodsId.
     */
    public static ProfitLossSettingFragment newInstanceWithOrder(TradeHoldingOrder order){
        ProfitLossSettingFragment fragment = new ProfitLossSettingFragment();
        Bundle args = new Bundle();
        args.putParcelable("holding_order_data", order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page view each time the fragment is created.
        StatisticsAgent.onPV("trade_limit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_loss_setting, container, false);
        // Injection must come before initSettingViews, which dereferences the injected fields at
        // once.
        ButterKnife.inject(this, view);
        initSettingViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter creation and EventBus registration in onViewCreated, so events
        // stop reaching the fragment once its views are gone.
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows "--" placeholders in the hint and range texts until real percentages arrive. The plus
     * and minus listeners only send statistics events.
     */
    private void initSettingViews() {
        lossHintView.setText(getString(R.string.loss_percent, "--"));
        profitHintView.setText(getString(R.string.profit_percent, "--"));
        lossRangeView.setText(getString(R.string.expect_loss, "--"));
        profitRangeView.setText(getString(R.string.expect_profit, "--"));

        profitSettingView.setOperateListener(new NumberSettingView.OperateListener() {
            @Override
            public void onPlus(View view) {
                StatisticsAgent.onEV("trade_limit_modify", buildTrackingParams("plus", "stopProfit"));
            }

            @Override
            public void onMinus(View view) {
                StatisticsAgent.onEV("trade_limit_modify", buildTrackingParams("minus", "stopProfit"));
            }
        });

        lossSettingView.setOperateListener(new NumberSettingView.OperateListener() {
            @Override
            public void onPlus(View view) {
                StatisticsAgent.onEV("trade_limit_modify", buildTrackingParams("plus", "stopLoss"));
            }

            @Override
            public void onMinus(View view) {
                StatisticsAgent.onEV("trade_limit_modify", buildTrackingParams("minus", "stopLoss"));
            }
        });
    }

    /**
     * The quoteName and direction keys are left out while category or holdingOrder is still null.
     * For example, tapping plus before the order has loaded sends only operation and stopName.
     */
    private Map<String, String> buildTrackingParams(String operation, String stopName) {
        Map<String, String> params = new HashMap<>();
        if (category != null) {
            params.put("quoteName", category.name);
        }
        if (holdingOrder != null) {
            params.put("direction", holdingOrder.direction.describe);
        }
        params.put("operation", operation);
        params.put("stopName", stopName);
        return params;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new HoldingOrderPresenter();
        holdingOrder = getArguments().getParcelable("holding_order_data");
        // Without order data, the view is only attached to the presenter. With order data, it is
        // bound together with that order.
        if (holdingOrder == null) {
            presenter.attachView(this);
        } else {
            presenter.bind(this, holdingOrder);
        }
        // restore selected index
        if (savedInstanceState != null && savedInstanceState.containsKey("number_selected_index")) {
            selectedIndex = savedInstanceState.getInt("number_selected_index", 2);
        }

        bindRefreshButton();
        settingDialog = new StopProfitLossDialog(getActivity());
        // The casts choose between the two setResultListener overloads, one for each listener
        // interface this fragment implements, so the dialog reports both a code result and a
        // message.
        settingDialog.setResultListener((BaseTradeDialog.ResultListener) this);
        settingDialog.setResultListener((StopProfitLossDialog.ResultMessageListener) this);

        setSelectedIndex(selectedIndex);
        presenter.loadIfLoggedIn();
        // goodsCode and category are set here for an order passed in the arguments, and in
        // showHoldingOrder when the presenter supplies the order.
        if (holdingOrder != null) {
            // goodsId is mapped to a goods code and then to a category. The category supplies the
            // scale, breakeven and ranges, and this path sets them just as showHoldingOrder does.
            goodsCode = CategoryMapping.getMappedCategory(getContext(), holdingOrder.goodsId);
            category = CategoryHelper.getCategoryById(getContext(), goodsCode);
        }
    }

    private void bindRefreshButton() {
        // The refresh icon inside the progress widget triggers a full presenter load. The trace
        // enter and exit calls bracket that work.
        progressWidget.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                presenter.load();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The quote subscription is dropped while paused and restored in onResume, so quotes do
        // not render into a screen in the background.
        presenter.unsubscribeQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resubscribeQuote();
    }

    @Subscribe
    public void onOrderStateChanged(TradeStateHolders.IdleState event) {
        // An idle trade state refreshes data only while the fragment is visible to the user.
        // getUserVisibleHint is true unless a host has set it to false.
        if (getUserVisibleHint()) {
            presenter.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("number_selected_index", selectedIndex);
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if(holdingOrder == null) return;

        if(count / selectedIndex == 0 && count > 0) {
        }
    }

    @OnCheckedChanged({R.id.cb_profit, R.id.cb_loss})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each check box enables or disables its number setting and both of its texts together.
        // The setting view's enabled state later decides whether that side is submitted and
        // checked.
        switch (compoundButton.getId()) {
            case R.id.cb_profit:
                if (isChecked) {
                    StatisticsAgent.onEV("trade_limit_long");
                }
                profitSettingView.setEnabled(isChecked);
                profitHintView.setEnabled(isChecked);
                profitRangeView.setEnabled(isChecked);
                break;
            case R.id.cb_loss:
                if (isChecked) {
                    StatisticsAgent.onEV("trade_limit_short");
                }
                lossSettingView.setEnabled(isChecked);
                lossHintView.setEnabled(isChecked);
                lossRangeView.setEnabled(isChecked);
                break;
        }
    }

    @OnClick(R.id.tv_profit_loss_btn)
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StatisticsAgent.onEV("trade_limit_limit");
        submitLimitSetting();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A disabled side is submitted as 0. getValue must return numeric text for Double.valueOf,
     * which throws NumberFormatException otherwise.
     */
    private void submitLimitSetting() {
        if(isLimitSettingValid()) {
            double stopProfitValue = 0d;
            double stopLossVaule = 0d;
            if(profitSettingView.isEnabled()) {
                stopProfitValue = Double.valueOf(profitSettingView.getValue());
            }
            if(lossSettingView.isEnabled()) {
                stopLossVaule = Double.valueOf(lossSettingView.getValue());
            }
            settingDialog.setHoldingOrder(holdingOrder, stopProfitValue, stopLossVaule);
            settingDialog.setGoodsCode(goodsCode);
            settingDialog.show();
        }
    }

    /**
     * Requires an order, at least one enabled side, and no enabled side equal to 0. Profit enabled
     * at 0 with loss at 5 fails; profit disabled with loss at 5 passes; both disabled fails.
     */
    private boolean isLimitSettingValid() {
        if(holdingOrder == null) return false;
        if((profitSettingView.isEnabled() || lossSettingView.isEnabled()) &&
                !(profitSettingView.isEnabled() && Double.valueOf(profitSettingView.getValue()) == 0) &&
                !(lossSettingView.isEnabled() && Double.valueOf(lossSettingView.getValue()) == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Called from renderQuote on every quote, so the allowed range and hint follow the live price.
     */
    public void renderProfitRange(double minValue, double maxValue, String hint, boolean useDefaultMaxValue) {
        profitSettingView.setHint(hint);
        profitSettingView.setRange(minValue, maxValue);
        profitSettingView.setDefaultMaxValue(useDefaultMaxValue);
        AppLogger.debug("ProfitLossSettingFragment", "---renderProfitRange useDefaultMaxValue:" + useDefaultMaxValue);
    }

    public void renderLossRange(double minValue, double maxValue, String hint, boolean useDefaultMaxValue) {
        lossSettingView.setHint(hint);
        lossSettingView.setRange(minValue, maxValue);
        lossSettingView.setDefaultMaxValue(useDefaultMaxValue);
        AppLogger.debug("ProfitLossSettingFragment", "---renderLossRange useDefaultMaxValue:" + useDefaultMaxValue);
    }

    @Override
    public void showHoldingOrder(TradeHoldingOrder order) {
        this.holdingOrder = order;
        if (holdingOrder != null) {
            goodsCode = CategoryMapping.getMappedCategory(getContext(), holdingOrder.goodsId);
            category = CategoryHelper.getCategoryById(getContext(), goodsCode);
        }
        if(holdingOrder == null || category == null) return;
        // Both number settings take the category's number of decimal places.
        lossSettingView.setScale(category.decimalDigits);
        profitSettingView.setScale(category.decimalDigits);
        // UP shows the bull label and buy background; every other direction shows bear and sell.
        if(order.direction == DirectionType.UP) {
            buyOrSellHintView.setText(R.string.bull);
            buyOrSellHintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_order_buy));
        } else {
            buyOrSellHintView.setText(R.string.bear);
            buyOrSellHintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_order_sell));
        }
        avgPriceView.setText(DecimalUtils.format(order.holdPrice, 2));
        double weight = holdingOrder.weight;
        // The volume is formatted with the decimal places from the goods' trade config, while the
        // average price always uses 2.
        int decimalDigits = CustomTradeConfigCache.getConfig(getContext(), goodsCode).decimalDigits;
        numberView.setText(DecimalUtils.format(weight, decimalDigits));
        quoteNameView.setText(order.name);
    }

    @Override
    public void updateQuote(final Quote quote) {
        // The quote may arrive on another thread, so rendering is posted to the UI thread. It is
        // skipped when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderQuote(quote);
                }
            });
        }
    }

    @Override
    public void updateLossPercent(final String percentValue, final double profit) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String hintTxt = getString(R.string.loss_percent, percentValue);
                    // Math.abs drops the sign because the wording already carries it. A profit of
                    // -8 shows the expected-loss text with 8, and a positive profit switches both
                    // texts to profit wording.
                    String rangeTxt = getString(R.string.expect_loss, QuoteCategoryManager.formatPlain(Math.abs(profit), 2));
                    if(profit > 0){
                        hintTxt = getString(R.string.profit_percent, percentValue);
                        rangeTxt = getString(R.string.expect_profit, QuoteCategoryManager.formatPlain(Math.abs(profit), 2));
                    }
                    if(lossHintView != null) {
                        lossHintView.setText(hintTxt);
                    }
                    if(lossRangeView != null) {
                        lossRangeView.setText(rangeTxt);
                    }
                }
            });
        }
    }

    @Override
    public void updateProfitPercent(final String percentValue, final double profit) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String hintTxt = getString(R.string.profit_percent, percentValue);
                    String rangeTxt = getString(R.string.expect_profit, QuoteCategoryManager.formatPlain(Math.abs(profit), 2));
                    // Mirrors the loss side: a negative result on the profit setting switches both
                    // texts to loss wording.
                    if(profit < 0){
                        hintTxt = getString(R.string.loss_percent, percentValue);
                        rangeTxt = getString(R.string.expect_loss, QuoteCategoryManager.formatPlain(Math.abs(profit), 2));
                    }
                    if(profitHintView != null) {
                        profitHintView.setText(hintTxt);
                    }
                    if(profitRangeView != null) {
                        profitRangeView.setText(rangeTxt);
                    }
                }
            });
        }
    }

    private void renderQuote(Quote quote) {
        if (holdingOrder == null) {
            return;
        }
        // UP orders take the quote's sell price as the current price; every other direction keeps
        // the buy price.
        double lastPrice = quote.buy;
        double changePrice = lastPrice - quote.preClose;
        if (holdingOrder.direction == DirectionType.UP) {
            lastPrice = quote.sell; // 平仓是卖价;
        }

        nowPriceView.setText(DecimalUtils.format(lastPrice, 2));

        // The breakeven price comes from the category, direction and hold price, formatted to 2
        // decimal places.
        String bePrice = TradeCalculator.formatBreakevenPrice(getContext(), category
                , holdingOrder.direction, holdingOrder.holdPrice, 2);
        costPriceView.setText(String.valueOf(bePrice));
        String[] pls = TradeCalculator.calcProfitLoss(getContext(), holdingOrder.goodsId, holdingOrder.direction,
                lastPrice, holdingOrder.holdPrice, holdingOrder.weight);
        // The first returned string is the profit figure. It is shown as it is and parsed only to
        // choose its color.
        double pl = Double.parseDouble(pls[0]);
        profitView.setText(pls[0]);
        profitView.setTextColor(getPriceColor(pl));

        double showQuotePrice = 0;
        if (holdingOrder.direction == DirectionType.UP) {
            // 做多的止盈止损和行情买价关联
            showQuotePrice = quote.buy;
        } else {
            // 做空的止盈止损和行情卖价关联
            showQuotePrice = quote.sell;
        }
        // Both ranges are rebuilt from the chosen quote price on each quote and pushed into the
        // number settings.
        StopProfileLossRange profitRange = TradeCalculator.buildStopProfitRange(getContext(), category, holdingOrder.direction, showQuotePrice);
        renderProfitRange(profitRange.min, profitRange.max, profitRange.hint, profitRange.isLimitMaxValue);
        StopProfileLossRange lossRange = TradeCalculator.buildStopLossRange(getContext(), category, holdingOrder.direction, showQuotePrice);
        renderLossRange(lossRange.min, lossRange.max, lossRange.hint, lossRange.isLimitMaxValue);
    }


    @Override
    public void onResult(final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getActivity is checked again because the fragment can detach between posting
                    // and running.
                    if (getActivity() != null) {
                        ToastUtils.showToast(getActivity(), message);
                    }
                }
            });
        }
    }

    @Override
    public void onResult(int code, boolean result) {
        // Only a true result closes the hosting activity; code is not inspected.
        if (result && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * These getters expose the injected views through the HoldingOrderView interface.
     */
    @Override
    public ObservableTextView getPriceView() {
        return avgPriceView;
    }

    @Override
    public NumberSettingView getProfitSettingView() {
        return profitSettingView;
    }

    @Override
    public NumberSettingView getLossSettingView() {
        return lossSettingView;
    }

    @Override
    public ObservableTextView getVolumeView() {
        return numberView;
    }

    @Override
    public void showProgress() {
        progressWidget.showProgress();
    }

    @Override
    public void showContent() {
        progressWidget.showContent();
    }

    @Override
    public void showError() {
        // An error is not shown over a progress state that is still visible.
        if(!progressWidget.isProgressShown()) {
            progressWidget.showError();
        }
    }
}
