/*
 * Keeps a trading account summary and its holdings list up to date and pushes both to two optional
 * listeners. start() clears earlier work and fires a holdings query and an account query through
 * TradeApi, with results handled on the main thread. Each successful holdings load recomputes the
 * account's open profit as the sum over holdings and subscribes to live quotes for the held
 * categories. Incoming quotes update nothing directly: they schedule one delayed refresh task,
 * which re-sends the cached data to the listeners and queries both again, so quotes keep this loop
 * running until stopUpdates().
 */
package com.nortevio.ytxmobile.trade.holding;

import android.content.Context;
import android.os.Handler;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.TradeErrorSubscriber;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeError;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.TradeAccountInfo;
import com.belromex.trade2.model.TradeHoldingSum;
import com.belromex.trade2.model.result.AccountResult;
import com.belromex.trade2.model.result.HoldingSumResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HoldingPresenter {
    private Context context;
    private List<TradeHoldingSum> holdings;
    private TradeAccountInfo accountInfo;
    private HoldingsListener holdingsListener;
    private AccountListener accountListener;
    /**
     * Created with new Handler(), so it is bound to the looper of the constructing thread, and
     * refreshTask runs on that thread.
     */
    private Handler handler;
    private Runnable refreshTask;
    private int refreshDelay = 1500;//1.5s
    /**
     * True while a refreshTask is queued, so a burst of quotes queues at most one refresh.
     */
    private boolean refreshPending = false;
    /**
     * Gate checked by subscribeQuotes: set by start() and cleared by stopUpdates().
     */
    private boolean subscribed = false;
    private Subscription holdingSubscription;
    private Subscription accountSubscription;

    public HoldingPresenter(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.refreshTask = new Runnable(){
            @Override
            public void run() {
                // Cleared first so quotes arriving during the reloads below can schedule the next
                // refresh.
                refreshPending = false;
                if (accountListener != null && accountInfo != null) {
                    accountListener.onAccountRefreshed(accountInfo);
                }
                if (holdingsListener != null && holdings != null) {
                    holdingsListener.onHoldingsChanged(holdings);
                }
                // A successful holdings reload calls subscribeQuotes again, which is what keeps
                // the refresh cycle going.
                loadHoldings();
                loadAccountInfo();
            }
        };
    }

    private List<Category> getCategories() {
        if (holdings == null) {
            return null;
        }
        // A set, so holdings whose goods map to the same category id contribute it once; for
        // example, three holdings over two mapped ids give a set of two.
        Set<String> categories = new HashSet<>();
        for (TradeHoldingSum holding : holdings) {
            categories.add(CategoryMapping.getMappedCategory(context, holding.goodsId));
        }
        return CategoryHelper.getCategoryByIds(context, categories);
    }


    public void setAccountListener(AccountListener accountListener) {
        this.accountListener = accountListener;
    }

    public void setHoldingsListener(HoldingsListener holdingListener) {
        this.holdingsListener = holdingListener;
    }

    public void start() {
        // Cancels a pending refresh and earlier subscriptions, so calling start() twice does not
        // run two loops.
        stopUpdates();
        loadHoldings();
        loadAccountInfo();
        // subscribeQuotes does nothing until this is true, and it is set after the two queries are
        // issued.
        subscribed = true;
    }

    public void stopUpdates() {
        handler.removeCallbacks(refreshTask);
        refreshPending = false;
        if (holdingSubscription != null) {
            holdingSubscription.unsubscribe();
        }
        if (accountSubscription != null) {
            accountSubscription.unsubscribe();
        }

        // Drops the quote listener registered in subscribeQuotes.
        MessageProxy.getInstance().unsubscribe();
        subscribed = false;
    }

    private void subscribeQuotes() {
        if (!subscribed || holdings == null) {
            return;
        }
        List<Category> categories = getCategories();
        // With no categories there is nothing to watch, so no quote listener is registered and no
        // automatic refresh will ever be scheduled.
        if (categories == null || categories.size() == 0) {
            return;
        }

        MessageProxy.getInstance().subscribe(categories, new MessageProxy.QuoteListener() {
            @Override
            public void onNewQuote(Quote quote) {
                // Coalesces quotes: for example, ten quotes inside the 1.5 s window schedule a
                // single refreshTask, since only the first one finds refreshPending false.
                if (!refreshPending) {
                    refreshPending = true;
                    handler.postDelayed(refreshTask, refreshDelay);
                }
            }

            @Override
            public void onQiankun(Qiankun qiankun) {
            }
        });
    }

    private double calculateTotalOpenProfit() {
        if (holdings == null) {
            return 0.0d;
        }

        // Plain sum of each holding's openProfit; for example, 12.5 and -4.0 give 8.5, and an
        // empty list gives 0.0.
        double profit = 0.0d;
        for (TradeHoldingSum holding : holdings) {
            profit += holding.openProfit;
        }
        return profit;
    }

    /**
     * Replaces the account's openProfit with the holdings total. Returns false when no account
     * or no holdings have loaded yet.
     */
    private boolean updateAccountOpenProfit() {
        if (accountInfo == null || holdings == null) {
            return false;
        }
        double openProfit = calculateTotalOpenProfit();
        // Written into the same accountInfo object that listeners receive, so the server's
        // openProfit is overwritten once holdings are known.
        accountInfo.openProfit = openProfit;
        return true;
    }

    public interface HoldingsListener {
        void onError(ErrorType type, String msg);

        void onHoldingsChanged(List<TradeHoldingSum> holdings);

        void onHoldingsLoaded(List<TradeHoldingSum> holdings);
    }

    public interface AccountListener {
        void onError(ErrorType type, String msg);

        void onAccountRefreshed(TradeAccountInfo account);

        void onAccountLoaded(TradeAccountInfo account);
    }

    private void loadHoldings() {
        // Cancels an in-flight query, so only the newest response updates holdings.
        if (holdingSubscription != null) {
            holdingSubscription.unsubscribe();
        }
        holdingSubscription = TradeApi.queryHoldingSummary().observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber<HoldingSumResult>(context) {
            @Override
            public void handleError(TradeError error) {
                // After the base subscriber's handling, the error is forwarded to the holdings
                // listener with its type and message.
                super.handleError(error);
                if (holdingsListener != null) {
                    holdingsListener.onError(error.errorType, error.message);
                }
            }

            @Override
            public void onNext(HoldingSumResult result) {
                if (result.isSuccess()) {
                    holdings = result.body;
                    // Done before the listeners run, so the account they see already carries the
                    // holdings total.
                    updateAccountOpenProfit();
                    if (holdingsListener != null) {
                        holdingsListener.onHoldingsLoaded(result.body);
                    }

                    if (accountListener != null) {
                        // accountInfo is passed as is and can still be null here if the account
                        // query has not succeeded yet.
                        accountListener.onAccountRefreshed(accountInfo);
                    }
                    // Quotes are subscribed only after holdings exist, because the categories are
                    // derived from them.
                    subscribeQuotes();
                } else if (holdingsListener != null) {
                    // A response that arrives but reports failure is reported as ErrorType.OTHER
                    // with the server's message.
                    holdingsListener.onError(ErrorType.OTHER, result.msg);
                }
            }
        });
    }

    private void loadAccountInfo() {
        // Same cancel-then-requery pattern as loadHoldings, so only the newest account response is
        // kept.
        if (accountSubscription != null) {
            accountSubscription.unsubscribe();
        }
        accountSubscription = TradeApi.queryAccount().observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeErrorSubscriber<AccountResult>(context) {
            @Override
            public void handleError(TradeError error) {
                super.handleError(error);
                if (accountListener != null) {
                    accountListener.onError(error.errorType, error.message);
                }
            }

            @Override
            public void onNext(AccountResult result) {
                if (result.isSuccess()) {
                    accountInfo = result.body;
                    if (accountListener != null) {
                        // openProfit is recalculated only when a listener is set. If holdings have
                        // not loaded yet, the server value is kept.
                        updateAccountOpenProfit();
                        accountListener.onAccountLoaded(accountInfo);
                    }
                } else if (accountListener != null) {
                    accountListener.onError(ErrorType.OTHER, result.msg);
                }
            }
        });
    }
}
