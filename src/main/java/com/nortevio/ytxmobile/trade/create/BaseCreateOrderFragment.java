/*
 * Runs an order-entry screen for one trade direction. It inflates the form, builds a
 * CreateOrderPresenter from category ids found in the arguments or saved state, and implements the
 * view interface through which the presenter pushes ranges, texts, enabled states, limit orders
 * and confirmation dialogs. User input flows back through click, check-status and value listeners
 * that call the presenter or record statistics events. Presenter start and stop follow both the
 * lifecycle and the user-visible hint. Order data that arrives before the presenter exists is
 * parked and applied in onCreateView.
 */
package com.nortevio.ytxmobile.trade.create;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.Updatable;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.support.widgets.NestedLinearLayoutManager;
import com.nortevio.ytxmobile.support.widgets.NestedRecyclerView;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.adapter.LimitOrderAdapter;
import com.nortevio.ytxmobile.trade.create.presenter.CreateOrderPresenter;
import com.nortevio.ytxmobile.trade.create.view.TradeCreateView;
import com.nortevio.ytxmobile.trade.data.CreateOrderNavigation;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.nortevio.ytxmobile.trade.dialog.CancelBidDialog;
import com.nortevio.ytxmobile.trade.dialog.CreateLimitBidDialog;
import com.nortevio.ytxmobile.trade.dialog.CreateMarketBidDialog;
import com.nortevio.ytxmobile.trade.order.widget.SwitchView;
import com.nortevio.ytxmobile.trade.widget.CheckView;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;
import com.nortevio.ytxmobile.trade.widget.listener.OnCheckStatusChangedListener;
import com.nortevio.ytxmobile.trade.widget.listener.ValueListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the direction plus setup for the price-type switch and the operation button;
 * both setup hooks run in initViews before the presenter is attached as a listener.
 */
public abstract class BaseCreateOrderFragment extends BaseFragment
        implements View.OnClickListener, Updatable, TradeCreateView, NumberSettingView.OperateListener {
    protected static final String TAG = BaseCreateOrderFragment.class.getSimpleName();

    /**
     * All injected fields stay null until onCreateView injects the inflated layout, and the
     * view-interface methods below read them directly.
     */
    @InjectView(R.id.progress_widget) protected TradeProgressWidget progressWidget;
    @InjectView(R.id.stub_cover)ViewStub stubView;
    @InjectView(R.id.ll_limit_order_container) View limitOrderContainer;
    @InjectView(R.id.rl_recycler_view) RecyclerView recyclerView;

    @InjectView(R.id.tv_price_market)ObservableTextView marketPrice;
    @InjectView(R.id.price_setting) NumberSettingView priceSetting;
    @InjectView(R.id.volume_setting) NumberSettingView volumeSetting;
    @InjectView(R.id.sv_price_type) SwitchView priceTypeView;
    @InjectView(R.id.max_volume_value) TextView volumeViewMax;

    @InjectView(R.id.btn_buy) TextView operationButton;

    @InjectView(R.id.rl_price_limit_container) View priceLimitContainer;
    @InjectView(R.id.stop_profile_loss_container) View stopProfileLossContainer;
    @InjectView(R.id.rl_priceRangeContainer) View priceRangeLayout;
    @InjectView(R.id.price_range_value_min) TextView priceViewMin;
    @InjectView(R.id.price_range_value_max) TextView priceViewMax;

    @InjectView(R.id.stop_profile_loss_setting_container)View stopProfileLossSettingContainer;
    @InjectView(R.id.iv_stop_profile_radio)CheckView stopProfileRadio;
    @InjectView(R.id.stop_profile_setting)NumberSettingView stopProfileSetting;
    @InjectView(R.id.iv_stop_loss_radio)CheckView stopLossRadio;
    @InjectView(R.id.stop_loss_setting) NumberSettingView stopLossSetting;
    @InjectView(R.id.iv_stop_profile_loss_check)CheckView stopProfileLossCheck;
    @InjectView(R.id.tv_profile_percent)TextView profilePercentView;
    @InjectView(R.id.tv_loss_percent)TextView lossPercentView;

    @InjectView(R.id.max_diff_container)View maxDiffContainer;
    @InjectView(R.id.tv_price_diff)TextView priceDiff;
    @InjectView(R.id.iv_price_diff_radio)CheckView priceDiffRadio;

    @InjectView(R.id.tv_one_third)TextView oneThirdView;
    @InjectView(R.id.tv_one_second)TextView oneSecondView;
    @InjectView(R.id.tv_all)TextView allView;

    /**
     * Loaded in initViews before the first setOperationEnabled call, and shown whenever the volume
     * is not positive.
     */
    private Drawable disabledDrawable;
    public Drawable enabledDrawable;

    /**
     * Built in onCreateView; the lifecycle and view-interface methods below use it directly, so
     * they require onCreateView to have run.
     */
    protected CreateOrderPresenter presenter;
    /**
     * Attached under the tag trade_quote_view by initQuoteFragment, with the presenter as its
     * listener.
     */
    private TradeQuoteFragment quoteFragment;

    /**
     * Shows pending limit orders; initLimitOrderList makes the presenter its cancel listener.
     */
    LimitOrderAdapter orderAdapter;
    /**
     * Holds order data that arrived via update before the presenter existed; onCreateView hands
     * it to applyOrderData once the presenter is built.
     */
    private Object pendingData;
    /**
     * Non-null only while an error dialog is showing; further messages are dropped until it is
     * closed.
     */
    private Dialog errorDialog;

    protected abstract void setupPriceTypeView(SwitchView switchView);

    protected abstract void setupOperationButton(TextView buyButton);

    /**
     * Read once, when onCreateView initialises the presenter; everywhere else the class asks the
     * presenter for the direction.
     */
    protected abstract DirectionType getDirectionType();

    /**
     * Applies hint, bounds and scale from the range, then picks the default end. An UP order
     * passes false to setDefaultMaxValue and any other direction passes true, the reverse of
     * setStopLossRange.
     */
    @Override
    public void setStopProfitRange(StopProfileLossRange range) {
        stopProfileSetting.setHint(range.hint);
        stopProfileSetting.setRange(range.min, range.max);
        stopProfileSetting.setScale(range.scale);
        if (presenter.getDirection() == DirectionType.UP) {
            stopProfileSetting.setDefaultMaxValue(false);
        } else {
            stopProfileSetting.setDefaultMaxValue(true);
        }
    }

    @Override
    public CheckView getSpreadSwitch() {
        return priceDiffRadio;
    }

    @Override
    public TextView getSpreadInput() {
        return priceDiff;
    }

    /**
     * Empties and disables the limit price field; setLimitPriceText enables it again when a value
     * arrives.
     */
    @Override
    public void clearInput() {
        priceSetting.setValue("");
        priceSetting.setEnabled(false);
    }

    @Override
    public void setStopProfitText(String text) {
        stopProfileSetting.setValue(text);
    }

    @Override
    public void showStopSettings() {
        stopProfileLossSettingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStopLossEnabled(boolean enabled) {
        stopLossSetting.setEnabled(enabled);
    }

    @Override
    public void setStopProfitEnabled(boolean checked) {
        stopProfileSetting.setEnabled(checked);
    }

    @Override
    public NumberSettingView getTakeProfitSetting() {
        return stopProfileSetting;
    }

    @Override
    public NumberSettingView getVolumeSetting() {
        return volumeSetting;
    }

    /**
     * Delegates to the volume field's own check, so the result depends on the range last set by
     * setVolumeRange, or on the 0 to 0 range a fresh onCreateView sets.
     */
    @Override
    public boolean isValidVolume(double volume) {
        return volumeSetting.checkValue(volume);
    }

    @Override
    public ObservableTextView getPriceView() {
        return marketPrice;
    }

    @Override
    public NumberSettingView getStopLossSetting() {
        return stopLossSetting;
    }

    @Override
    public NumberSettingView getPriceSetting() {
        return priceSetting;
    }

    @Override
    public void setMaxVolumeText(String text) {
        volumeViewMax.setText(text);
    }

    /**
     * Same steps as setStopProfitRange, with the direction test reversed.
     */
    @Override
    public void setStopLossRange(StopProfileLossRange range) {
        stopLossSetting.setHint(range.hint);
        stopLossSetting.setRange(range.min, range.max);
        stopLossSetting.setScale(range.scale);
        // 只有买入需要默认值为上限
        if (presenter.getDirection() == DirectionType.UP) {
            stopLossSetting.setDefaultMaxValue(true);
        } else {
            stopLossSetting.setDefaultMaxValue(false);
        }
    }

    @Override
    public void setVolumeText(String text) {
        volumeSetting.setValue(text);
    }

    /**
     * The loading text is refreshed even when the page is hidden, but the error state appears only
     * while the page is visible to the user.
     */
    @Override
    public void onConnectionLost() {
        AppLogger.debug(TAG, "===onSocketDisconnected==");
        if (progressWidget != null) {
            progressWidget.updateLoadingText();
        }

        if (getUserVisibleHint()) {
            if (progressWidget != null) {
                progressWidget.showError();
            }
        }
    }

    @Override
    public void setLowerPriceText(String text) {
        priceViewMin.setText(text);
    }

    @Override
    public void setUpperPriceText(String text) {
        priceViewMax.setText(text);
    }

    /**
     * The three overloads choose a dialog by parameter type: open limit, open market or revoke
     * limit. Each dialog reports its result to the presenter under the given request code.
     */
    @Override
    public void confirmTrade(Parameter.OpenLimitParameter parameter, int requestCode) {
        CreateLimitBidDialog textDialog = new CreateLimitBidDialog(getActivity());
        textDialog.setOrderParams(presenter.getDirection(), presenter.getCategory(), parameter);
        textDialog.setResultTarget(requestCode, presenter);
        textDialog.show();
    }

    @Override
    public void confirmTrade(Parameter.OpenMarketParameter parameter, int requestCode) {
        CreateMarketBidDialog dialog = new CreateMarketBidDialog(getActivity());
        dialog.setupOrder(presenter.getDirection(), presenter.getCategory(), parameter);
        dialog.setResultTarget(requestCode, presenter);
        dialog.show();
    }

    @Override
    public void confirmTrade(Parameter.RevokeLimitParameter parameter, int requestCode) {
        CancelBidDialog cancelBidDialog = new CancelBidDialog(getActivity());
        cancelBidDialog.setResultTarget(requestCode, presenter);
        cancelBidDialog.setRevokeParameter(parameter);
        cancelBidDialog.show();
    }

    /**
     * MARKET_PRICE selects switch index 0 and every other price type selects index 1, so index 0
     * of the switch stands for market price.
     */
    @Override
    public void setPriceType(PriceType type) {
        priceTypeView.setSelectedOn(type == PriceType.MARKET_PRICE ? 0 : 1);
    }

    /**
     * The lower bound is always 0, and decimalDigits sets the field's precision.
     */
    @Override
    public void setVolumeRange(int scale, double max, int decimalDigits) {
        volumeSetting.setRange(0, max);
        volumeSetting.setScale(decimalDigits);
    }

    @Override
    public void setAmount(double volume, boolean byPercent) {
        // The volume is formatted with the setting's current scale, so resetForm or setVolumeRange
        // must run first to get the right decimal places.
        volumeSetting.setValue(DecimalUtils.format(volume, volumeSetting.getScale()));
        volumeSetting.setEnabled(true);
    }

    /**
     * A null or empty list hides the container and leaves the adapter's earlier items as they
     * were. A non-empty list replaces the items and redraws them.
     */
    @Override
    public void setLimitOrders(List<TradeLimitOrder> orders) {
        if (orders != null && !orders.isEmpty()) {
            limitOrderContainer.setVisibility(View.VISIBLE);
            orderAdapter.setItems(orders);
            orderAdapter.notifyDataSetChanged();
        } else {
            limitOrderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the volume is edited directly or through plus and minus, so no percentage
     * shortcut stays highlighted after the amount changes by hand.
     */
    private void resetPercentViews() {
        oneThirdView.setBackgroundResource(R.drawable.number_setting_llbg_normal);
        oneSecondView.setBackgroundResource(R.drawable.number_setting_llbg_normal);
        allView.setBackgroundResource(R.drawable.number_setting_llbg_normal);
    }

    /**
     * Does nothing unless the fragment is resumed; presenter.start runs only when the page is also
     * visible and the progress widget exists.
     */
    @Override
    public void onConnected() {
        if (isResumed()) {
            if (progressWidget != null) {
                progressWidget.updateLoadingText();
            }

            if (getUserVisibleHint()) {
                if (progressWidget != null) {
                    presenter.start();
                }
            }
        }
    }

    /**
     * When both data and presenter are present, the data is applied at once, and the
     * recommendation and navigation are applied only while the page is visible. Otherwise the
     * value is parked, so a null update also clears any earlier parked data. Example: a
     * RecommendOrder that arrives before onCreateView waits until the presenter is built.
     */
    @Override
    public void update(Object data) {
        AppLogger.debug(TAG, "===update===");
        if (data != null && presenter != null) {
            applyOrderData(data);
            if (isPageVisible()) {
                presenter.applyRecommendOrder();
            }
            if (isPageVisible()) {
                presenter.applyNavigation();
            }
        } else {
            pendingData = data;
        }
    }

    @Override
    public void setStopLossText(String text) {
        stopLossSetting.setValue(text);
    }

    @Override
    public void setStopLossPercent(String percent) {
        lossPercentView.setText(getString(R.string.loss_formatter, percent));
    }

    @Override
    public void setStopProfitPercent(String percent) {
        profilePercentView.setText(getActivity().getResources().getString(R.string.profile_formatter, percent));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public double getVolume() {
        return volumeSetting.getValue();
    }

    /**
     * Parses back whatever setMaxVolumeText last wrote to the label; text that is not a number,
     * such as an empty label, throws NumberFormatException.
     */
    @Override
    public double getMaxVolume() {
        return Double.parseDouble(volumeViewMax.getText().toString());
    }

    @Override
    public void showMessageRes(int resId) {
        showErrorDialog(getString(resId));
    }

    /**
     * Skipped while no quote fragment is attached, which is the case before onViewCreated.
     */
    @Override
    public void unsubscribeQuotes() {
        if (quoteFragment != null) {
            quoteFragment.unsubscribeQuotes();
        }
    }

    @Override
    public void subscribeQuotes() {
        quoteFragment.subscribeQuotes();
    }

    /**
     * The stub cover is hidden to allow trading and shown to block it; making a ViewStub visible
     * inflates its layout the first time.
     */
    @Override
    public void enableTrade() {
        if (stubView != null) {
            stubView.setVisibility(View.GONE);
        }
    }

    @Override
    public void disableTrade() {
        if (stubView != null) {
            stubView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishLoading() {
        progressWidget.showContent();
    }

    @Override
    public void refreshViews() {
        // The market price field follows the price type just chosen.
        refreshMarketPrice();
    }

    @Override
    public void showError() {
        progressWidget.showError();
    }

    @Override
    public void clearVolumeInput() {
        volumeSetting.setValue("");
        volumeSetting.setEnabled(false);
    }

    @Override
    public void selectCategory(String categoryId) {
        // A category id outside this screen's category ids selects a null category.
        Category category = presenter.getActions().contains(categoryId) ? CategoryHelper.getCategoryById(getActivity(), categoryId) : null;
        quoteFragment.selectCategory(category);
    }

    /**
     * Sets the bounds and precision for the limit price; setDefaultMaxValue(true) is passed for
     * every direction, unlike in the two stop ranges.
     */
    @Override
    public void setPriceRange(double lower, double upper, int decimalDigits) {
        priceSetting.setBounds(lower, upper, "outer");
        priceSetting.setScale(decimalDigits);
        priceSetting.setDefaultMaxValue(true);
    }

    @Override
    public void setLimitPriceText(String value) {
        priceSetting.setValue(value);
        priceSetting.setEnabled(true);
    }

    /**
     * Market price shows the live price and the max-difference block and hides the limit price,
     * the range and the stop settings. Any other type does the reverse, showing the stop settings
     * unless the saved preference is false; a missing preference counts as true.
     */
    @Override
    public void updatePriceTypeView() {
        if (presenter.getPriceType() == PriceType.MARKET_PRICE) {
            priceSetting.setEnabled(false);
            marketPrice.setVisibility(View.VISIBLE);
            priceLimitContainer.setVisibility(View.GONE);
            hideStopProfileLossSetting();
            priceRangeLayout.setVisibility(View.GONE);

            maxDiffContainer.setVisibility(View.VISIBLE);
        } else {
            priceSetting.setEnabled(true);
            marketPrice.setVisibility(View.GONE);
            priceLimitContainer.setVisibility(View.VISIBLE);
            if(SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("sp_key_show_stop_profile_loss_setting", true)){
                showStopSettings();
            }else{
                hideStopProfileLossSetting();
            }
            priceRangeLayout.setVisibility(View.VISIBLE);
            maxDiffContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Volume precision comes from the per-category custom trade config, while price and both stop
     * fields use the category's own digits.
     */
    @Override
    public void resetForm() {
        Category category = presenter.getCategory();
        volumeSetting.setScale(CustomTradeConfigCache.getConfig(getActivity(), category.id).decimalDigits);
        priceSetting.setScale(category.decimalDigits);
        stopProfileSetting.setScale(category.decimalDigits);
        stopLossSetting.setScale(category.decimalDigits);
    }

    @Override
    public void showProgress() {
        progressWidget.showProgress();
    }

    private void hideStopProfileLossSetting() {
        stopProfileLossSettingContainer.setVisibility(View.GONE);
    }

    /**
     * Unchecks both switches, empties and disables both fields and collapses each range to 0 to 0,
     * with a zero hint formatted at that field's current scale.
     */
    @Override
    public void resetStopSettings() {
        stopProfileRadio.setChecked(false);
        stopProfileSetting.setValue("");
        stopProfileSetting.setEnabled(false);
        stopProfileSetting.setRange(0, 0);
        stopProfileSetting.setHint(DecimalUtils.format(0, stopProfileSetting.getScale()));

        stopLossRadio.setChecked(false);
        stopLossSetting.setValue("");
        stopLossSetting.setEnabled(false);
        stopLossSetting.setRange(0, 0);
        stopLossSetting.setHint(DecimalUtils.format(0, stopLossSetting.getScale()));
    }

    @Override
    public CheckView getStopLossSwitch() {
        return stopLossRadio;
    }

    @Override
    public CheckView getStopProfitSwitch() {
        return stopProfileRadio;
    }

    /**
     * Saved under the same key that createArguments uses, so getCategoryIds can fall back to it
     * when a recreated fragment's arguments lack the ids.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("key_category_ids", presenter.getActions());
    }

    /**
     * Receives plus and minus only from the two stop fields, which register this fragment in
     * initViews; the volume field has its own listener.
     */
    @Override
    public void onPlus(View view) {
        StatisticsAgent.onEV("trade_deal_limit_plusminus", buildStopStatistics(view, "plus"));
    }

    @Override
    public void onMinus(View view) {
        StatisticsAgent.onEV("trade_deal_limit_plusminus", buildStopStatistics(view, "minus"));
    }

    /**
     * True only while the fragment is attached and marked visible to the user, which gates the
     * recommendation and navigation steps in update.
     */
    @Override
    public boolean isPageVisible() {
        return isAdded() && getUserVisibleHint();
    }

    // fragment 的 Arguments
    public static Bundle createArguments(ArrayList<String> categoryIds) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_category_ids", categoryIds);
        return bundle;
    }

    // 获取 categoryIds
    private ArrayList<String> getCategoryIds(Bundle savedInstanceState) {
        // Arguments take priority over saved state. The result is null only when neither holds the
        // list, and onCreateView turns that case into an exception.
        ArrayList<String> categoryIds = null;
        if (getArguments() != null) {
            categoryIds = getArguments().getStringArrayList("key_category_ids");
        }

        if (categoryIds == null) {
            categoryIds = savedInstanceState == null ? null
                    : savedInstanceState.getStringArrayList("key_category_ids");
        }
        return categoryIds;
    }

    /**
     * Hides the keyboard on any touch inside the scroll view and returns false, so the touch is
     * not consumed.
     */
    @OnTouch(R.id.scroll_view)
    public boolean onRootViewClick(View v, MotionEvent event) {
        hideSoftInput();
        return false;
    }

    /**
     * Every path ends with onClickEventExit, the two early returns included, so each enter call is
     * matched by an exit.
     */
    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v == priceSetting) {
            priceSetting.setEnabled(true);
        } else if (v == volumeSetting) {
            resetPercentViews();
            volumeSetting.setEnabled(true);
        } else if (v == operationButton) {
            presenter.submitOrder();
        } else if (v == stopProfileLossContainer) {
            // Each click on the container toggles the stop settings block and records an event,
            // whatever the saved preference says.
            if(stopProfileLossSettingContainer.getVisibility() == View.VISIBLE){
                hideStopProfileLossSetting();
            }else {
                showStopSettings();
            }
            StatisticsAgent.onEV("trade_deal_limit", "direction", presenter.getDirection().toString(),
                    "quoteName", QuoteCategoryManager.getCategoryDisplayName(presenter.getCategory()));
        } else if (v == stopProfileSetting) {

            // An already enabled field ignores the click; a disabled one is enabled, its radio is
            // checked and the switch is tracked as on.
            if (stopProfileSetting.isEnabled()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            setStopProfitEnabled(true);//touch to check
            stopProfileRadio.setChecked(true);
            trackStopSwitch("stopProfile", true);
        } else if (v == stopLossSetting) {
            if (stopLossSetting.isEnabled()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            setStopLossEnabled(true);//touch to check
            stopLossRadio.setChecked(true);
            trackStopSwitch("stopLoss", true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Any view other than the take-profit field is labelled stopLoss.
     */
    private Map<String, String> buildStopStatistics(View view, String operation) {
        String stopName = view == stopProfileSetting ? "stopProfit" : "stopLoss";
        return new StatisticsAgent.ParamsBuilder().addParam("stopName", stopName)
                .addParam("direction", presenter.getDirection().toString())
                .addParam("quoteName", QuoteCategoryManager.getCategoryDisplayName(presenter.getCategory()))
                .addParam("operation", operation).getParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: views are injected before the presenter is built, the presenter is built
     * before parked data is applied, and the order list comes last because it uses the presenter
     * as its cancel listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> categoryIds = getCategoryIds(savedInstanceState);
        if (categoryIds == null) {
            throw new IllegalStateException("Create CreateBidFragment error categoryIds is null");
        }
        View view = inflater.inflate(R.layout.fragment_create_bid, container, false);
        ButterKnife.inject(this, view);
        // Only a fresh creation collapses the volume range to 0 to 0; on restore this step is
        // skipped.
        if (savedInstanceState == null) {
            volumeSetting.setRange(0, 0);
        }

        presenter = new CreateOrderPresenter();
        presenter.init(this, getDirectionType(), categoryIds);
        applyOrderData(pendingData);
        initLimitOrderList(presenter);
        return view;
    }

    /**
     * The cast requires the layout's recycler to be a NestedRecyclerView. The container starts
     * hidden until setLimitOrders receives a non-empty list.
     */
    private void initLimitOrderList(LimitOrderAdapter.OnCancelListener listener) {
        orderAdapter = new LimitOrderAdapter(getActivity().getApplicationContext());
        orderAdapter.setCancelListener(listener);
        recyclerView.setLayoutManager(new NestedLinearLayoutManager(getActivity().getApplicationContext(), (NestedRecyclerView) recyclerView));
        recyclerView.setAdapter(orderAdapter);
        limitOrderContainer.setVisibility(View.GONE);
    }

    private void setOneThirdAmount() {
        // 1.0 / 3.0 is about 0.333; the presenter receives the fraction, not an amount.
        presenter.formatVolumeInput(1.0 / 3.0);
    }

    private void setHalfAmount() {
        presenter.formatVolumeInput(0.5);
    }

    private void setFullAmount() {
        AppLogger.debug("jwjTest", "onAmountFull: ");
        presenter.formatVolumeInput(1.0);
    }

    /**
     * register pairs with unregister in onDestroyView. initViews runs after register and before
     * the quote fragment is set up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.register();
        initViews();
        initQuoteFragment(savedInstanceState);
    }

    /**
     * On restore the child fragment manager already holds the quote fragment under its tag, so it
     * is reused with fresh category ids; otherwise a new one is built. executePendingTransactions
     * makes the replace take effect before this method returns.
     */
    private void initQuoteFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            quoteFragment = (TradeQuoteFragment) getChildFragmentManager().findFragmentByTag("trade_quote_view");
            quoteFragment.setCategoryIds(presenter.getActions());
        } else {
            quoteFragment = new TradeQuoteFragment.TradeQuoteFragmentBuilder().withCategoryIds(presenter.getActions()).build();
        }
        quoteFragment.setListener(presenter);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_quote_layout, quoteFragment, "trade_quote_view").commit();
        getChildFragmentManager().executePendingTransactions();
    }

    private void initViews() {
        // 价格类型初始化
        setupPriceTypeView(priceTypeView);
        // The presenter learns the initial selection before it becomes the listener, so it starts
        // in step without waiting for a user switch.
        presenter.switchPriceType(priceTypeView.getSelectedType());
        priceTypeView.setActionSelectedListener(presenter);

        priceSetting.setOnClickListener(this);

        // 数量初始化
        volumeSetting.addValueListener(new ValueListener() {
            @Override
            public void onValueChanged(double value) {
                try {
                    // Any positive volume enables the operation button; zero or a negative value
                    // disables it.
                    if (value > 0) {
                        setOperationEnabled(true);
                    } else {
                        setOperationEnabled(false);
                    }
                } catch (NumberFormatException e) {
                    setOperationEnabled(false);
                }
            }
        });
        volumeSetting.setOperateListener(new NumberSettingView.OperateListener() {
            @Override
            public void onPlus(View button) {
                resetPercentViews();
            }

            @Override
            public void onMinus(View button) {
                resetPercentViews();
            }
        });

        volumeSetting.setOnClickListener(this);

        setupOperationButton(operationButton);

        // Loaded before the setOperationEnabled call below, so the disabled state already has a
        // background on first layout.
        disabledDrawable = getResources().getDrawable(R.drawable.trade_create_btn_bg_disable);
        setOperationEnabled(volumeSetting.getValue() > 0);
        operationButton.setOnClickListener(this);

        /** 止盈止损设置相关 **/
        // 显示止盈止损设置
        stopProfileLossContainer.setOnClickListener(this);
        // Restores the checkbox from the preference, false when absent, and each change writes it
        // back; updatePriceTypeView reads the same key.
        stopProfileLossCheck.applyChecked(SharedPreferenceUtil.getSharedPreference(getActivity()).
                getBoolean("sp_key_show_stop_profile_loss_setting", false));

        stopProfileLossCheck.setOnCheckStatusChangedListener(new OnCheckStatusChangedListener() {
            @Override
            public void onCheckStatusChanged(boolean checked) {
                SharedPreferenceUtil.saveBoolean(getActivity(), "sp_key_show_stop_profile_loss_setting", checked);
                StatisticsAgent.onEV("trade_deal_limit_default", "direction", presenter.getDirection().toString(),
                        "quoteName", QuoteCategoryManager.getCategoryDisplayName(presenter.getCategory()));
            }
        });

        // 限价止盈操作
        setStopProfitEnabled(stopProfileRadio.isChecked());
        // The field's enabled state was synced with the radio just above; from here on each check
        // change keeps them in step and records an event.
        stopProfileRadio.setOnCheckStatusChangedListener(new OnCheckStatusChangedListener() {
            @Override
            public void onCheckStatusChanged(boolean checked) {
                setStopProfitEnabled(checked);
                trackStopSwitch("stopProfile", checked);
            }
        });

        stopProfileSetting.setOnClickListener(this);
        stopProfileSetting.setOperateListener(this);

        // 交易止损设置
        setStopLossEnabled(stopLossRadio.isChecked());
        stopLossRadio.setOnCheckStatusChangedListener(new OnCheckStatusChangedListener() {
            @Override
            public void onCheckStatusChanged(boolean checked) {
                setStopLossEnabled(checked);
                trackStopSwitch("stopLoss", checked);
            }
        });

        stopLossSetting.setOnClickListener(this);
        stopLossSetting.setOperateListener(this);

    }

    private void trackStopSwitch(String stopName, boolean checked) {
        StatisticsAgent.onEV("trade_deal_limit_switch", new StatisticsAgent.ParamsBuilder()
                .addParam("stopName", stopName)
                .addParam("checked", String.valueOf(checked))
                .addParam("direction", presenter.getDirection().toString())
                .addParam("quoteName", QuoteCategoryManager.getCategoryDisplayName(presenter.getCategory()))
                .getParams());
    }

    /**
     * Null is a no-op. Any non-null value clears pendingData, even one that is neither a
     * RecommendOrder nor a CreateOrderNavigation.
     */
    private void applyOrderData(Object data) {
        if (data != null) {
            if (data instanceof RecommendOrder) {
                presenter.setRecommendOrder((RecommendOrder) data);
            }
            if (data instanceof CreateOrderNavigation) {
                presenter.setNavigation((CreateOrderNavigation) data);
            }
            pendingData = null;
        }
    }

    private void setOperationEnabled(boolean enabled) {
        operationButton.setEnabled(enabled);
        if (enabled) {
            operationButton.setBackgroundDrawable(enabledDrawable);
        } else {
            operationButton.setBackgroundDrawable(disabledDrawable);
        }
    }

    private void showErrorDialog(String messageRes) {
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(messageRes)
                    .setPositiveButton(getActivity().getResources().getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clearing the field lets the next error be shown; the dismiss listener
                            // below does the same when the dialog is closed another way.
                            errorDialog = null;
                        }
                    })
                    .create();
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    errorDialog = null;
                }
            });
            errorDialog.show();
        }
    }

    /**
     * Stops the presenter on every pause whatever the visibility; onResume restarts it only when
     * the page is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(TAG, "===onPause===");
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isVisible = getUserVisibleHint();
        AppLogger.info(TAG, "===onResume, isVisible:" + isVisible);
        if (getUserVisibleHint()) {
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unregister();
    }

    @OnClick(R.id.iv_price_diff_helper)
    public void onDiffHelperClicked() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getResources().getString(R.string.trade_differ_alert_content))
                .setPositiveButton(getActivity().getResources().getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Any view whose id is neither one-third nor half counts as the full amount. Example: tapping
     * the half button clears all three backgrounds, highlights only that button and passes 0.5 to
     * the presenter.
     */
    @OnClick({R.id.tv_one_third, R.id.tv_one_second, R.id.tv_all})
    public void onPercentClicked(View v) {
        resetPercentViews();
        String btnName;
        if (v.getId() == R.id.tv_one_third) {
            btnName = "one_third";
            oneThirdView.setBackgroundResource(R.drawable.number_setting_llbg_selected);
            setOneThirdAmount();
        } else if (v.getId() == R.id.tv_one_second) {
            btnName = "half";
            oneSecondView.setBackgroundResource(R.drawable.number_setting_llbg_selected);
            setHalfAmount();
        } else {
            btnName = "full";
            allView.setBackgroundResource(R.drawable.number_setting_llbg_selected);
            setFullAmount();
        }
        StatisticsAgent.onEV("trade_deal_size", "direction", presenter.getDirection().toString(), "btnName", btnName);
    }

    /**
     * The hint can arrive before the fragment is added, so presenter calls are skipped until
     * isAdded. After that, becoming visible starts the presenter and becoming hidden stops it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.debug(TAG, "===setUserVisibleHint===:" + isVisibleToUser);
        if (isAdded()) {
            if (isVisibleToUser) {
                presenter.start();
            } else {
                presenter.stop();
            }
        }
    }
}
