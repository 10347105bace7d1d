/*
 * Loads the trade account and its holding summaries and reports them to two optional listeners on
 * the main thread. subscribeData clears all earlier work and then issues both queries. When
 * holdings arrive, their summed open profit is written into the stored account, so both listeners
 * see matching figures, and a quote subscription is started for the held categories. A delayed
 * runnable, coalesced by isWaiting, re-sends the stored data as changes and then queries both
 * again. unSubscribe cancels the queries, the pending runnable and the quote subscription.
 */
package com.nortevio.ytxmobile.trade.holding;

import android.content.Context;
import android.os.Handler;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.support.config.GoodsIdMappingCategoryIdHelper;
import com.nortevio.ytxmobile.trade.YtxTradeSubscriber;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.TradeException;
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

public class TradeAccountStrategy {

    private static final String TAG = "TradeAccountStrategy";

    private Context context;
    private Handler handler;
    /**
     * Delay in milliseconds before the queued refresh runs; setTimeSlice keeps it at 500 or above.
     */
    private int timeSlice = 1500;
    /**
     * True while a refresh is queued on the handler, so further post() calls in that window add
     * nothing.
     */
    private boolean isWaiting = false;
    /**
     * Gates subscribeQuoteData: unSubscribe clears it and subscribeData sets it again.
     */
    private boolean canSubscribe = false;
    private TradeAccountListener tradeAccountListener;
    private TradeHoldingSumListener tradeHoldInfoListener;
    private TradeAccountInfo accountInfo;
    private List<TradeHoldingSum> holdingSums;
    private Subscription holdingSumSub;
    private Subscription accountSub;

    public interface TradeAccountListener {
        void onSuccess(TradeAccountInfo accountInfo);

        void onChanged(TradeAccountInfo accountInfo);

        void onError(ErrorType errorType, String errorMsg);
    }

    public interface TradeHoldingSumListener {
        void onSuccess(List<TradeHoldingSum> holdSums);

        void onChanged(List<TradeHoldingSum> holds);

        void onError(ErrorType error, String errorMsg);
    }


    public TradeAccountStrategy(Context ctx) {
        this.context = ctx;
        // The Handler is bound to the looper of the constructing thread, and the refresh runnable
        // runs there.
        this.handler = new Handler();
    }

    private void post() {
        // Several calls within one time slice collapse into one run, because only the first finds
        // isWaiting false.
        if (!isWaiting) {
            isWaiting = true;
            handler.postDelayed(responseRunnable, timeSlice);
        }
    }

    public void setTimeSlice(int sliceMillis) {
        // Values below 500 are raised to 500: 300 gives 500, while 2000 stays 2000.
        if (sliceMillis < 500) {
            this.timeSlice = 500;
        } else {
            this.timeSlice = sliceMillis;
        }
    }

    public void setTradeAccountListener(TradeAccountListener listener) {
        this.tradeAccountListener = listener;
    }

    public void setTradeHoldingSumListener(TradeHoldingSumListener listener) {
        this.tradeHoldInfoListener = listener;
    }

    private Runnable responseRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first, so a post() made while this run is working can queue the next
            // refresh.
            isWaiting = false;
            if (tradeAccountListener != null && accountInfo != null) {
                tradeAccountListener.onChanged(accountInfo);
            }

            if (tradeHoldInfoListener != null && holdingSums != null) {
                tradeHoldInfoListener.onChanged(holdingSums);
            }
            // Stored data goes out as onChanged before the new queries are sent, and their results
            // arrive later through onSuccess.
            getHoldingSumInfos();
            getAccountInfo();
        }
    };

    private List<Category> getCategories() {
        if (holdingSums == null) {
            return null;
        }
        // A set removes duplicates, so two holdings whose goods map to the same category id
        // produce just one id.
        Set<String> set = new HashSet<>();
        for (TradeHoldingSum info : holdingSums) {
            set.add(GoodsIdMappingCategoryIdHelper.getCategoryIdByGoodsId(context, info.goodsId));
        }
        return CategoryHelper.getCategoryByIds(context, set);
    }

    /**
     * Sums each holding's open profit; holdings of 12.5 and -4.5 give 8.0, and an empty list gives
     * 0.
     */
    private double getTotalOpenProfit() {
        if (holdingSums == null) {
            return 0;
        }
        double openProfit = 0;
        for (TradeHoldingSum info : holdingSums) {
            openProfit += info.openProfit;
        }
        return openProfit;
    }

    /**
     * Cancels both pending requests, the queued refresh and the quote subscription, and blocks quote
     * subscribing until subscribeData is called again.
     */
    public void unSubscribe() {
        // The pending refresh is removed and isWaiting is reset together; without the reset,
        // post() would keep seeing a refresh queued and never schedule another.
        handler.removeCallbacks(responseRunnable);
        isWaiting = false;
        if (holdingSumSub != null) {
            holdingSumSub.unsubscribe();
        }
        if (accountSub != null) {
            accountSub.unsubscribe();
        }
        MessageProxy.getInstance().unsubscribe();
        canSubscribe = false;
    }

    public void subscribeData() {
        // Starting from a cleared state means a repeated call drops any earlier queries before new
        // ones are made.
        unSubscribe();
        getHoldingSumInfos();
        getAccountInfo();
        // Set after the queries are issued; subscribeQuoteData only reads it when holdings are
        // delivered.
        canSubscribe = true;
    }

    private void updateData() {
        post();
    }

    /**
     * 因为要保证account的数据(浮动盈亏)跟holdingsum
     * 一致, 在callback时更新account的数据
     */
    private boolean updateAccountInfo() {
        // Returns false, changing nothing, when no account or no holdings have been loaded yet.
        boolean success = false;
        if (accountInfo != null && holdingSums != null) {
            double openProfit = getTotalOpenProfit();
            // This overwrites the field on the stored account object, the same object that is
            // handed to the account listener.
            accountInfo.openProfit = openProfit;
            success = true;
        }
        return success;
    }

    private void getAccountInfo() {
        // Any earlier account query is dropped, so only the newest result reaches onNext.
        if (accountSub != null) {
            accountSub.unsubscribe();
        }
        accountSub = TradeApi.queryAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YtxTradeSubscriber<AccountResult>(context) {

                    @Override
                    public void onError(TradeException e) {
                        // The base subscriber handles the error first, and then the account
                        // listener gets its type and message.
                        super.onError(e);
                        if (tradeAccountListener != null) {
                            tradeAccountListener.onError(e.errorType, e.msg);
                        }
                    }

                    @Override
                    public void onNext(AccountResult accountResult) {
                        if (accountResult.isSuccess()) {
                            accountInfo = accountResult.body;
                            if (tradeAccountListener != null) {
                                // The account's open profit is replaced by the holdings total only
                                // when an account listener is set and holdings have loaded.
                                updateAccountInfo();
                                tradeAccountListener.onSuccess(accountInfo);
                            }
                        } else {
                            if (tradeAccountListener != null) {
                                // A response that is not successful is reported as ErrorType.OTHER
                                // with the server's message.
                                tradeAccountListener.onError(ErrorType.OTHER, accountResult.msg);
                            }
                        }
                    }
                });
    }

    private void getHoldingSumInfos() {
        // As with the account query, an earlier holdings query is dropped so that results arriving
        // late cannot overwrite newer ones.
        if (holdingSumSub != null) {
            holdingSumSub.unsubscribe();
        }
        holdingSumSub = TradeApi.queryHoldingSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YtxTradeSubscriber<HoldingSumResult>(context) {

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        if (tradeHoldInfoListener != null) {
                            tradeHoldInfoListener.onError(e.errorType, e.msg);
                        }
                    }

                    @Override
                    public void onNext(HoldingSumResult holdingSumResult) {
                        if (holdingSumResult.isSuccess()) {
                            // Stored before any listener runs, so the account merge and the
                            // category lookup below both use this list.
                            holdingSums = holdingSumResult.body;
                            if (tradeHoldInfoListener != null) {
                                tradeHoldInfoListener.onSuccess(holdingSumResult.body);
                            }
                            // If the account has not loaded yet, updateAccountInfo returns false
                            // and no change is sent; the account query merges the profit when it
                            // arrives.
                            if (tradeAccountListener != null && updateAccountInfo()) {
                                tradeAccountListener.onChanged(accountInfo);
                            }
                            // Runs on every successful holdings load, including each refresh.
                            subscribeQuoteData();
                        } else {
                            if (tradeHoldInfoListener != null) {
                                tradeHoldInfoListener.onError(ErrorType.OTHER, holdingSumResult.msg);
                            }
                        }
                    }
                });

    }

    private void subscribeQuoteData() {
        // Skips the quote subscription after unSubscribe, or while no holdings list has been
        // stored.
        if (!canSubscribe || holdingSums == null) {
            return;
        }
        List<Category> categories = getCategories();
        // Nothing is subscribed when no category could be resolved, for example when the holdings
        // list is empty.
        if (categories == null || categories.size() == 0) {
            return;
        }
        MessageProxy.getInstance().subscribe(categories, new MessageProxy.OnQuoteListener() {
            @Override
            public void onNewQuote(Quote quoteTemp) {

            }

            @Override
            public void onQiankun(Qiankun qiankun) {

            }
        });

    }
}
