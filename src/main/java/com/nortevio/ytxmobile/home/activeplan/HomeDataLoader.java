/*
 * Runs two home network requests, the trade plan list and the strategy popup, on the IO scheduler
 * and delivers their results on the main thread. Each request keeps its own Subscription, so
 * starting a request cancels an earlier one of the same kind that is still in flight, and
 * unsubscribe cancels both. Trade plan results go to a TradePlanCallback; popup results go to the
 * presenter, which forwards them to its processor.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.content.Context;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.data.TradePlanListResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.support.utils.ConfigUtils;
import com.belromex.library.provider.ApiFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataLoader {
    private Subscription homePopupSubscription;
    private Subscription tradePlanSubscription;

    /**
     * The fields are not cleared, so a later load unsubscribes the old subscription again before
     * replacing it.
     */
    protected void unsubscribe() {
        if (homePopupSubscription != null) {
            homePopupSubscription.unsubscribe();
        }
        if (tradePlanSubscription != null) {
            tradePlanSubscription.unsubscribe();
        }
    }
    public void loadTradePlanList(final TradePlanCallback callback, Context context) {
        if (tradePlanSubscription != null) {
            tradePlanSubscription.unsubscribe();
        }
        tradePlanSubscription = ApiFactory.getTradePlanApi().getTradePlanList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<TradePlanListResult>() {
            @Override
            public void onNext(TradePlanListResult tradePlanListResult) {
                // A code of 1 is the only success; any other code reaches onFailure, as does a
                // request error.
                if (tradePlanListResult.code == 1) {
                    callback.onSuccess(tradePlanListResult);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                callback.onFailure();
            }
        });
    }

    public void loadHomePopup(final BaseHomePresenter presenter, Context context) {
        if (homePopupSubscription != null) {
            homePopupSubscription.unsubscribe();
        }
        homePopupSubscription = ApiFactory.getHomePageApi().getHomeStrategyPopupActivity(CompanyHelper.getCompanyId(context), UserHelper.getInstance(context).getUserType(),
                true, String.valueOf(ConfigUtils.getChannelId(context))).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiSubscriber<HomeStrategyPopupResult>() {
            @Override
            public void onNext(HomeStrategyPopupResult result) {
                // Null results are dropped, and this request makes no failure callback.
                if (result != null) {
                    presenter.onPopupResult(result);
                }
            }
        });
    }

    public interface TradePlanCallback {
        void onFailure();

        void onSuccess(TradePlanListResult tradePlanListResult);
    }
}
