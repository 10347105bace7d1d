/*
 * Wraps the trade plan API calls in RxJava subscriptions and delivers each result to a
 * caller-supplied callback on the Android main thread. Each fetch method first unsubscribes the
 * previous subscription of its kind before starting a new request, so only the latest request of
 * each kind can reach its callback. cancelAll drops every outstanding request at once. Failures
 * are handled per request: some are only logged, some are passed to the ApiSubscriber default, and
 * the profile fetch reports null to its callback.
 */
package com.nortevio.ytxmobile.tradeplan;

import com.nortevio.data.TradePlanOpenListCountResult;
import com.nortevio.data.TradePlanOrderListResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradePlanUnReadResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.belromex.library.provider.ApiFactory;

import java.util.Collections;
import java.util.Comparator;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TradePlanSubscriptions {

    /**
     * Each field holds the latest subscription of one request kind; it is replaced by each fetch
     * of that kind and released by cancelAll.
     */
    private Subscription currentPlanSub;
    private Subscription orderListSub;
    private Subscription profileSub;
    private Subscription openCountSub;
    private Subscription closeListSub;
    private Subscription unReadSub;

    public TradePlanSubscriptions() {
    }

    public void fetchUnReadCount(long roomId, ApiSubscriber<TradePlanUnReadResult> callback) {
        unsubscribeQuietly(unReadSub);
        // The current time is sent along with the room id. The request runs on the io scheduler,
        // and the caller's ApiSubscriber is subscribed directly, so it gets the raw events on the
        // main thread.
        unReadSub = ApiFactory.getTradePlanApi().getUnReadCount(System.currentTimeMillis(), roomId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void fetchCurrentPlan(long roomId, final Action1<TradePlanSingleResult> callback) {
        unsubscribeQuietly(currentPlanSub);
        currentPlanSub = ApiFactory.getTradePlanApi().getCurrentTradePlan(roomId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TradePlanSingleResult>() {
                    @Override
                    public void onNext(TradePlanSingleResult o) {
                        // Every result is passed on, including non-success codes; the receiver has
                        // to check the code itself.
                        callback.call(o);
                    }

                    @Override
                    public void onCompleted() {
                        AppLogger.log("TradePlanFragment", "currentTradePlan done");
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        // On failure the error is only logged and the callback is not called, so
                        // the caller gets nothing and keeps its current state.
                        AppLogger.log("TradePlanFragment", "currentTradePlan filed" + e.getMessage());
                    }
                });
    }

    public void fetchOrderList(String currentPlanCode, int index, int pageSize, final Action1<TradePlanOrderListResult> callback) {
        // With a null plan code nothing is sent and any earlier order-list request keeps running.
        if (currentPlanCode != null) {
            unsubscribeQuietly(orderListSub);
            orderListSub = ApiFactory.getTradePlanApi().getTradePlanOrderList(currentPlanCode, index, pageSize).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<TradePlanOrderListResult>() {
                        @Override
                        public void onNext(TradePlanOrderListResult result) {
                            callback.call(result);
                        }

                        @Override
                        protected void onFailed(ApiException e) {
                            // Failures go to ApiSubscriber's default handling, and the callback is
                            // not called.
                            super.onFailed(e);
                        }
                    });
        }
    }

    public void fetchProfileTendency(String planCode, int days, final Action1<TradePlanResult<TradeProfile>> callback) {
        unsubscribeQuietly(profileSub);
        profileSub = ApiFactory.getTradePlanApi().getTradeProfileTendencyWeek(planCode, days)
                .doOnNext(new Action1<TradePlanResult<TradeProfile>>() {
                    @Override
                    public void call(TradePlanResult<TradeProfile> tradeProfileTradePlanResult) {
                        if (tradeProfileTradePlanResult != null && tradeProfileTradePlanResult.data != null) {
                            Collections.sort(tradeProfileTradePlanResult.data, new Comparator<TradeProfile>() {
                                @Override
                                public int compare(TradeProfile lhs, TradeProfile rhs) {
                                    long lhsDate = lhs.getDate();
                                    long rhsDate = rhs.getDate();
                                    // Dates are compared explicitly rather than subtracted,
                                    // because casting a long difference to int could overflow. For
                                    // example, dates 5 and 9 give -1.
                                    return lhsDate < rhsDate ? -1 : (rhsDate == lhsDate ? 0 : 1);
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TradePlanResult<TradeProfile>>() {
                    @Override
                    public void onNext(TradePlanResult<TradeProfile> result) {
                        if (callback != null) {
                            callback.call(result);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        // On failure the callback gets null, so every receiver of this profile
                        // callback must accept a null result.
                        if (callback != null) {
                            callback.call(null);
                        }
                    }
                });
    }

    public void fetchOpenListCount(String code, final Action1<Integer> callback) {
        unsubscribeQuietly(openCountSub);
        openCountSub = ApiFactory.getTradePlanApi().getTradePlanOpenListCount(code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TradePlanOpenListCountResult>() {
                    @Override
                    public void onNext(TradePlanOpenListCountResult result) {
                        // Only code 1 delivers the count, passed on as the Integer in result.data;
                        // other codes and failures leave the callback uncalled.
                        if (result.code == 1) {
                            callback.call(result.data);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        super.onFailed(e);
                    }
                });
    }

    public void fetchCloseList(String planCode, int pageIndex, int pageSize, final Action1<TradePlanOrderListResult> callback) {
        // Like fetchOrderList, but for the closed-order list, with its own subscription slot, so
        // it does not cancel an open-order request in flight.
        unsubscribeQuietly(closeListSub);
        closeListSub = ApiFactory.getTradePlanApi().getTradePlanCloseList(planCode, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<TradePlanOrderListResult>() {
                    @Override
                    public void onNext(TradePlanOrderListResult result) {
                        callback.call(result);
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        super.onFailed(e);
                    }
                });
    }

    /**
     * Unsubscribes all six request kinds, so none of their callbacks fire afterwards.
     */
    public void cancelAll() {
        unsubscribeQuietly(orderListSub);
        unsubscribeQuietly(currentPlanSub);
        unsubscribeQuietly(profileSub);
        unsubscribeQuietly(openCountSub);
        unsubscribeQuietly(closeListSub);
        unsubscribeQuietly(unReadSub);
    }

    /**
     * Fields still null because their request was never started are skipped.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
