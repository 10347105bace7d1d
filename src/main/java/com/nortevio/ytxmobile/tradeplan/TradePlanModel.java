/*
 * Issues the trade-plan network requests and delivers each result to a presenter on the Android
 * main thread. Each kind of request keeps its own Subscription field. Starting a request first
 * unsubscribes the previous one of the same kind, so a newer call replaces a pending one and the
 * older result is never delivered. Failures reach the presenter as a null result or a -1 code,
 * except for the current-plan request, which only logs. onDestory cancels all five subscriptions
 * so that no callback arrives after the screen is gone.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.app.Activity;

import com.nortevio.data.HistoryCloseListResult;
import com.nortevio.data.OpenPositionListResult;
import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradePlanSingleResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.CompanyHelper;
import com.belromex.library.provider.ApiFactory;

import java.util.Collections;
import java.util.Comparator;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TradePlanModel {
    private Subscription getCurrentPositionList;//获得当前持仓列表的observable
    private Subscription getHistoryClosePositionListSubscription;//获取历史平仓列表
    private Subscription getCurrentTradePlanSubscription;//获取当前的策略方案
    /**
     * Holds the pending join request, so a repeated join cancels the earlier one and onDestory can
     * cancel it.
     */
    private Subscription jouinCurrentPlanSubscription;
    /**
     * Holds the pending profit-trend request; it is replaced the same way as the other fields.
     */
    private Subscription getChartDataSubscription;

    /**
     * Fetches the open positions for the given company, client, code and creator. A null argument
     * to showCurrentHoldList means the request failed, not that the list is empty.
     */
    protected void getCurrentPositionList(final TradePlanPresenter presenter, long companyId, int clientId, String code, String createdBy) {
        // Cancels any earlier request of this kind before the field is overwritten, so only the
        // latest response is shown and the old Subscription is not lost while still running.
        unSubcrip(getCurrentPositionList);
        getCurrentPositionList =
                ApiFactory.getTradePlanApi()
                        .getCurrentHoldList(companyId, clientId, code, createdBy)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OpenPositionListResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (presenter != null) {
                                    presenter.showCurrentHoldList(null);
                                }
                            }

                            @Override
                            public void onNext(OpenPositionListResult openPositionListResult) {
                                if (presenter != null) {
                                    presenter.showCurrentHoldList(openPositionListResult);
                                }
                            }
                        });
    }

    /**
     * Loads one page of closed positions for a plan, starting at startId and at most pageSize
     * rows. startId is passed back with the result or the failure, so the view knows which page it
     * belongs to. presenter must be non-null, because both callbacks use it without a check.
     */
    protected void getHistoryClosePositionList(final TradePlanPresenter presenter, final String groupPlanCpde,
                                               final int startId, int pageSize)  {
        // Without a plan code nothing is requested, and the presenter gets no callback at all, not
        // even a null one.
        if (groupPlanCpde == null) return;
        unSubcrip(getHistoryClosePositionListSubscription);
        getHistoryClosePositionListSubscription =
                ApiFactory.getTradePlanApi()
                        .getHistoryCloseList(groupPlanCpde, startId, pageSize)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<HistoryCloseListResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            // A failure is reported to the presenter as a null result for this page.
                            @Override
                            public void onError(Throwable e) {
                                presenter.showHisttoryHoldList(null, startId);
                            }

                            @Override
                            public void onNext(HistoryCloseListResult historyCloseListResult) {
                                presenter.showHisttoryHoldList(historyCloseListResult, startId);
                            }
                        });
    }


    /**
     * Loads profit-trend entries for a creator, limited to pageSize, and hands them to the
     * presenter sorted by trading date. The presenter receives null on failure.
     */
    protected void getChartDatas(final TradePlanPresenter presenter, String createdBy, int pageSize) {
        unSubcrip(getChartDataSubscription);
        getChartDataSubscription = ApiFactory.getTradePlanApi()
                .getTradeProfileTendencyData(createdBy, pageSize)
                .doOnNext(new Action1<TradePlanResult<TradeProfile>>() {
                    @Override
                    public void call(final TradePlanResult<TradeProfile> result) {
                        // A null result or null data skips sorting and is passed on unchanged.
                        if (result != null && result.data != null) {
                            Collections.sort(result.data, new Comparator<TradeProfile>() {//按交易日期升序排序
                                @Override
                                public int compare(TradeProfile lhs, TradeProfile rhs) {
                                    long lDate = lhs.getTradingDate();
                                    long rDate = rhs.getTradingDate();
                                    // Three-way comparison of the long dates without narrowing
                                    // their difference to int. Dates 5 and 9 give -1, so 5 sorts
                                    // first. Equal dates give 0 and keep their relative order,
                                    // because Collections.sort is stable.
                                    return lDate < rDate ? -1 : (rDate == lDate) ? 0 : 1;
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradePlanResult<TradeProfile>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (presenter != null) {
                            presenter.showChartData(null);
                        }
                    }

                    @Override
                    public void onNext(TradePlanResult<TradeProfile> tradeProfileTradePlanResult) {
                        if (presenter != null) {
                            presenter.showChartData(tradeProfileTradePlanResult);
                        }
                    }
                });

    }

    /**
     * Fetches the creator's current trade plan. Only a successful result reaches the presenter. A
     * failure is only logged, so the view keeps whatever it showed before. presenter must be
     * non-null, because onNext uses it without a check.
     */
    protected void getCurrentTradePlan(final TradePlanPresenter presenter, String createdBy) {
        unSubcrip(getCurrentTradePlanSubscription);
        getCurrentTradePlanSubscription =
                ApiFactory.getTradePlanApi()
                        .getCurrentTradePlan(createdBy)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TradePlanSingleResult>() {
                            @Override
                            public void onCompleted() {
                                AppLogger.d("TradePlanFragment", "currentTradePlan done");
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.d("TradePlanFragment", "currentTradePlan filed" + e.getMessage());
                            }

                            @Override
                            public void onNext(TradePlanSingleResult tradePlanSingleResult) {
                                presenter.showTradePlanStringResult(tradePlanSingleResult);
                            }
                        });
    }


    /**
     * Sends a join request for the creator's plan, with the company id read from the given
     * activity. The presenter receives the server's return code, or -1 when the request itself
     * fails. presenter must be non-null.
     */
    protected void getJouinCurrentPlan(final TradePlanPresenter presenter, String createdBy, Activity activity) {
        unSubcrip(jouinCurrentPlanSubscription);
        jouinCurrentPlanSubscription = ApiFactory.getTradePlanApi()
                .joinThePlan(createdBy, CompanyHelper.getCompanyId(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradePlanResult.JoinCurrentPlanResult>() {
                    @Override
                    public void onCompleted() {
                        AppLogger.d("TradePlanFragment", "joinTradePlan success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.showJoinDialog(-1);
                        AppLogger.d("TradePlanFragment", "joinTradePlan filed" + e.getMessage());
                    }

                    @Override
                    public void onNext(TradePlanResult.JoinCurrentPlanResult joinCurrentPlanResult) {
                        // The code is logged together with the message and forwarded as it is; the
                        // view decides what each code means.
                        int code = joinCurrentPlanResult.getCode();
                        AppLogger.d("TradePlanFragment", "joinTradePlan code" + code + joinCurrentPlanResult.getMsg());
                        presenter.showJoinDialog(code);
                    }
                });
    }

    /**
     * 取消所有请求的订阅
     */
    protected void onDestory() {
        // Each field is null-checked in unSubcrip, so calling this before any request has started,
        // or calling it twice, does no harm.
        unSubcrip(getHistoryClosePositionListSubscription);
        unSubcrip(getCurrentTradePlanSubscription);
        unSubcrip(getCurrentPositionList);
        unSubcrip(jouinCurrentPlanSubscription);
        unSubcrip(getChartDataSubscription);
    }

    /**
     * Accepts null, so fields of requests that were never started can be passed in.
     */
    private void unSubcrip(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
