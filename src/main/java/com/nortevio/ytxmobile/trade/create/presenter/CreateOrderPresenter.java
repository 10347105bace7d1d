/*
 * Drives the order-creation screen for one trade direction. It takes category, quote, price-type,
 * cancel and dialog-result callbacks from the screen's widgets and keeps the current category,
 * quote snapshot, trade id and price type. From these it pushes price ranges, max volume, stop
 * ranges, stop percentages and limit orders back into TradeCreateView. Call init first, since
 * nearly every method reads the view and store it sets; register/unregister wrap the EventBus and
 * socket listener, and start/stop wrap the visible period. Each Rx subscription lives in a field,
 * is cancelled before it is replaced, and is released in stop. Socket callbacks reach the view
 * through a weakly held listener that posts to the main looper.
 */
package com.nortevio.ytxmobile.trade.create.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Quote;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.listener.SocketConnectionListener;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.support.common.Pair2;
import com.nortevio.ytxmobile.support.utils.YTXToastUtil;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.nortevio.ytxmobile.trade.adapter.LimitOrderAdapter;
import com.nortevio.ytxmobile.trade.calc.DefaultProfitPercentCalculator;
import com.nortevio.ytxmobile.trade.calc.MaxVolumeCalculator;
import com.nortevio.ytxmobile.trade.calc.StopLossRange;
import com.nortevio.ytxmobile.trade.calc.StopProfitRange;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.create.TradeQuoteFragment;
import com.nortevio.ytxmobile.trade.create.volume.MaxVolumeStore;
import com.nortevio.ytxmobile.trade.create.view.TradeCreateView;
import com.nortevio.ytxmobile.trade.data.CreateOrderNavigation;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.data.RecommendOrder;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.nortevio.ytxmobile.trade.dialog.BaseTradeDialog;
import com.nortevio.ytxmobile.trade.login.TradeLoginEvents;
import com.nortevio.ytxmobile.trade.order.widget.SwitchView;
import com.nortevio.ytxmobile.trade.util.DecimalCalculator;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.nortevio.ytxmobile.trade.widget.NumberSettingView;
import com.nortevio.ytxmobile.trade.widget.ObservableTextView;
import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.TradeProxy;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the listener for the quote fragment, the trade confirmation dialog, the price-type
 * switch and limit-order cancel buttons, so all user actions on the screen funnel through this one
 * object.
 */
public class CreateOrderPresenter implements TradeQuoteFragment.TradeQuoteListener,
        BaseTradeDialog.ResultListener, SwitchView.SwitchListener, LimitOrderAdapter.OnCancelListener {

    /**
     * Replaced wholesale by init; the presenter itself only hands it back through getActions.
     */
    private ArrayList<String> actions = new ArrayList<>();
    /**
     * Created in init; fillSavedVolume, onResult and loadLimitOrders dereference it, so they rely
     * on init having run.
     */
    private MaxVolumeStore maxVolumeStore;
    /**
     * Each of these six subscriptions is held so it can be cancelled before a new one takes its
     * place and again in stop, keeping at most one live stream per purpose.
     */
    private Subscription stopProfitPercentSubscription;
    private Subscription stopLossPercentSubscription;
    private Subscription stopProfitSubscription;
    private Subscription stopLossSubscription;
    private Subscription limitOrdersSubscription;
    private Subscription maxVolumeSubscription;
    /**
     * Null until switchPriceType runs; subscribeMaxVolume and updatePriceRange treat anything
     * other than MARKET_PRICE, null included, as a limit order.
     */
    protected PriceType priceType;
    private DirectionType direction;
    private Category category;
    private Quote quote;
    /**
     * Key derived by CategoryMapping from the current category; submitOrder sends it as the order
     * parameter id.
     */
    private String tradeId;
    /**
     * Filled from CategorySelectEvent, including the event this presenter posts itself in
     * onCategoryChanged; read by applySelectedCategory when trading starts.
     */
    private String selectedCategoryId;
    /**
     * Its volumeRate is consumed once by applyVolumeRate; the whole object is dropped in stop, so
     * a recommendation is applied only within one start/stop period.
     */
    private RecommendOrder recommendOrder;
    private TradeCreateView view;
    private CreateOrderNavigation navigation;

    /**
     * Created anew by each registerConnectionListener call and removed from TradeProxy by
     * unregisterConnectionListener.
     */
    private ConnectionListener connectionListener;

    /**
     * Bound to the main looper so socket callbacks, which may arrive on another thread, touch the
     * view only on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs near the end of startTrading so that a category chosen elsewhere (via
     * CategorySelectEvent) is restored when the page starts again.
     */
    private void applySelectedCategory() {
        if (category != null) {
            // If nothing is selected, or the selection is already the current category, only the
            // quotes are subscribed. Otherwise the view is told to switch to the selected id.
            if (TextUtils.isEmpty(selectedCategoryId) || category.id.equals(selectedCategoryId)) {
                view.subscribeQuotes();
            } else {
                view.selectCategory(selectedCategoryId);
            }
        }
    }

    private void reloadOrders() {
        loadLimitOrders();
    }

    private void subscribeMaxVolume() {
        AppLogger.debug("CreateOrderPresenter", "===subscribeMaxVolumeChanged===");
        // Needs a category and a visible page. If either is missing, any earlier
        // subscription is left untouched.
        if (canTrade()) {
            // Cancelling first ensures only one calculator stream writes the max volume and volume
            // range at a time.
            unsubscribeMaxVolume();
            ObservableValue ovWatcher = null;
            // Market orders watch the price view. Limit orders watch the view returned by
            // getPriceSetting().
            if (priceType == PriceType.MARKET_PRICE) {
                ovWatcher = view.getPriceView();
            } else {
                ovWatcher = view.getPriceSetting();
            }
            maxVolumeSubscription = MaxVolumeCalculator
                    .create(view.getActivity(), ovWatcher, category, priceType)
                    .subscribe(new Action1<MaxVolumeCalculator.FormattedVolume>() {
                        @Override
                        public void call(MaxVolumeCalculator.FormattedVolume maxVolume) {
                            view.setMaxVolumeText(maxVolume.text);
                            // The max volume text is parsed as the upper bound, so it must be plain
                            // numeric text. Non-numeric text throws NumberFormatException inside
                            // the subscriber.
                            view.setVolumeRange(0, Double.parseDouble(maxVolume.text), maxVolume.decimalDigits);
                            // Order matters: the remembered volume is filled only if nothing is
                            // entered yet, and the recommended rate then overrides it, so a
                            // recommendation wins over the saved volume.
                            fillSavedVolume();
                            applyVolumeRate();
                        }
                    });
        }
    }

    /**
     * Both conditions gate every subscription and the price range; before onCategoryLoaded, or
     * while the page is hidden, those steps do nothing.
     */
    private boolean canTrade() {
        return view.isPageVisible() && category != null;
    }

    private void fillSavedVolume() {
        double maxVolume = maxVolumeStore.getMaxVolume(view.getActivity(), category, direction);
        // getMaxVolume returns 0 when nothing was saved, so a category with no history, a NaN
        // value, or a saved value outside the current valid range leaves the input untouched.
        if (Double.isNaN(maxVolume) || (maxVolume == 0) || !view.isValidVolume(maxVolume)) {
            return;
        }

        double volume = view.getVolume();
        // A positive volume already entered takes precedence, and the saved value is not applied.
        if (volume > 0) {
            return;
        }

        view.setAmount(maxVolume, true);
    }

    private void applyVolumeRate() {
        if (recommendOrder == null || recommendOrder.volumeRate == 0) {
            return;
        }
        double volumeRate = recommendOrder.volumeRate;
        // Zeroed before use so later max-volume emissions, which call this again, do not reapply
        // the rate.
        recommendOrder.volumeRate = 0;
        NumberSettingView spvVolume = view.getVolumeSetting();
        // Example: a max value of 10 with a rate of 0.3 and a scale of 1 gives 3.0; a result that
        // fails isValidVolume shows a hint instead.
        double volume = new DecimalCalculator(spvVolume.getMaxValue()).multiply(volumeRate).round(spvVolume.getScale()).
                toDouble();
        if (view.isValidVolume(volume)) {
            view.setAmount(volume, true);
        } else {
            view.showMessageRes(R.string.show_volume_hint);
        }
    }

    /**
     * Each unsubscribe helper checks for null and clears the field, so calling it twice or before
     * any subscribe is harmless.
     */
    private void unsubscribeMaxVolume() {
        AppLogger.debug("CreateOrderPresenter", "===unsubscribeMaxVolume===");
        if (maxVolumeSubscription != null) {
            maxVolumeSubscription.unsubscribe();
            maxVolumeSubscription = null;
        }
    }

    private void unsubscribeStopProfitPercent() {
        if (stopProfitPercentSubscription != null) {
            stopProfitPercentSubscription.unsubscribe();
            stopProfitPercentSubscription = null;
        }
    }

    private void unsubscribeStopLossPercent() {
        if (stopLossPercentSubscription != null) {
            stopLossPercentSubscription.unsubscribe();
            stopLossPercentSubscription = null;
        }
    }

    private void unsubscribeStopProfit() {
        if (stopProfitSubscription != null) {
            stopProfitSubscription.unsubscribe();
            stopProfitSubscription = null;
        }
    }

    private void unsubscribeStopLoss() {
        if (stopLossSubscription != null) {
            stopLossSubscription.unsubscribe();
            stopLossSubscription = null;
        }
    }

    private void unregisterConnectionListener() {
        // The field is left set after removal; registerConnectionListener replaces it on the next
        // register.
        if (connectionListener != null) {
            TradeProxy.getInstance().removeConnectionListener(connectionListener);
        }
    }

    /**
     * Without an activity the call is ignored and the previous category, quote and trade id
     * remain. The quote snapshot and trade id are derived from the new category, so they always
     * match it.
     */
    private void setCategory(Category category) {
        Activity activity = view.getActivity();
        if (activity != null) {
            this.category = category;
            this.quote = CategoryHelper.getOrCreateSnapshotById(this.category);
            this.tradeId = CategoryMapping.getCategoryKey(activity, this.category);

            // 重设Form表单
            view.resetForm();
            view.refreshMarketPrice();
        }
    }

    /**
     * Used after a category switch: every category-bound stream is rebuilt for the new category,
     * then stop settings and inputs are cleared. Limit orders and trade availability are not
     * reloaded here.
     */
    private void refreshAll() {
        refreshPriceRange();
        subscribeMaxVolume();
        subscribeStopProfitPercent();
        subscribeStopLossPercent();
        subscribeStopProfit();
        subscribeStopLoss();

        view.resetStopSettings();
        view.clearVolumeInput();
        view.clearInput();
    }

    private void refreshPriceRange() {
        updatePriceRange();
    }

    /**
     * Called from ConnectionListener on the socket's thread; posting defers the view update to the
     * main looper.
     */
    private void postConnectionLost() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onConnectionLost();
            }
        });
    }

    private void postConnected() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onConnected();
            }
        });
    }

    /**
     * Each call adds a fresh listener; calling it twice without unregister leaves the first one
     * registered with TradeProxy.
     */
    private void registerConnectionListener() {
        connectionListener = new ConnectionListener(this);
        TradeProxy.getInstance().addConnectionListener(connectionListener);
    }

    private void startTrading() {
        // Does nothing until a category is set and the page is visible.
        if (!canTrade()) {
            return;
        }
        //交易下单统计
        StatisticsAgent.onPageStart(view.getPageName());
        // Availability and orders come first, then the streams bound to the current category.
        // Category selection, navigation and the recommended order are applied last, so they act
        // on a view that is already wired.
        updateTradeAvailability();
        reloadOrders();
        subscribeMaxVolume();
        subscribeStopProfitPercent();
        subscribeStopLossPercent();
        subscribeStopProfit();
        subscribeStopLoss();
        applySelectedCategory();
        applyNavigation();
        applyRecommendOrder();
    }

    public Quote getQuote() {
        return quote;
    }

    public void formatVolumeInput(double volumeRate) {
        Activity activity = view.getActivity();
        // Without an activity the call is ignored. The category must already be set, because its
        // id is used to look up the decimal digits.
        if (activity == null) {
            return;
        }

        double maxVolume = view.getMaxVolume();
        CustomTradeConfig config = CustomTradeConfigCache.getConfig(activity, this.category.id);
        // Example: a max volume of 100 with rate 0.25 and two decimal digits gives "25.00".
        String text = new DecimalCalculator(maxVolume)
                .multiply(volumeRate)
                .toPlainString(config.decimalDigits);

        view.setVolumeText(text);
    }

    @Override
    public void onSelected(int index) {
        // Index 0 from the switch selects market price and any other index selects limit price
        // (see switchPriceType).
        AppLogger.debug("CreateOrderPresenter", "===selected action:" + index);
        switchPriceType(index);
    }

    // type: 0 market order, 1 limit order, 2 revoke limit order
    @Override
    public void onResult(int type, boolean success) {
        // Failed results are ignored, leaving the inputs as they were so the user can retry.
        if (success) {
            if (type == 1 || type == 0) {
                // For opens (types 0 and 1), the value from getVolume() is stored as this
                // category and direction's remembered volume. fillSavedVolume reads it back.
                double volume = view.getVolume();
                maxVolumeStore.saveMaxVolume(view.getActivity(), this.category, direction, volume);
                view.clearInput();
                view.resetStopSettings();
                view.clearVolumeInput();
            }
            // Every successful result of the three known types announces the trade on EventBus;
            // other type values post nothing.
            if (type == 1 || type == 0 || type == 2) {
                EventBus.getDefault().post(new TradeLoginEvents.TradeSuccessEvent(quote));
            }
            // Only limit opens and revokes change the pending limit orders, so a market open does
            // not reload the list.
            if (type == 1 || type == 2) {
                loadLimitOrders();
            }
        }
    }

    @Override
    public void onCategoryChanged(Category category) {
        // Posting CategorySelectEvent also reaches this presenter's own setSelectedCategory when
        // registered, so the new id becomes the selection restored by the next startTrading.
        AppLogger.debug("CreateOrderPresenter", "===onCategoryChange, quoteName: " + category.name);
        setCategory(category);
        refreshAll();
        EventBus.getDefault().post(new TradeLoginEvents.CategorySelectEvent(category.id));
        StatisticsAgent.onEV("trade_deal_switch", "direction", getDirection().toString(), "quoteName",
                QuoteCategoryManager.getCategoryDisplayName(this.category));
    }

    @Override
    public void onQuoteUpdated(Quote quote) {
        // Only a quote for the current category replaces the snapshot and refreshes prices; quotes
        // for other categories are still forwarded on EventBus.
        if (quote.getSid().equals(category.id)) {
            this.quote = quote;
            view.refreshMarketPrice();
            refreshPriceRange();
        }
        EventBus.getDefault().post(new TradeLoginEvents.QuoteUpdateEvent(quote));
    }

    public void init(TradeCreateView view, DirectionType direction, ArrayList<String> actions) {
        // Must run before any other method: it sets the view that almost every method dereferences
        // and creates the volume store.
        this.view = view;
        this.direction = direction;
        this.actions = actions;
        maxVolumeStore = new MaxVolumeStore();
    }

    public void setNavigation(CreateOrderNavigation navigation) {
        this.navigation = navigation;
    }

    public void setRecommendOrder(RecommendOrder recommendOrder) {
        this.recommendOrder = recommendOrder;
    }

    /**
     * Builds a revoke request from the order's ids and limit type and passes it to the
     * confirmation dialog as type 2; the outcome returns through onResult, which reloads the limit
     * orders.
     */
    @Override
    public void onCancel(TradeLimitOrder order) {
        StatisticsAgent.onEV("trade_deal_cancel", "direction", getDirection().toString());
        Parameter.RevokeLimitParameter parameter = new Parameter.RevokeLimitParameter();
        parameter.goodsId = order.id;
        parameter.orderId = order.orderID;
        parameter.limitType = order.limitType;
        view.confirmTrade(parameter, 2);
    }

    protected void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    @Override
    public void onChartToggled(boolean shown) {
        StatisticsAgent.onEV("trade_deal_chart", "direction", getDirection().toString(), "quoteName",
                QuoteCategoryManager.getCategoryDisplayName(category));
    }

    /**
     * navigation is cleared in stop, so the requested price type and category are applied at each
     * startTrading until the page stops.
     */
    public void applyNavigation() {
        if (navigation != null) {
            view.setPriceType(navigation.priceType);
            view.selectCategory(navigation.categoryId);
        }
    }

    /**
     * The volume is cleared before the max-volume stream is rebuilt for the new price source.
     * refreshPriceRange has no effect once market price is chosen.
     */
    public void switchPriceType(int index) {
        if (index == 0) {
            priceType = PriceType.MARKET_PRICE;
        } else {
            priceType = PriceType.LIMITED_PRICE;
        }
        view.clearVolumeInput();
        view.updatePriceTypeView();
        view.refreshViews();
        subscribeMaxVolume();
        refreshPriceRange();
    }

    @Override
    public void onCategoryLoaded(Category category) {
        // Usually the first point where a category exists, so startTrading can now pass canTrade
        // if the page is visible.
        setCategory(category);
        startTrading();
    }

    public DirectionType getDirection() {
        return direction;
    }

    public void register() {
        // Pairs with unregister; stop does not undo this registration.
        EventBus.getDefault().register(this);
        registerConnectionListener();
    }

    public Category getCategory() {
        return category;
    }

    public ArrayList<String> getActions() {
        return actions;
    }

    public void submitOrder() {
        Activity activity = view.getActivity();
        // Nothing happens without a category and an activity.
        if (this.category != null && activity != null) {
            NumberSettingView volumeSetting = view.getVolumeSetting();
            if (priceType == PriceType.LIMITED_PRICE) {
                NumberSettingView priceSetting = view.getPriceSetting();
                double value = priceSetting.getValue();
                // A limit price outside the price setting's range shows a toast and returns before
                // confirming or logging statistics.
                if (!priceSetting.isInRange(value)) {
                    YTXToastUtil.show(activity, R.string.price_invalid);
                    return;
                }
                Parameter.OpenLimitParameter parameter = new Parameter.OpenLimitParameter();
                parameter.id = this.tradeId;
                parameter.direction = getDirection();
                parameter.price = value;
                parameter.weight = volumeSetting.getValue();
                // Stop prices are sent only for switches that are on; otherwise the parameter
                // fields keep their defaults.
                if (view.getStopProfitSwitch().isChecked()) {
                    parameter.stopProfitPrice = view.getTakeProfitSetting().getValue();
                }
                if (view.getStopLossSwitch().isChecked()) {
                    parameter.stopLossPrice = view.getStopLossSetting().getValue();
                }
                view.confirmTrade(parameter, 1);
            } else {
                ObservableTextView priceView = view.getPriceView();
                Parameter.OpenMarketParameter parameter = new Parameter.OpenMarketParameter();
                parameter.id = this.tradeId;
                parameter.direction = getDirection();
                parameter.price = priceView.getValue();
                double spread = 0.0;
                if (view.getSpreadSwitch().isChecked()) {
                    // Spread text that is not a number leaves the spread at 0.0, and the order is
                    // still confirmed.
                    try {
                        spread = Double.parseDouble(view.getSpreadInput().getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (direction == DirectionType.DOWN) {
                        StatisticsAgent.onEV("trade_deal_spread",
                                activity.getResources().getString(R.string.trade_allow_differ),
                                activity.getResources().getString(R.string.trade_direction_sell));
                    } else {
                        StatisticsAgent.onEV("trade_deal_spread",
                                activity.getResources().getString(R.string.trade_allow_differ),
                                activity.getResources().getString(R.string.trade_direction_buy));
                    }
                }
                parameter.pt = spread;
                parameter.weight = volumeSetting.getValue();
                view.confirmTrade(parameter, 0);
            }
            // Logged for both market and limit orders once the confirmation dialog has been
            // requested, not after the trade succeeds.
            StatisticsAgent.onEV("trade_deal", "directionType", getDirection().toString(), "priceType",
                    priceType.toString());
        }
    }

    public void applyRecommendOrder() {
        // Forces limit pricing and selects the recommended category, then recomputes the price
        // range so the open price can be checked against it. An out-of-range open price shows a
        // hint and applies no prices.
        if (recommendOrder != null) {
            Activity activity = view.getActivity();
            if (activity != null) {
                view.setPriceType(PriceType.LIMITED_PRICE);
                if (recommendOrder.stopProfilePrice != 0.0 || recommendOrder.stopLossPrice != 0.0) {
                    view.showStopSettings();
                }
                view.selectCategory(recommendOrder.categoryId);
                refreshPriceRange();
                NumberSettingView priceSetting = view.getPriceSetting();
                if (priceSetting.isInRange(recommendOrder.openPrice)) {
                    // Formatting uses the decimal digits of the category currently held by the
                    // presenter.
                    int decimalDigits = category.decimalDigits;
                    view.setLimitPriceText(QuoteCategoryManager.format(recommendOrder.openPrice, decimalDigits));
                    // The profit range is built from the price setting's current value, while the
                    // loss range below uses the recommended open price.
                    StopProfileLossRange profitRange =
                            TradeCalculator.buildStopProfitRange(activity, category, direction, priceSetting.getValue());
                    view.setStopProfitRange(profitRange);
                    // Each stop price is applied only when it is non-zero and inside its freshly
                    // set range; an out-of-range value shows a hint and leaves that switch as it
                    // was.
                    if (recommendOrder.stopProfilePrice != 0.0) {
                        if (view.getTakeProfitSetting().isInRange(recommendOrder.stopProfilePrice)) {
                            view.getStopProfitSwitch().setChecked(true);
                            view.setStopProfitEnabled(true);
                            view.setStopProfitText(
                                    QuoteCategoryManager.format(recommendOrder.stopProfilePrice, decimalDigits));
                        } else {
                            view.showMessageRes(R.string.show_stop_profile_hint);
                        }
                    }
                    StopProfileLossRange lossRange =
                            TradeCalculator.buildStopLossRange(activity, category, direction, recommendOrder.openPrice);
                    view.setStopLossRange(lossRange);
                    if (recommendOrder.stopLossPrice != 0.0) {
                        if (view.getStopLossSetting().isInRange(recommendOrder.stopLossPrice)) {
                            view.getStopLossSwitch().setChecked(true);
                            view.setStopLossEnabled(true);
                            view.setStopLossText(
                                    QuoteCategoryManager.format(recommendOrder.stopLossPrice, decimalDigits));
                        } else {
                            view.showMessageRes(R.string.show_stop_loss_hint);
                        }
                    }
                } else {
                    view.showMessageRes(R.string.show_limit_price_hint);
                }
            }
        }
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void start() {
        // Does not check page visibility itself; startTrading returns early through canTrade.
        AppLogger.debug("CreateOrderPresenter", "===start===");
        // Until trading is ready the progress view shows, and nothing is subscribed.
        if (TradePreferences.isReadyToTrade()) {
            startTrading();
        } else {
            view.showProgress();
        }
    }

    protected void updateTradeAvailability() {
        Activity activity = view.getActivity();
        if (activity != null) {
            // Enables or disables trading from TradePreferences.isMarketOpen; nothing changes
            // without an activity.
            if (TradePreferences.isMarketOpen(activity)) {
                view.enableTrade();
            } else {
                view.disableTrade();
            }
        }
    }

    public void loadLimitOrders() {
        Activity activity = view.getActivity();
        if (activity != null) {
            // The previous request is cancelled first, so a slow earlier response cannot overwrite
            // a newer list.
            unsubscribeLimitOrders();
            limitOrdersSubscription = maxVolumeStore.loadTradableOrders(activity)
                    .subscribe(new TradeErrorSubscriber<List<TradeLimitOrder>>(activity) {
                        @Override
                        public void handleError(TradeError error) {
                            // Both the error and the success path end the loading state, so the
                            // indicator never stays on after a reply.
                            super.handleError(error);
                            view.finishLoading();
                        }

                        @Override
                        public void onNext(List<TradeLimitOrder> orders) {
                            view.finishLoading();
                            view.setLimitOrders(orders);
                        }
                    });
        }
    }

    public void unsubscribeLimitOrders() {
        if (limitOrdersSubscription != null) {
            limitOrdersSubscription.unsubscribe();
            limitOrdersSubscription = null;
        }
    }

    public void subscribeStopProfitPercent() {
        // Cancels before the canTrade check, so when trading is not possible no percentage stream
        // remains. The calculation is always for a limit-price open in this presenter's direction.
        unsubscribeStopProfitPercent();
        Activity activity = view.getActivity();
        if (canTrade()) {
            stopProfitPercentSubscription = DefaultProfitPercentCalculator.create(activity, quote, view.getPriceSetting(),
                    view.getTakeProfitSetting(), view.getVolumeSetting(), PriceType.LIMITED_PRICE,
                    OperationType.OPEN, direction)
                    .subscribe(new Action1<Pair2<String, Double>>() {
                        @Override
                        public void call(Pair2<String, Double> percent) {
                            // Emissions that arrive after the activity is gone are dropped; only
                            // the text part of the pair is shown.
                            if (view.getActivity() != null) {
                                String text = percent.first;
                                view.setStopProfitPercent(text);
                            }
                        }
                    });
        }
    }

    public void subscribeStopLossPercent() {
        // Mirrors subscribeStopProfitPercent, but reads the stop-loss setting and writes the
        // stop-loss percentage.
        unsubscribeStopLossPercent();
        Activity activity = view.getActivity();
        if (canTrade()) {
            stopLossPercentSubscription = DefaultProfitPercentCalculator.create(activity, quote, view.getPriceSetting(),
                    view.getStopLossSetting(), view.getVolumeSetting(), PriceType.LIMITED_PRICE,
                    OperationType.OPEN, direction)
                    .subscribe(new Action1<Pair2<String, Double>>() {
                        @Override
                        public void call(Pair2<String, Double> percent) {
                            if (view.getActivity() != null) {
                                String text = percent.first;
                                view.setStopLossPercent(text);
                            }
                        }
                    });
        }
    }

    public void subscribeStopProfit() {
        // The stop-profit range follows the price setting and is pushed to the view on each
        // emission, until stop or the next subscribe cancels it.
        unsubscribeStopProfit();
        Activity activity = view.getActivity();
        if (canTrade()) {
            stopProfitSubscription = StopProfitRange.create(activity, view.getPriceSetting(), category, direction)
                    .subscribe(new Action1<StopProfileLossRange>() {
                        @Override
                        public void call(StopProfileLossRange range) {
                            view.setStopProfitRange(range);
                        }
                    });
        }
    }

    public void subscribeStopLoss() {
        // Same as subscribeStopProfit, for the stop-loss range.
        unsubscribeStopLoss();
        Activity activity = view.getActivity();
        if (canTrade()) {
            stopLossSubscription = StopLossRange.create(activity, view.getPriceSetting(), category, direction)
                    .subscribe(new Action1<StopProfileLossRange>() {
                        @Override
                        public void call(StopProfileLossRange range) {
                            view.setStopLossRange(range);
                        }
                    });
        }
    }

    public void updatePriceRange() {
        Activity activity = view.getActivity();
        // Only applies to limit orders with a category and a visible page. range[0] is the lower
        // bound and range[1] the upper, both formatted to the category's decimal digits.
        if (priceType != PriceType.MARKET_PRICE && canTrade()) {
            double[] range = TradeCalculator.calcPriceRange(activity, quote);
            double lower = range[0];
            double upper = range[1];
            int decimalDigits = this.category.decimalDigits;
            view.setLowerPriceText(DecimalUtils.format(lower, decimalDigits));
            view.setUpperPriceText(DecimalUtils.format(upper, decimalDigits));
            view.setPriceRange(lower, upper, decimalDigits);
        }
    }

    public void stop() {
        // Releases every stream and quote subscription and drops navigation and the
        // recommendation. EventBus and connection registration stay until unregister.
        AppLogger.debug("CreateOrderPresenter", "===stop===");
        unsubscribeLimitOrders();
        unsubscribeMaxVolume();
        unsubscribeStopProfitPercent();
        unsubscribeStopLossPercent();
        unsubscribeStopProfit();
        unsubscribeStopLoss();
        view.unsubscribeQuotes();
        navigation = null;
        recommendOrder = null;
        StatisticsAgent.onPageEnd(view.getPageName());
    }

    @Subscribe
    public void setSelectedCategory(TradeLoginEvents.CategorySelectEvent event) {
        // An empty id is ignored, so the previous selection is kept.
        if (!TextUtils.isEmpty(event.categoryId)) {
            setSelectedCategoryId(event.categoryId);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        unregisterConnectionListener();
    }

    /**
     * Held only weakly, so a listener left in TradeProxy does not keep the presenter alive. After
     * collection its callbacks do nothing, and connection errors and reconnect countdowns are
     * ignored.
     */
    private static class ConnectionListener implements SocketConnectionListener {
        private WeakReference<CreateOrderPresenter> presenterRef;

        public ConnectionListener(CreateOrderPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void connected(SocketConnection connection) {
            CreateOrderPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.postConnected();
            }
        }

        @Override
        public void connectionClosed() {
            CreateOrderPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.postConnectionLost();
            }
        }

        @Override
        public void connectionError(Exception e) {}

        @Override
        public void reconnectingIn(int seconds) {}
    }
}
